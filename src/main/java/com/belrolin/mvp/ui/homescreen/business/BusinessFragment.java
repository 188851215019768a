/*
 * Loads and shows a business summary: delivered revenue, customer-cancelled and vendor-rejected
 * amounts and counts, and ongoing orders, for a preset period or a custom date range. A radio
 * selection or a picked date calls the presenter with a date-type code, and the result returns
 * through setBusinessData into setData, which fills the views. selectedDayId and isFromClicked
 * carry state between callbacks. init must create the presenter before listeners(), because
 * selecting the default preset there starts the first load. The three info popups share one
 * content view, so opening one first closes the others.
 */
package com.belrolin.mvp.ui.homescreen.business;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.business.BusinessData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.util.DatePickerFragment;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.ValidationUtil;

import java.util.Calendar;

public class BusinessFragment extends BaseFragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BusinessView, DatePickerDialog.OnDateSetListener {
    private EditText etFromDate, etToDate;
    private LinearLayout llCancelByYou, llCustomerCancel, llRevenue, llDates;
    private TextView tvTotalRevenue, tvTotalRevenueDifference, tvRevenueOrder, tvRevenueOrderDiff,
            tvCustCanceledRev, tvCustCanceledRevDiff, tvCustCanceledOrder, tvCustCanceledOrderDiff,
            tvCancelByYouRev, tvCancelByYouRevDiff, tvCancelByYouOrder, tvCancelByYouOrderDiff,
            tvOngoingOrders, tvComparisionText, textMsg;
    /**
     * All three wrap the same popupView and its textMsg, so at most one of them is meant to be
     * open at a time.
     */
    private PopupWindow customerCancelPopupWindow, cancelByYouPopupWindow, revenuePopupWindow;
    private RadioGroup rgDaySelection;
    private View popupView;
    private BusinessPresenter businessPresenter;
    /**
     * Set to 0 with each new view, so its first selection of any preset never equals it and
     * always triggers a load.
     */
    private int selectedDayId;
    /**
     * Written by showDatePicker and read later in onDateSet to decide whether the picked date goes
     * into the start field or the end field.
     */
    private boolean isFromClicked;

    public BusinessFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view itself, so it is inflated with
        // attachToRoot false.
        View view = inflater.inflate(R.layout.fragment_buisness, container, false);
        init(view);
        return view;
    }

    /**
     * The presenter is created and attached before listeners() runs, because listeners() selects a
     * preset, and that selection calls the presenter.
     */
    private void init(View view) {
        etFromDate = view.findViewById(R.id.etFromDate);
        etToDate = view.findViewById(R.id.etToDate);

        llDates = view.findViewById(R.id.llDates);
        llRevenue = view.findViewById(R.id.llRevenue);
        llCustomerCancel = view.findViewById(R.id.llCustomerCancel);
        llCancelByYou = view.findViewById(R.id.llCancelByYou);

        tvTotalRevenue = view.findViewById(R.id.tvTotalRevenue);
        tvTotalRevenueDifference = view.findViewById(R.id.tvTotalRevenueDifference);
        tvRevenueOrder = view.findViewById(R.id.tvRevenueOrder);
        tvRevenueOrderDiff = view.findViewById(R.id.tvRevenueOrderDiff);

        tvCustCanceledRev = view.findViewById(R.id.tvCustCanceledRev);
        tvCustCanceledRevDiff = view.findViewById(R.id.tvCustCanceledRevDiff);
        tvCustCanceledOrder = view.findViewById(R.id.tvCustCanceledOrder);
        tvCustCanceledOrderDiff = view.findViewById(R.id.tvCustCanceledOrderDiff);

        tvCancelByYouRev = view.findViewById(R.id.tvCancelByYouRev);
        tvCancelByYouRevDiff = view.findViewById(R.id.tvCancelByYouRevDiff);
        tvCancelByYouOrder = view.findViewById(R.id.tvCancelByYouOrder);
        tvCancelByYouOrderDiff = view.findViewById(R.id.tvCancelByYouOrderDiff);

        tvOngoingOrders = view.findViewById(R.id.tvOngoingOrders);
        tvComparisionText = view.findViewById(R.id.tvComparisionText);

        LayoutInflater layoutInflater = getLayoutInflater();
        //Inflate the view from a predefined XML layout
        popupView = layoutInflater.inflate(R.layout.layout_text_view, null);
        // This one text view belongs to the shared popup, so each row's click sets its message
        // before showing its popup.
        textMsg = popupView.findViewById(R.id.tvMessage);
        rgDaySelection = view.findViewById(R.id.rgDaySelection);
        // The presenter keeps this fragment as its view and later reports results through
        // setBusinessData and the loading and error methods.
        businessPresenter = new BusinessPresenterImp(this);
        businessPresenter.onAttach();

        listeners();
    }

    private void listeners() {
        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);
        llRevenue.setOnClickListener(this);
        llCustomerCancel.setOnClickListener(this);
        llCancelByYou.setOnClickListener(this);
        selectedDayId = 0;
        // The listener is registered before check(), so the selection that check() makes reaches
        // onCheckedChanged and loads today's figures.
        rgDaySelection.setOnCheckedChangeListener(this);
        rgDaySelection.check(R.id.rbToday);
    }

    @Override
    public void onClick(View view) {
        // The date fields open a picker for their own end of the range, and each summary row
        // toggles its own info popup.
        switch (view.getId()) {
            case R.id.etFromDate:
                showDatePicker(true);
                break;

            case R.id.etToDate:
                showDatePicker(false);
                break;

            case R.id.llRevenue:
                // The other two popups are closed first, because all three share popupView and
                // textMsg.
                dismissPopupWindow(llRevenue);
                textMsg.setText(getResources().getString(R.string.info_revenue));
                // Tapping a row while its popup is showing closes that popup instead of opening
                // another one.
                if (revenuePopupWindow != null && revenuePopupWindow.isShowing()) {
                    revenuePopupWindow.dismiss();
                } else {
                    // A new window is built on each open. Focusable and outside-touchable
                    // settings, together with a background drawable, let a tap outside close it.
                    revenuePopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    revenuePopupWindow.setOutsideTouchable(true);
                    revenuePopupWindow.setFocusable(true);
                    revenuePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    int OFFSET_X = 100;
                    int OFFSET_Y = 0;
                    // The popup appears below the row, shifted 100 pixels to the right.
                    revenuePopupWindow.showAsDropDown(llRevenue, OFFSET_X, OFFSET_Y);
                }
                break;

            case R.id.llCustomerCancel:
                // Same toggle as the revenue row, with the customer-cancelled message and anchor.
                dismissPopupWindow(llCustomerCancel);
                textMsg.setText(getResources().getString(R.string.info_customer_cancelled));
                if (customerCancelPopupWindow != null && customerCancelPopupWindow.isShowing()) {
                    customerCancelPopupWindow.dismiss();
                } else {
                    customerCancelPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    customerCancelPopupWindow.setOutsideTouchable(true);
                    customerCancelPopupWindow.setFocusable(true);
                    customerCancelPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    int OFFSET_X = 100;
                    int OFFSET_Y = 0;
                    customerCancelPopupWindow.showAsDropDown(llCustomerCancel, OFFSET_X, OFFSET_Y);
                }
                break;

            case R.id.llCancelByYou:
                // Same toggle again, with the message and anchor for orders cancelled by the
                // vendor.
                dismissPopupWindow(llCancelByYou);
                textMsg.setText(getResources().getString(R.string.info_cancel_by_you));
                if (cancelByYouPopupWindow != null && cancelByYouPopupWindow.isShowing()) {
                    cancelByYouPopupWindow.dismiss();
                } else {
                    cancelByYouPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cancelByYouPopupWindow.setOutsideTouchable(true);
                    cancelByYouPopupWindow.setFocusable(true);
                    cancelByYouPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    int OFFSET_X = 100;
                    int OFFSET_Y = 0;
                    cancelByYouPopupWindow.showAsDropDown(llCancelByYou, OFFSET_X, OFFSET_Y);
                }
                break;
        }
    }

    /**
     * Closes the two popups that do not belong to the given row and leaves that row's own popup
     * for onClick to toggle. An id that matches no case does nothing.
     */
    private void dismissPopupWindow(View row) {
        switch (row.getId()) {
            case R.id.llRevenue:
                if (customerCancelPopupWindow != null && customerCancelPopupWindow.isShowing()) {
                    customerCancelPopupWindow.dismiss();
                }
                if (cancelByYouPopupWindow != null && cancelByYouPopupWindow.isShowing()) {
                    cancelByYouPopupWindow.dismiss();
                }
                break;
            case R.id.llCustomerCancel:
                if (revenuePopupWindow != null && revenuePopupWindow.isShowing()) {
                    revenuePopupWindow.dismiss();
                }
                if (cancelByYouPopupWindow != null && cancelByYouPopupWindow.isShowing()) {
                    cancelByYouPopupWindow.dismiss();
                }
                break;
            case R.id.llCancelByYou:
                if (revenuePopupWindow != null && revenuePopupWindow.isShowing()) {
                    revenuePopupWindow.dismiss();
                }
                if (customerCancelPopupWindow != null && customerCancelPopupWindow.isShowing()) {
                    customerCancelPopupWindow.dismiss();
                }
                break;


        }

    }

    /**
     * Each preset maps to the code sent to the server: today 1, week 2, month 3, custom 4,
     * yesterday 5. For example, moving from Today to Week finds selectedDayId 1 differs from 2,
     * stores 2, loads with empty dates and changes the comparison label. If Today is reported
     * again while selectedDayId is already 1, nothing reloads.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rbToday:
                if (selectedDayId != 1) {
                    selectedDayId = 1;
                    businessPresenter.getBusinessData(selectedDayId, "", "");
                    tvComparisionText.setText(getResources().getString(R.string.compared_to_last_day));
                    showComparisionFields();
                }
                // Open popups are closed on every selection, even when no reload happens.
                dismissPopWindow();
                break;

            case R.id.rbYesterday:
                if (selectedDayId != 5) {
                    selectedDayId = 5;
                    businessPresenter.getBusinessData(selectedDayId, "", "");
                    tvComparisionText.setText(getResources().getString(R.string.compared_to_last_day_before_yesterday));
                    showComparisionFields();
                }
                dismissPopWindow();
                break;

            case R.id.rbWeek:
                if (selectedDayId != 2) {
                    selectedDayId = 2;
                    businessPresenter.getBusinessData(selectedDayId, "", "");
                    tvComparisionText.setText(getResources().getString(R.string.compared_to_last_week));
                    showComparisionFields();
                }
                dismissPopWindow();
                break;

            case R.id.rbMonth:
                if (selectedDayId != 3) {
                    selectedDayId = 3;
                    businessPresenter.getBusinessData(selectedDayId, "", "");
                    tvComparisionText.setText(getResources().getString(R.string.compared_to_last_month));
                    showComparisionFields();
                }
                dismissPopWindow();

                break;

            // Custom has no repeat guard. It hides the comparison figures, shows the date row, and
            // reloads only if both dates are already filled.
            case R.id.rbCustom:
                dismissPopWindow();
                selectedDayId = 4;
                getCustomBusinessData();
                hideComparisionFields();

                break;
        }
    }

    @Override
    public void onDetach() {
        // The popups are closed first because they are anchored to this fragment's rows.
        dismissPopWindow();
        super.onDetach();
        businessPresenter.onDetach();
    }

    @Override
    public void setBusinessData(BusinessData data, int dateType) {
        // Only the five known date-type codes fill the views, and any other code is ignored.
        if (dateType == 1 || dateType == 2 || dateType == 3 ||
                dateType == 4 || dateType == 5) {
            setData(data);
        }
    }

    /**
     * Amounts are formatted to three decimals with the default locale and prefixed by the currency
     * code. Each difference shows the absolute value of comparison minus current, and setDrawable
     * shows its sign as an arrow. For example, current 120.5 against comparison 150.0 gives the
     * text "29.500" and a positive 29.5, so the up arrow is shown.
     */
    private void setData(BusinessData data) {
        tvTotalRevenue.setText(getResources().getString(R.string.currency_code) + " " + String.format("%.3f", data.getDeliveredOrders()));
        tvTotalRevenueDifference.setText(String.format("%.3f", Math.abs(data.getDeliveredOrdersComp() - data.getDeliveredOrders())));
        tvRevenueOrder.setText(String.valueOf(data.getDeliveredOrdersCount()));
        tvRevenueOrderDiff.setText(String.valueOf(Math.abs(data.getDeliveredOrdersCountComp() - data.getDeliveredOrdersCount())));

        tvCustCanceledRev.setText(getResources().getString(R.string.currency_code) + " " + String.format("%.3f", data.getCustomerCancelledOrders()));
        tvCustCanceledRevDiff.setText(String.format("%.3f", Math.abs((data.getCustomerCancelledOrdersComp() - data.getCustomerCancelledOrders()))));

        tvCustCanceledOrder.setText(String.valueOf(data.getCustomerCancelledOrdersCount()));
        tvCustCanceledOrderDiff.setText(String.valueOf(Math.abs(data.getCustomerCancelledOrdersCountComp() - data.getCustomerCancelledOrdersCount())));
        tvCancelByYouRev.setText(getResources().getString(R.string.currency_code) + " " + String.format("%.3f", data.getVendorRejectedOrders()));
        tvCancelByYouRevDiff.setText(String.format("%.3f", Math.abs((data.getVendorRejectedOrdersComp() - data.getVendorRejectedOrders()))));
        tvCancelByYouOrder.setText(String.valueOf(data.getVendorRejectedOrdersCount()));
        tvCancelByYouOrderDiff.setText(String.valueOf(Math.abs(data.getVendorRejectedOrdersCountComp() - data.getVendorRejectedOrdersCount())));
        // The count is cast to int so the text prints it without decimals.
        int ongoingOrderCount = (int) data.getOngoingOrdersCount();
        tvOngoingOrders.setText(ongoingOrderCount + " " + getResources().getString(R.string.orders)
                + " (" + getResources().getString(R.string.currency_code) + " " + String.format("%.3f", data.getOngoingOrdersPrice()) + ") " +
                getResources().getString(R.string.awaiting_verification));

        // The signed differences are passed here, unlike the texts above, so the arrow can show
        // their direction.
        setDrawable(tvTotalRevenueDifference, data.getDeliveredOrdersComp() - data.getDeliveredOrders());

        setDrawable(tvRevenueOrderDiff, data.getDeliveredOrdersCountComp() - data.getDeliveredOrdersCount());

        setDrawable(tvCustCanceledRevDiff, data.getCustomerCancelledOrdersComp() - data.getCustomerCancelledOrders());

        setDrawable(tvCustCanceledOrderDiff, data.getCustomerCancelledOrdersCountComp() - data.getCustomerCancelledOrdersCount());

        setDrawable(tvCancelByYouRevDiff, data.getVendorRejectedOrdersComp() - data.getVendorRejectedOrders());

        setDrawable(tvCancelByYouOrderDiff, data.getVendorRejectedOrdersCountComp() - data.getVendorRejectedOrdersCount());
    }

    /**
     * Used for the custom range. It shows the date inputs and hides every difference view and the
     * comparison label.
     */
    private void hideComparisionFields() {
        llDates.setVisibility(View.VISIBLE);
        tvTotalRevenueDifference.setVisibility(View.GONE);
        tvRevenueOrderDiff.setVisibility(View.GONE);
        tvCustCanceledRevDiff.setVisibility(View.GONE);
        tvCustCanceledOrderDiff.setVisibility(View.GONE);
        tvCancelByYouRevDiff.setVisibility(View.GONE);
        tvCancelByYouOrderDiff.setVisibility(View.GONE);
        tvComparisionText.setVisibility(View.GONE);

    }

    private void showComparisionFields() {
        // One view's visibility stands for all of them, because this method and
        // hideComparisionFields always switch the whole group together.
        if (tvTotalRevenueDifference.getVisibility() == View.GONE) {
            llDates.setVisibility(View.GONE);
            tvTotalRevenueDifference.setVisibility(View.VISIBLE);
            tvRevenueOrderDiff.setVisibility(View.VISIBLE);
            tvCustCanceledRevDiff.setVisibility(View.VISIBLE);
            tvCustCanceledOrderDiff.setVisibility(View.VISIBLE);
            tvCancelByYouRevDiff.setVisibility(View.VISIBLE);
            tvCancelByYouOrderDiff.setVisibility(View.VISIBLE);
            tvComparisionText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The maximum date is the current moment, so no future date can be chosen. The title string is
     * also the tag under which the picker fragment is shown.
     */
    private void showDatePicker(boolean isFrom) {
        isFromClicked = isFrom;
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setListener(this);
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePicker.show(getActivity().getSupportFragmentManager(), isFrom ? getResources().getString(R.string.select_start_date) : getResources().getString(R.string.select_end_date));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, so it is incremented before being padded to two
        // digits.
        String date = String.format("%02d", day) + "/" + String.format("%02d", (month + 1)) + "/" + year;
        // The fields hold the "MMM dd, yyyy" display form, which getCustomBusinessData later
        // parses back.
        String selectedDate = DateTimeUtil.formatDate(date, "dd/MM/yyyy", "MMM dd, yyyy");

        // If the opposite field is empty, the date is taken as is. Otherwise
        // ValidationUtil.checkDate must accept the pair in start, end order. On rejection an error
        // is shown and the field and the data stay unchanged.
        if (isFromClicked) {
            if (etToDate.getText().toString().isEmpty()) {
                etFromDate.setText(selectedDate);
            } else {
                if (!ValidationUtil.checkDate(selectedDate, etToDate.getText().toString())) {
                    showErrorMessage(R.string.date_error);
                    return;
                } else {
                    etFromDate.setText(selectedDate);
                }
            }
        } else {
            if (etFromDate.getText().toString().isEmpty()) {
                etToDate.setText(selectedDate);
            } else {
                if (!ValidationUtil.checkDate(etFromDate.getText().toString(), selectedDate)) {
                    showErrorMessage(R.string.date_error);
                    return;
                } else {
                    etToDate.setText(selectedDate);
                }
            }
        }
        // This is reached only after a date has been accepted. The load itself still waits until
        // both fields are filled.
        getCustomBusinessData();
    }

    /**
     * Nothing happens until both fields have text. The dates are converted to yyyy-MM-dd, with the
     * start-of-day and end-of-day times appended so that both end days are fully covered. The
     * request is sent as date type 4, and the presenter checks the range again before loading.
     */
    private void getCustomBusinessData() {
        if (!etFromDate.getText().toString().isEmpty() && !etToDate.getText().toString().isEmpty()) {

            String fromDate = DateTimeUtil.formatDate(etFromDate.getText().toString(), "MMM dd, yyyy", "yyyy-MM-dd") + " 00:00:00";
            String toDate = DateTimeUtil.formatDate(etToDate.getText().toString(), "MMM dd, yyyy", "yyyy-MM-dd") + " 23:59:59";

            businessPresenter.getBusinessData(4, fromDate, toDate);
        }
    }

    /**
     * A negative value gets the down arrow, a positive value gets the up arrow, and zero clears
     * any arrow left from an earlier load.
     */
    private void setDrawable(TextView view, double value) {
        if (value < 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_arrow_down, null), null, null, null);
        } else if (value > 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_up_arrow, null), null, null, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Closes all three info popups. It is used on every preset selection and on detach.
     */
    private void dismissPopWindow() {
        if (customerCancelPopupWindow != null && customerCancelPopupWindow.isShowing()) {
            customerCancelPopupWindow.dismiss();
        }
        if (cancelByYouPopupWindow != null && cancelByYouPopupWindow.isShowing()) {
            cancelByYouPopupWindow.dismiss();
        }
        if (revenuePopupWindow != null && revenuePopupWindow.isShowing()) {
            revenuePopupWindow.dismiss();

        }

    }
}
