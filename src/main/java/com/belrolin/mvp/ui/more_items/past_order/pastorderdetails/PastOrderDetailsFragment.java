/*
 * Shows one past order. It reads the order ids and status from its arguments and asks a
 * PastOrderDetailsPresenterImp to load the order, then fills the screen when the presenter calls
 * back through setData. Status 6 shows the minutes between order milestones, and 7 or 9 shows the
 * cancelled panel. In both cases it then builds two tabs, bill breakdown and feedback, which each
 * receive the loaded order. The print icon sends the loaded order to the AIDL printer or over
 * Bluetooth, chosen by an app setting. The host activity must implement ChangeFragment, because
 * the title is set through it while the view is created.
 */
package com.belrolin.mvp.ui.more_items.past_order.pastorderdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belrolin.mvp.MyApplication;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.printer.utils.AidlUtil;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.adpater.PagerAdapter;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.order_details.OrderBillBreakdownFragment;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.order_feedback.OrderFeedbackFragment;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.Utils;

public class PastOrderDetailsFragment extends BaseFragment implements PastOrderDetailsView {
    private String orderId;
    private int statusId;
    private String akeedId;
    private View view;
    private PastOrderDetailsPresenter pastOrderDetailsPresenter;
    private ChangeFragment changeFragmentListener;
    private LinearLayout llSuccessful, llCancel;
    private TextView tvDeliveredTime, tvPreparationTime, tvConfirmedTime;
    private ImageView ivPrint;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Null until setData runs; the print click checks it so nothing prints before the load
     * finishes.
     */
    OrderDetails orderDetails;

    /**
     * Stores the three values under the same keys init reads back; init only requests data when
     * these arguments exist.
     */
    public static PastOrderDetailsFragment newInstance(String akeedId, String orderId, int statusId) {
        PastOrderDetailsFragment fragment = new PastOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putString("akeed_order_id", akeedId);
        args.putString("order_id", orderId);
        args.putInt("status_id", statusId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created in init and given its tabs in setData, after which it is attached to the ViewPager.
     */
    private PagerAdapter adapter;

    public PastOrderDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_past_order_details, container, false);
        // init must run after view is assigned, since every lookup goes through it.
        init();
        return view;
    }

    private void init() {
        llSuccessful = view.findViewById(R.id.llSuccessful);
        llCancel = view.findViewById(R.id.llCancel);
        tvDeliveredTime = view.findViewById(R.id.tvDeliveredTime);
        tvPreparationTime = view.findViewById(R.id.tvPreparationTime);
        tvConfirmedTime = view.findViewById(R.id.tvConfirmedTime);
        ivPrint = view.findViewById(R.id.ivPrint);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pager);
        // Uses the child fragment manager because the tab pages are nested inside this fragment.
        adapter = new PagerAdapter(getChildFragmentManager());
        tabLayout.setTabTextColors(getResources().getColor(R.color.hintTextColor), getResources().getColor(R.color.black));

        // Without arguments no request is sent and the presenter stays null, which onDetach allows
        // for.
        if (getArguments() != null) {
            orderId = getArguments().getString("order_id");
            statusId = getArguments().getInt("status_id");
            akeedId = getArguments().getString("akeed_order_id");
            pastOrderDetailsPresenter = new PastOrderDetailsPresenterImp(this);
            // The presenter is attached before the request is made and detached again in onDetach.
            pastOrderDetailsPresenter.onAttach();
            pastOrderDetailsPresenter.getOrderDetails(statusId, orderId);
            // changeFragmentListener is set in onAttach, which runs before onCreateView, so it is
            // available here.
            changeFragmentListener.changeTitle(getResources().getString(R.string.order_title) + " #" + akeedId);
        }

        ivPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order loads asynchronously, so a tap before setData gets a wait message
                // instead of a print.
                if(orderDetails==null){
                    Toast.makeText(getActivity(), "Please wait...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // isAidl picks the printer path: the AIDL path needs an instance with the service
                // present, or toast_2 is shown instead; the other path prints over Bluetooth.
                if (MyApplication.isAidl()) {
                    if (AidlUtil.getInstance() != null && AidlUtil.getInstance().isAIDLPresent()) {
                        Utils.printByAidl(getActivity(), orderDetails, akeedId);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.toast_2), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utils.printByBluTooth(getActivity(), orderDetails,akeedId);
                }
            }
        });

    }


    @Override
    public void setData(OrderDetails orderDetails) {
        this.orderDetails = orderDetails;
        // Status 6 shows the successful panel with timings, and 7 or 9 shows the cancelled panel.
        // Any other status shows no result found and returns before the tabs are built.
        if (orderDetails.getData().getSTATUSID() == 6) {
            llSuccessful.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
            if (orderDetails.getData().getFormatedDeliveryTime() != null && orderDetails.getData().getOrderCreatedTime() != null) {
                // Each timing needs both timestamps, or it shows a dash. Times are parsed with
                // pattern dd-MM-yyyy HH:mm and Math.abs drops the sign, so created 10:00 and
                // delivered 10:35 give 35 in either argument order, shown between the in and mins
                // strings.
                tvDeliveredTime.setText(getResources().getString(R.string.in) + " " + Math.abs(DateTimeUtil.getMinDifference(orderDetails.getData().getFormatedDeliveryTime(), orderDetails.getData().getOrderCreatedTime(), "dd-MM-yyyy HH:mm")) + " " + getResources().getString(R.string.mins));
            } else {
                tvDeliveredTime.setText("-");
            }
            if (orderDetails.getData().getReadyForPickupTime() != null && orderDetails.getData().getOrderAcceptedTime() != null) {
                // Preparation runs from acceptance to ready-for-pickup, and confirmation below
                // runs from creation to acceptance.
                tvPreparationTime.setText(getResources().getString(R.string.in) + " " + Math.abs(DateTimeUtil.getMinDifference(orderDetails.getData().getReadyForPickupTime(), orderDetails.getData().getOrderAcceptedTime(), "dd-MM-yyyy HH:mm")) + " " + getResources().getString(R.string.mins));
            } else {
                tvPreparationTime.setText("-");
            }
            if (orderDetails.getData().getOrderAcceptedTime() != null && orderDetails.getData().getOrderCreatedTime() != null) {
                tvConfirmedTime.setText(getResources().getString(R.string.in) + " " + Math.abs(DateTimeUtil.getMinDifference(orderDetails.getData().getOrderAcceptedTime(), orderDetails.getData().getOrderCreatedTime(), "dd-MM-yyyy HH:mm")) + " " + getResources().getString(R.string.mins));
            } else {
                tvConfirmedTime.setText("-");
            }
        } else if (orderDetails.getData().getSTATUSID() == 9 || orderDetails.getData().getSTATUSID() == 7) {
            llSuccessful.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
        } else {
            showErrorMessage(getResources().getString(R.string.no_result_found));
            return;
        }

        // Both tab fragments get the same Bundle, which holds the whole order under order_data.
        Bundle args = new Bundle();
        args.putParcelable("order_data", orderDetails);

        OrderBillBreakdownFragment billBreakdownFragment = new OrderBillBreakdownFragment();
        billBreakdownFragment.setArguments(args);

        OrderFeedbackFragment orderFeedbackFragment = new OrderFeedbackFragment();
        orderFeedbackFragment.setArguments(args);

        // Tabs appear in the order added, details then feedback. The adapter is set on the pager
        // before setupWithViewPager, which builds the tabs from it.
        adapter.AddFragment(billBreakdownFragment, getResources().getString(R.string.order_details));
        adapter.AddFragment(orderFeedbackFragment, getResources().getString(R.string.order_feedback));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void printOrder(String data) {
        // Called by the presenter's getOrderHtml with the print data returned by the server.
        Utils.printOrder(getContext(), data);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host, so a host that does not implement ChangeFragment fails here with a
        // ClassCastException.
        changeFragmentListener = (ChangeFragment) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guarded because the presenter exists only when arguments were present.
        if (pastOrderDetailsPresenter != null)
            pastOrderDetailsPresenter.onDetach();
    }
}
