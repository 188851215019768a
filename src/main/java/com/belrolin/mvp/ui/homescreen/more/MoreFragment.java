/*
 * Builds the settings menu screen: the shop name and address, links to further screens, logout,
 * and a switch that marks the shop busy until a chosen time. Clicks on menu entries pass a new
 * fragment and a tag to the host through ChangeFragment, which onAttach takes from the context.
 * The busy switch reads its on or off state from the image it shows. Turning it on goes through a
 * time list dialog, turning it off sends the current time, and the presenter answers both in
 * onBusyStatusSuccess. That callback and setData keep the busy end time in the shared login data,
 * so a rebuilt screen restores the same state.
 */
package com.belrolin.mvp.ui.homescreen.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.CommonData;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.stringListDialog.BusyTimeListDialog;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.account_setting.AccountSettingFragment;
import com.belrolin.mvp.ui.more_items.bill_printer.BillPrinterSettingFragment;
import com.belrolin.mvp.ui.more_items.compliance.ComplianceFragment;
import com.belrolin.mvp.ui.more_items.contactdetails.ContactDetailsFragment;
import com.belrolin.mvp.ui.more_items.how_to_use_app.PlayVideoActivity;
import com.belrolin.mvp.ui.more_items.inventory.view_inventory.InventoryFragment;
import com.belrolin.mvp.ui.more_items.past_order.PastOrderFragment;
import com.belrolin.mvp.ui.more_items.point_of_contact.PartnerFaqFragment;
import com.belrolin.mvp.ui.more_items.prep_time.PrepTimeFragment;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MoreFragment extends BaseFragment implements View.OnClickListener, MoreView {

    private TextView tvRestroName;
    private TextView tvAddress;
    private TextView tvPrepTime;
    private TextView tvBillPrinter;
    private TextView tvHowToUse;
    private TextView tvAccountSetting;
    private TextView tvPastOrder;
    private TextView tvPartnerFaq;
    private TextView tvCompliance;
    private TextView tvInventory;
    private TextView pointOfContact;
    private TextView tvLogout;
    /**
     * Set in onAttach from the host context. The menu clicks use it, so they depend on the host
     * implementing ChangeFragment.
     */
    private ChangeFragment changeFragmentListener;
    private ImageView ivSwitchBusyTime;
    private MorePresenter morePresenter;
    private TextView tvTime;
    /**
     * Busy end time picked in the dialog, kept so onBusyStatusSuccess can show and store the same
     * value that was sent.
     */
    private String selectedTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_more, container, false);
        init(mView);
        return mView;
    }

    private void init(View view) {
        tvRestroName = view.findViewById(R.id.tvRestroName);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvPrepTime = view.findViewById(R.id.tvPrepTime);
        tvBillPrinter = view.findViewById(R.id.tvBillPrinter);
        tvHowToUse = view.findViewById(R.id.tvHowToUse);
        tvAccountSetting = view.findViewById(R.id.tvAccountSetting);
        tvPastOrder = view.findViewById(R.id.tvPastOrder);
        tvPartnerFaq = view.findViewById(R.id.tvPartnerFaq);
        tvCompliance = view.findViewById(R.id.tvCompliance);
        tvInventory = view.findViewById(R.id.tvInventory);
        pointOfContact = view.findViewById(R.id.pointOfContact);
        tvLogout = view.findViewById(R.id.tvLogout);
        ivSwitchBusyTime = view.findViewById(R.id.ivSwitchBusyTime);
        tvTime = view.findViewById(R.id.tvTime);

        listeners();
        // setData runs before the presenter exists, which works because it only reads stored
        // values and never calls the presenter.
        setData();

        morePresenter = new MorePresenterImp(this);
        morePresenter.onAttach();

        ivSwitchBusyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No field holds the switch state; comparing constant states tells whether the
                // green "on" image is the one currently shown.
                Drawable.ConstantState constant = ivSwitchBusyTime.getDrawable().getConstantState();
                if (constant
                        == getResources().getDrawable(R.drawable.ic_switch_on_green).getConstantState()) {
                    // Turning the switch off passes the current moment and false to the presenter.
                    // Turning it on first needs a time from the dialog.
                    morePresenter.updateBusyStatus(getCurrentTime(), false);
                } else {
                    openTimeSelector();
                }
            }
        });
    }

    private void listeners() {
        tvHowToUse.setOnClickListener(this);
        tvPrepTime.setOnClickListener(this);
        tvBillPrinter.setOnClickListener(this);
        tvAccountSetting.setOnClickListener(this);
        tvPastOrder.setOnClickListener(this);
        tvPartnerFaq.setOnClickListener(this);
        tvCompliance.setOnClickListener(this);
        tvInventory.setOnClickListener(this);
        pointOfContact.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ids without a case do nothing. The logout result comes back through onLogoutSuccess.
        switch (v.getId()) {
            case R.id.tvHowToUse:
                startActivity(new Intent(getActivity(), PlayVideoActivity.class));
                break;
            case R.id.tvPrepTime:
                changeFragmentListener.changeFragment(new PrepTimeFragment(), "PrepTimeFragment");
                break;
            case R.id.tvBillPrinter:
                changeFragmentListener.changeFragment(new BillPrinterSettingFragment(), "BillPrinterFragment");
                break;
            case R.id.tvAccountSetting:
                changeFragmentListener.changeFragment(new AccountSettingFragment(), "AccountSettingsFragment");
                break;
            case R.id.tvPastOrder:
                changeFragmentListener.changeFragment(new PastOrderFragment(), "PastOrderFragment");
                break;
            case R.id.tvPartnerFaq:
                changeFragmentListener.changeFragment(new PartnerFaqFragment(), "PartnerFaqFragment");
                break;
            case R.id.tvCompliance:
                changeFragmentListener.changeFragment(new ComplianceFragment(), "ComplianceFragment");
                break;
            case R.id.tvInventory:
                changeFragmentListener.changeFragment(new InventoryFragment(), "InventoryFragment");
                break;
            case R.id.pointOfContact:
                changeFragmentListener.changeFragment(new ContactDetailsFragment(), "PointOfContactFragment");
                break;
            case R.id.tvLogout:
                morePresenter.logout();
                break;
        }
    }

    private void setData() {
        // A missing preference shows as empty text rather than null.
        tvRestroName.setText(Prefs.getInstance().getString("pref_shop_name", ""));
        tvAddress.setText(Prefs.getInstance().getString("pref_shop_address", ""));

        try {
            // With no login data, neither the time label nor the switch image is touched, so both
            // keep their layout defaults.
            if (CommonData.getLoginDatum() != null) {
                if (CommonData.getLoginDatum().getBusyToTime() != null && !CommonData.getLoginDatum().getBusyToTime().isEmpty()) {
                    // The shop counts as busy only while checkOpeningTimings accepts the current
                    // time against the stored busy end. In that case the end time is shown as
                    // hours and minutes with AM or PM, and the switch turns green.
                    if (DateTimeUtil.checkOpeningTimings(getCurrentTime(), CommonData.getLoginDatum().getBusyToTime())) {
                        String time = DateTimeUtil.formatDate(CommonData.getLoginDatum().getBusyToTime(),
                                "yyyy-MM-dd'T'HH:mm:ss.000'Z'", "hh:mm a");
                        tvTime.setText(time);
                        tvTime.setVisibility(View.VISIBLE);
                        ivSwitchBusyTime.setImageResource(R.drawable.ic_switch_on_green);
                    } else {
                        tvTime.setVisibility(View.GONE);
                        ivSwitchBusyTime.setImageResource(R.drawable.ic_switch_off_red);
                    }
                } else {
                    tvTime.setVisibility(View.GONE);
                    ivSwitchBusyTime.setImageResource(R.drawable.ic_switch_off_red);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTimeSelector() {
        // Captured when the dialog opens, so the chosen minutes are added to that moment rather
        // than to the moment of the click.
        final Calendar mCurrentTime = Calendar.getInstance();
        new BusyTimeListDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.select_time))
                .setOnClickListener(new BusyTimeListDialog.ListAlertDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(String item, int minutes) {
                        // For example, 30 picked at 14:00 gives 14:30.
                        mCurrentTime.add(Calendar.MINUTE, minutes);
                        // Uses the same pattern and Locale.US as the other busy times, so setData
                        // can parse the stored value back later.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
                        // Stored before the request, so the success callback formats the same
                        // value that was sent.
                        selectedTime = simpleDateFormat.format(mCurrentTime.getTime());
                        morePresenter.updateBusyStatus(selectedTime, true);
                    }
                })
                .show();
    }

    @Override
    public void onBusyStatusSuccess(boolean busyStatus) {
        // True means the shop was marked busy, so the end time is saved into the login data and
        // shown. Otherwise the stored value is cleared to an empty string, which setData treats
        // the same as having no busy time.
        if (busyStatus) {
            String mBusyToTime = DateTimeUtil.formatDate(selectedTime, "yyyy-MM-dd'T'HH:mm:ss.000'Z'", "hh:mm a");
            CommonData.getLoginDatum().setBusyToTime(selectedTime);
            tvTime.setText(mBusyToTime);
            tvTime.setVisibility(View.VISIBLE);
            ivSwitchBusyTime.setImageResource(R.drawable.ic_switch_on_green);
        } else {
            tvTime.setText("");
            CommonData.getLoginDatum().setBusyToTime("");
            tvTime.setVisibility(View.GONE);
            ivSwitchBusyTime.setImageResource(R.drawable.ic_switch_off_red);
        }
    }

    @Override
    public void onBusyStatusFailure(boolean busyStatus) {

    }

    @Override
    public void onLogoutSuccess() {
        // Once the presenter reports a completed logout, the shared logout helper takes over with
        // the hosting activity.
        Utils.performLogoutAction(getActivity());
    }

    /**
     * Gives the current local time in the same pattern as the stored busy times. It is used for
     * the busy check in setData and for turning the switch off.
     */
    private String getCurrentTime() {
        // Locale.US keeps the digits Western in every locale, as in the interactor.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ChangeFragment.
        changeFragmentListener = (ChangeFragment) context;
    }
}
