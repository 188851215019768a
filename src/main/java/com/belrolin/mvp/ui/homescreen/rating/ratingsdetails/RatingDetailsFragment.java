/*
 * Shows how a vendor's orders split across one- to five-star ratings for the last 30 days, the
 * last 60 days or a picked date range. Choosing a range in the radio group clears the bars and
 * asks RatingPresenter for data. The presenter answers through setRatingData, which turns each
 * rating's counts into a percentage for its bar and label. The custom range is held in the two
 * date fields, which are filled through DatePickerFragment and checked in onDateSet before any
 * request is made. The presenter is created and attached in init and detached in onDetach.
 */
package com.belrolin.mvp.ui.homescreen.rating.ratingsdetails;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.rating.RatingData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.CustomAlertDialog;
import com.belrolin.mvp.ui.homescreen.rating.RateView;
import com.belrolin.mvp.ui.homescreen.rating.RatingPresenter;
import com.belrolin.mvp.ui.homescreen.rating.RatingPresenterImp;
import com.belrolin.mvp.util.DatePickerFragment;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.ValidationUtil;

import java.util.Calendar;

/**
 * Acts as its own listener for the radio group, view clicks and date picks, and as the RateView
 * the presenter reports to.
 */
public class RatingDetailsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, RateView,
        View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private RadioGroup rgDaySelection;
    private LinearLayout llDates;
    private EditText etFromDate;
    private EditText etToDate;
    private TextView tvOrderCount;
    private TextView tvRatingSubTitle;
    /**
     * Holds one bar and one percentage label per star level; setRatingData fills them and
     * resetData clears them.
     */
    private ProgressBar pbFiveStar;
    private ProgressBar pbFourStar;
    private ProgressBar pbThreeStar;
    private ProgressBar pbTwoStar;
    private ProgressBar pbOneStar;
    private TextView tvRateFive;
    private TextView tvRateFour;
    private TextView tvRateThree;
    private TextView tvRateTwo;
    private TextView tvRateOne;


    private RatingPresenter ratingPresenter;
    /**
     * Tells which date field the open picker fills: true for the from field and false for the to
     * field. showDatePicker sets it and onDateSet reads it.
     */
    private boolean isFromClicked;
    /**
     * Kept so the dialog's own OK callback can dismiss it.
     */
    private AlertDialog mAlertDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating_details, container, false);


        init(view);

        return view;
    }

    /**
     * Used to initialize object
     *
     * @param view view
     */
    private void init(View view) {
        rgDaySelection = view.findViewById(R.id.rgDaySelection);
        llDates = view.findViewById(R.id.llDates);
        etFromDate = view.findViewById(R.id.etFromDate);
        etToDate = view.findViewById(R.id.etToDate);

        tvOrderCount = view.findViewById(R.id.tvOrderCount);
        tvRatingSubTitle = view.findViewById(R.id.tvRatingSubTitle);

        pbFiveStar = view.findViewById(R.id.pbFiveStar);
        // Stretches the bar to five times its height; each star bar below gets the same scaling.
        pbFiveStar.setScaleY(5f);

        pbFourStar = view.findViewById(R.id.pbFourStar);
        pbFourStar.setScaleY(5f);

        pbThreeStar = view.findViewById(R.id.pbThreeStar);
        pbThreeStar.setScaleY(5f);

        pbTwoStar = view.findViewById(R.id.pbTwoStar);
        pbTwoStar.setScaleY(5f);

        pbOneStar = view.findViewById(R.id.pbOneStar);
        pbOneStar.setScaleY(5f);

        tvRateFive = view.findViewById(R.id.tvRateFive);
        tvRateFour = view.findViewById(R.id.tvRateFour);
        tvRateThree = view.findViewById(R.id.tvRateThree);
        tvRateTwo = view.findViewById(R.id.tvRateTwo);
        tvRateOne = view.findViewById(R.id.tvRateOne);


        // Rating object connectivity
        ratingPresenter = new RatingPresenterImp(this);
        // Attached before listeners() because checking the default radio button there already
        // triggers the first request.
        ratingPresenter.onAttach();

        listeners();


    }

    /**
     * Used to register listeners
     */
    private void listeners() {
        rgDaySelection.setOnCheckedChangeListener(this);
        // Runs after the listener is set, so onCheckedChanged fires and loads the last 30 days as
        // the first data shown.
        rgDaySelection.check(R.id.rbLast30Days);

        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);
        tvRatingSubTitle.setOnClickListener(this);
    }




    /**
     * Called if any change in selecting radio button
     *
     * @param group     radio group
     * @param checkedId current selected item
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Preset ranges send a day count with empty date strings. The custom range sends 0 days
        // with the two field texts through getCustomRatingData. Each branch first clears the bars
        // so values from the previous range do not linger.
        switch (checkedId) {
            case R.id.rbLast30Days:
                resetData();
                llDates.setVisibility(View.GONE);
                ratingPresenter.getRatingDetails(30, "", "");
                break;
            case R.id.rbLast60Days:
                resetData();
                llDates.setVisibility(View.GONE);
                ratingPresenter.getRatingDetails(60, "", "");
                break;
            case R.id.rbCustom:
                resetData();
                llDates.setVisibility(View.VISIBLE);
                // Fetches only if both dates are already filled; otherwise the row is just shown
                // and the request waits for onDateSet.
                getCustomRatingData();
                break;
            default:
                break;
        }
    }


    /**
     * Called if any view clicked in this fragment
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etFromDate:
                showDatePicker(true);
                break;
            case R.id.etToDate:
                showDatePicker(false);
                break;
            case R.id.tvRatingSubTitle:
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.ratings)).
                        setGravity(true).
                        setMessage(getResources().getString(R.string.rating_subtitle)).
                        setPositiveButton(getResources().getString(R.string.text_ok), new CustomAlertDialog.CustomDialogInterface.OnClickListener() {
                            @Override
                            public void onClick() {
                                mAlertDialog.dismiss();
                            }
                        });
                // Stored before show, so the OK callback, which can only run once the dialog is on
                // screen, finds the field set.
                mAlertDialog = builder.create();
                mAlertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Used to show date picker
     */
    private void showDatePicker(boolean isFrom) {
        // Recorded here because onDateSet has no other way to know which field the picker was
        // opened for.
        isFromClicked = isFrom;
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setListener(this);
        // Caps the picker at the current moment so no future date can be chosen.
        fragment.setMaxDate(Calendar.getInstance().getTimeInMillis());
        fragment.show(getActivity().getSupportFragmentManager(),
                (isFrom) ? getResources().getString(R.string.select_start_date) : getResources().getString(R.string.select_end_date));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Builds a zero-padded dd/MM/yyyy string, and DateTimeUtil.formatDate then turns it into
        // the MMM dd, yyyy form the fields show. The picker's month is zero-based, so month 2 with
        // day 5 becomes 05/03/ followed by the year.
        String day = String.format("%02d", dayOfMonth);
        String mon = String.format("%02d", month + 1);
        String selectedDate = day + "/" + mon + "/" + year;
        String formattedDate = DateTimeUtil.formatDate(selectedDate, "dd/MM/yyyy", "MMM dd, yyyy");
        // The new date is checked against the other field's current text, with from passed first
        // and to second to ValidationUtil.checkDate. On false the error is shown and the field
        // keeps its old text, so no request goes out.
        if (isFromClicked) {
            if (!ValidationUtil.checkDate(formattedDate, etToDate.getText().toString())) {
                showErrorMessage(R.string.date_error);
                return;
            }
            etFromDate.setText(formattedDate);
        } else {
            if (!ValidationUtil.checkDate(etFromDate.getText().toString(), formattedDate)) {
                showErrorMessage(R.string.date_error);
                return;
            }
            etToDate.setText(formattedDate);
        }

        // Reached only after a valid pick, and it still fetches nothing until both fields hold a
        // date.
        getCustomRatingData();
    }

    /**
     * {@inheritDoc}
     *
     * @param ratingData rating data
     */
    @Override
    public void setRatingData(RatingData ratingData) {
        // Each entry carries one star value and its counts. An empty list clears the bars and
        // shows the no-result message instead.
        if (ratingData.getRatings().size() > 0) {
            int totalOrders = 0;

            for (int i = 0; i < ratingData.getRatings().size(); i++) {
                int rating = ratingData.getRatings().get(i).getVendorRating();
                totalOrders = ratingData.getRatings().get(i).getTotalOrders();
                int totalOrderCount = ratingData.getRatings().get(i).getTotalRatedOrders();
                // Calculating the percentage
                int progressPercentage = (totalOrders * 100) / totalOrderCount;

                // Star values outside 1 to 5 match no case and change nothing.
                switch (rating) {
                    case 5:
                        pbFiveStar.setProgress(progressPercentage);
                        tvRateFive.setText(progressPercentage + getResources().getString(R.string.percentage_of_order));
                        break;

                    case 4:
                        pbFourStar.setProgress(progressPercentage);
                        tvRateFour.setText(progressPercentage + getResources().getString(R.string.percentage_of_order));
                        break;

                    case 3:
                        pbThreeStar.setProgress(progressPercentage);
                        tvRateThree.setText(progressPercentage + getResources().getString(R.string.percentage_of_order));
                        break;

                    case 2:
                        pbTwoStar.setProgress(progressPercentage);
                        tvRateTwo.setText(progressPercentage + getResources().getString(R.string.percentage_of_order));
                        break;
                    case 1:
                        pbOneStar.setProgress(progressPercentage);
                        tvRateOne.setText(progressPercentage + getResources().getString(R.string.percentage_of_order));
                        break;
                }

            }
            // The rated-order total is read from the first entry only.
            tvOrderCount.setText(ratingData.getRatings().get(0).getTotalRatedOrders() + " " + getResources().getString(R.string.rated_orders));
        } else {
            resetData();
            showErrorMessage(getResources().getString(R.string.no_result_found));
        }
    }


    /**
     * {@inheritDoc}
     *
     * @param shopName    name of restaurant
     * @param shopAddress address of restaurant
     */
    @Override
    public void setRestoName(String shopName, String shopAddress) {

    }


    /**
     * Used to fetch the rating data based on custom days that was selected using date picker
     */
    private void getCustomRatingData() {
        // Both fields must be non-empty; the presenter then gets 0 as the day count together with
        // the two field texts.
        if (!etFromDate.getText().toString().isEmpty() && !etToDate.getText().toString().isEmpty()) {
            ratingPresenter.getRatingDetails(0, etFromDate.getText().toString(), etToDate.getText().toString());
        }
    }


    /**
     * Used to reset the rating data
     */
    private void resetData() {
        // Zeroes every bar and blanks every label; it leaves the date fields and the order count
        // as they are.
        pbOneStar.setProgress(0);
        tvRateOne.setText("");
        pbTwoStar.setProgress(0);
        tvRateTwo.setText("");
        pbThreeStar.setProgress(0);
        tvRateThree.setText("");
        pbFourStar.setProgress(0);
        tvRateFour.setText("");
        pbFiveStar.setProgress(0);
        tvRateFive.setText("");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the onAttach call in init.
        ratingPresenter.onDetach();
    }

}
