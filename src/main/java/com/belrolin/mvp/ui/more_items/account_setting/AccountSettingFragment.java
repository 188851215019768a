/*
 * Shows the account settings screen: a toggle that opens or closes the restaurant, a switch for
 * whether orders are displayed, and links to the password and bank-detail screens. Its first state
 * comes from the cached login data in CommonData. Each change goes through AccountPresenter, which
 * calls back onOpeningStatusSuccess or one of the display-order callbacks. Closing needs a
 * reopening date picked from tomorrow onward and is sent as status "0"; reopening sends "1" with
 * no date. Navigation goes through the host activity, which must implement ChangeFragment.
 */
package com.belrolin.mvp.ui.more_items.account_setting;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.account_setting.change_password.ChangePasswordFragment;
import com.belrolin.mvp.ui.more_items.account_setting.viewbankdetails.ViewBankDetailsFragment;
import com.belrolin.mvp.util.DatePickerFragment;
import com.belrolin.mvp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AccountSettingFragment extends BaseFragment implements View.OnClickListener,
        AccountSettingView, DatePickerDialog.OnDateSetListener {


    private TextView tvCloseRestaurant;
    private TextView tvChangePassword;
    private TextView tvBankAccountDetails;
    private TextView tvCloseTitle;
    private SwitchCompat scDisplayOrder;

    /**
     * Holds the last picked reopening date in year-month-day form without zero padding.
     */
    private String date;
    private String dateTime;


    /**
     * Holds the host activity, cast in onAttach; it swaps in the password and bank screens.
     */
    private ChangeFragment changeFragmentListener;

    // Presenter object
    private AccountPresenter accountPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_setting, container, false);
        init(view);

        return view;
    }

    /**
     * Used to initialize views
     */
    private void init(View view) {
        tvCloseRestaurant = view.findViewById(R.id.tvCloseRestaurant);
        tvChangePassword = view.findViewById(R.id.tvChangePassword);
        tvBankAccountDetails = view.findViewById(R.id.tvBankAccountDetails);
        tvCloseTitle = view.findViewById(R.id.tvCloseTitle);
        scDisplayOrder = view.findViewById(R.id.scDisplayOrder);

        accountPresenter = new AccountPresenterImp(this);
        accountPresenter.onAttach();

        listeners();

        // A stored status that is present, non-empty and not "1" counts as closed. The toggle is
        // then labelled with R.string.open and the power-on icon, and the close title is hidden. A
        // null or empty status falls to the open case.
        if (CommonData.getLoginDatum() != null &&
                CommonData.getLoginDatum().getIsOpen() != null &&
                !CommonData.getLoginDatum().getIsOpen().equals("1") &&
                !CommonData.getLoginDatum().getIsOpen().isEmpty()) {
            tvCloseRestaurant.setText(getResources().getString(R.string.open));
            tvCloseRestaurant.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_power_on), null);
            tvCloseTitle.setVisibility(View.GONE);
        } else {
            tvCloseRestaurant.setText(getResources().getString(R.string.closed));
            tvCloseRestaurant.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_power_off), null);
            tvCloseTitle.setVisibility(View.VISIBLE);
        }

        // The switch listener is already registered at this point, but it compares against this
        // same cached value, so this first setChecked sends no request.
        if (CommonData.getLoginDatum().getDisplayOrders().equals("1")) {
            scDisplayOrder.setChecked(true);
        } else {
            scDisplayOrder.setChecked(false);
        }

    }

    /**
     * Used to register listeners for the current class
     */
    private void listeners() {
        tvChangePassword.setOnClickListener(this);
        tvBankAccountDetails.setOnClickListener(this);
        tvCloseRestaurant.setOnClickListener(this);

        scDisplayOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change away from the cached value is sent, so turning the switch on while
                // the cache already holds "1" does nothing. The cache is updated in
                // onDisplayOrderSuccess or onDisplayOrderFailure.
                if (!CommonData.getLoginDatum().getDisplayOrders().equals((isChecked) ? "1" : "0"))
                    accountPresenter.updateDisplayOrderStatus((isChecked) ? 1 : 0);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChangePassword:
                changeFragmentListener.changeFragment(new ChangePasswordFragment(), "ChangePasswordFragment");
                break;
            case R.id.tvBankAccountDetails:
                changeFragmentListener.changeFragment(new ViewBankDetailsFragment(), "ViewBankDetailsFragment");
                break;
            case R.id.tvCloseRestaurant:
                // Uses the same closed test as init. A closed restaurant is reopened at once with
                // status "1" and no date, while an open one needs a reopening date first.
                if (CommonData.getLoginDatum().getIsOpen() != null && !CommonData.getLoginDatum().getIsOpen().isEmpty() && !CommonData.getLoginDatum().getIsOpen().equals("1")) {
                    accountPresenter.updateOpeningStatus("1", "");
                } else {
                    DatePickerFragment fragment = new DatePickerFragment();
                    fragment.setListener(this);

                    // The earliest date the picker allows is one day after now, so the reopening
                    // date cannot be today.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, 1);
                    fragment.setMinDate(calendar.getTimeInMillis());

                    fragment.show(getActivity().
                            getSupportFragmentManager(), getResources().getString(R.string.select_date));
                }
                break;
        }
    }


    @Override
    public void onOpeningStatusSuccess(String status) {
        // Status "1" means the restaurant is now open, so the toggle switches to the closed label
        // and power-off icon, matching the open branch in init.
        if (status != null && status.equals("1")) {
            tvCloseRestaurant.setText(getResources().getString(R.string.closed));
            tvCloseRestaurant.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_power_off), null);
            Utils.snackBarSuccess(getActivity(), getString(R.string.restaurant_open));
            tvCloseTitle.setVisibility(View.VISIBLE);
        } else {
            tvCloseRestaurant.setText(getResources().getString(R.string.open));
            tvCloseRestaurant.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.ic_power_on), null);
            Utils.snackBarSuccess(getActivity(), getString(R.string.restaurant_closed));
            tvCloseTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDisplayOrderSuccess(int isDisplayOrder) {
        // Stores the new value so the switch listener compares later toggles against it.
        CommonData.getLoginDatum().setDisplayOrders(String.valueOf(isDisplayOrder));
    }

    @Override
    public void onDisplayOrderFailure(int isDisplayOrder) {
        CommonData.getLoginDatum().setDisplayOrders(String.valueOf(isDisplayOrder));
        // The cache already holds this value, so the change listener sends nothing.
        scDisplayOrder.setChecked(isDisplayOrder == 1);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based and nothing is padded, so month index 2 with day 5
        // gives the year followed by -3-5. Status "0" marks closing, and the interactor attaches
        // this date only for that status.
        date = year + "-" + (month + 1) + "-" + dayOfMonth;
        accountPresenter.updateOpeningStatus("0", date);
    }

    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(Calendar.getInstance().getTime());
    }

    private String getCurrentDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, HH:mm" , Locale.getDefault());

        return dateFormat.format(new Date());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement ChangeFragment.
        changeFragmentListener = (ChangeFragment) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the onAttach call in init.
        accountPresenter.onDetach();
    }
}
