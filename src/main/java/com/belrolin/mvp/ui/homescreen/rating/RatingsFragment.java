/*
 * Shows a shop's rating summary: an overall score, one progress bar per star value, the
 * rated-order count and a swipeable pager of customer comments with tabs. On view creation it
 * binds the widgets, creates and attaches the presenter, and requests ratings with no day count
 * and empty dates. The presenter answers through setRestoName and setRatingData. Taps toggle a
 * tooltip popup, open an explanatory dialog, or ask the host activity to switch to the details
 * screen. On detach the popup is dismissed and the presenter detached.
 */
package com.belrolin.mvp.ui.homescreen.rating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.rating.RatingData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.CustomAlertDialog;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.homescreen.rating.ratingsdetails.RatingDetailsFragment;

public class RatingsFragment extends BaseFragment implements View.OnClickListener, RateView {

    private TextView tvRestroName, tvRestroAddress, tvRatingSubTitle, tvOverallRating, tvOverallRateText,
            tvRatingDetails, tvOrderCount;
    private ProgressBar pbFiveStar, pbFourStar, pbThreeStar, pbTwoStar, pbOneStar;
    private LinearLayout llComments;
    private RatingPresenter ratingPresenter;
    private PopupWindow ratingPopupWindow;
    private ViewPager vpComments;
    private TabLayout tabLayout;
    private View popupView;
    private ChangeFragment changeFragmentListener;
    private ImageView ivRatingInfo;
    private AlertDialog mAlertDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ratings, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvRestroName = view.findViewById(R.id.tvRestroName);
        tvRestroAddress = view.findViewById(R.id.tvRestroAddress);
        tvRatingSubTitle = view.findViewById(R.id.tvRatingSubTitle);
        tvOverallRating = view.findViewById(R.id.tvOverallRating);
        tvOverallRateText = view.findViewById(R.id.tvOverallRateText);
        tvRatingDetails = view.findViewById(R.id.tvRatingDetails);
        tvOrderCount = view.findViewById(R.id.tvOrderCount);
        pbFiveStar = view.findViewById(R.id.pbFiveStar);
        pbFourStar = view.findViewById(R.id.pbFourStar);
        pbThreeStar = view.findViewById(R.id.pbThreeStar);
        pbTwoStar = view.findViewById(R.id.pbTwoStar);
        pbOneStar = view.findViewById(R.id.pbOneStar);
        llComments = view.findViewById(R.id.llComments);
        vpComments = view.findViewById(R.id.vpComments);
        tabLayout = view.findViewById(R.id.tabLayout);
        // Linking the tabs before any adapter exists lets the TabLayout pick up the comment
        // adapter set later in setRatingData and show one tab per comment page.
        tabLayout.setupWithViewPager(vpComments);
        ivRatingInfo = view.findViewById(R.id.ivRatingInfo);
        // Inflated once with no parent and reused as the content of every tooltip PopupWindow
        // created in onClick.
        popupView = getLayoutInflater().inflate(R.layout.layout_text_view, null);
        TextView tvToolTipText = popupView.findViewById(R.id.tvMessage);
        tvToolTipText.setText(getResources().getString(R.string.rating_tooltip));
        listener();
        // The widgets above must be bound first, because the presenter's constructor immediately
        // calls setRestoName on tvRestroName.
        ratingPresenter = new RatingPresenterImp(this);
        ratingPresenter.onAttach();
        // Zero and empty strings mean no day count and no range, so the interactor would send only
        // the access token; whether the request is made depends on ValidationUtil.checkDate.
        ratingPresenter.getRatingDetails(0, "", "");

    }

    private void listener() {
        tvOverallRateText.setOnClickListener(this);
        tvRatingDetails.setOnClickListener(this);
        tvRatingSubTitle.setOnClickListener(this);
        ivRatingInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvOverallRateText:
            case R.id.ivRatingInfo:
                // A second tap while the tooltip is visible closes it; otherwise a new window
                // wraps the shared popupView.
                if (ratingPopupWindow != null && ratingPopupWindow.isShowing()) {
                    ratingPopupWindow.dismiss();
                } else {
                    ratingPopupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    ratingPopupWindow.setOutsideTouchable(true);
                    ratingPopupWindow.setFocusable(true);
                    // The transparent background together with outside-touchable lets a tap
                    // outside close the popup.
                    ratingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Anchored below the overall-rating label and shifted 100 pixels right,
                    // whether the label or the info icon was tapped.
                    ratingPopupWindow.showAsDropDown(tvOverallRateText, 100, 0);
                }
                break;
            case R.id.tvRatingDetails:
                // The host activity swaps the fragments; the tag string identifies the details
                // fragment.
                changeFragmentListener.changeFragment(new RatingDetailsFragment(), "RatingDetailsFragment");
                break;

            case R.id.tvRatingSubTitle:
                // An open tooltip is closed first so it does not sit over the dialog.
                if (ratingPopupWindow != null && ratingPopupWindow.isShowing()) {
                    ratingPopupWindow.dismiss();
                }
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.ratings))
                        .setGravity(true)
                        .setMessage(getResources().getString(R.string.rating_subtitle));
                mAlertDialog = builder.create();
                mAlertDialog.show();
                break;

        }
    }

    @Override
    public void setRatingData(RatingData ratingData) {
        if (ratingData.getRatings().size() > 0) {
            // sum of star value times order count, averaged over rated orders below
            int ratingSum = 0;
            for (int i = 0; i < ratingData.getRatings().size(); i++) {
                ratingSum = ratingSum + (ratingData.getRatings().get(i).getVendorRating() * ratingData.getRatings().get(i).getTotalOrders());
                // Each bar shows that star value's share of rated orders in whole percent,
                // truncated: 6 five-star orders out of 10 rated gives 60.
                int percentage = (ratingData.getRatings().get(i).getTotalOrders() * 100) / ratingData.getRatings().get(i).getTotalRatedOrders();
                // Star values outside 1 to 5 still add to the sum but move no bar.
                switch (ratingData.getRatings().get(i).getVendorRating()) {
                    case 1:
                        pbOneStar.setProgress(percentage);
                        break;
                    case 2:
                        pbTwoStar.setProgress(percentage);
                        break;
                    case 3:
                        pbThreeStar.setProgress(percentage);
                        break;
                    case 4:
                        pbFourStar.setProgress(percentage);
                        break;
                    case 5:
                        pbFiveStar.setProgress(percentage);
                        break;
                }

            }
            // The first entry's totalRatedOrders serves as the total for all entries. Example: 6
            // five-star and 4 four-star orders out of 10 give ratingSum 30 + 16 = 46, and
            // totalRate 46 / 10 = 4, because integer division drops the .6.
            int totalRate = ratingSum / ratingData.getRatings().get(0).getTotalRatedOrders();
            tvOverallRating.setText(String.valueOf(totalRate));
            tvOrderCount.setText(ratingData.getRatings().get(0).getTotalRatedOrders() +
                    " " + getResources().getString(R.string.rated_orders));
            // Without comments the section is hidden and the pager keeps whatever adapter it had.
            llComments.setVisibility((ratingData.getComments().size() > 0) ? View.VISIBLE : View.GONE);
            if (ratingData.getComments().size() > 0) {
                RateCommentsAdapter rateCommentsAdapter = new RateCommentsAdapter(getContext(), ratingData.getComments());
                vpComments.setAdapter(rateCommentsAdapter);
            }
        } else {
            // An empty ratings list shows a no-result message and leaves the other widgets as they
            // were.
            showErrorMessage(getResources().getString(R.string.no_result_found));
        }

    }

    @Override
    public void setRestoName(String shopName, String shopAddress) {
        // Name and address are joined with a dash in the single name view.
        tvRestroName.setText(shopName + " - " + shopAddress);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement ChangeFragment, or this cast throws ClassCastException.
        changeFragmentListener = (ChangeFragment) context;
    }

    @Override
    public void onDetach() {
        // Dismissing here keeps the tooltip window from outliving the fragment's host.
        if (ratingPopupWindow != null && ratingPopupWindow.isShowing()) {
            ratingPopupWindow.dismiss();
        }
        super.onDetach();
        // Detaches the presenter after the fragment itself, pairing the onAttach call made in
        // init.
        ratingPresenter.onDetach();
    }
}
