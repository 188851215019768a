package com.belrolin.mvp.ui.more_items.past_order;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.order_list_data.Datum;
import com.belrolin.mvp.data.model.order_list_data.OrderListData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.past_order.pastorderdetails.PastOrderDetailsFragment;
import com.belrolin.mvp.util.DatePickerFragment;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class PastOrderFragment extends BaseFragment implements View.OnClickListener,
        PastOrderView, DatePickerDialog.OnDateSetListener, PastOrderAdapter.OrderClick {

    private View view;
    private Context context;
    private ChangeFragment changeFragmentListener;

    private TextView tvMore, tvShowMore;
    private ChipGroup chipGroup;
    private EditText etFromDate, etToDate;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView rvOrders;
    private PastOrderPresenter pastOrderPresenter;
    /**
     * limit is the page size; skip is the offset sent with the next request, and 0 means a fresh
     * load that replaces the list in setData.
     */
    private int limit = 10, skip = 0;
    /**
     * Owned here and shared with the adapter, which reads it directly.
     */
    private ArrayList<Datum> orderDataList = new ArrayList<>();
    /**
     * 0 means no status chip is checked; the interactor then asks for statuses 6, 7 and 9
     * together.
     */
    private int selectedStatus = 0;
    /**
     * Remembers which field opened the picker, because the single onDateSet callback serves both
     * fields.
     */
    private boolean isFromClicked;
    /**
     * Held in the server format "yyyy-MM-dd'T'HH:mm:ss" and null until both dates have been
     * accepted; the interactor leaves the range out unless both are non-empty.
     */
    private String startDate, endDate;

    public PastOrderFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_past_order, container, false);
        init();
        onClickListeners();
        return view;
    }

    private void init() {
        tvMore = view.findViewById(R.id.tv_more);
        tvShowMore = view.findViewById(R.id.tvShowMore);
        chipGroup = view.findViewById(R.id.chipGroup);
        etFromDate = view.findViewById(R.id.etFromDate);
        etToDate = view.findViewById(R.id.etToDate);
        rvOrders = view.findViewById(R.id.rv_past_order_list);
        rvOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new PastOrderAdapter(orderDataList, this);
        rvOrders.setAdapter(mAdapter);
        pastOrderPresenter = new PastOrderPresenterImp(this);
        pastOrderPresenter.onAttach();
        // The first load uses no status and empty dates, so no date range is sent.
        pastOrderPresenter.getOrderList(selectedStatus, "", "", limit, skip);
    }

    private void onClickListeners() {
        tvMore.setOnClickListener(this);
        tvShowMore.setOnClickListener(this);
        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // Any chip change starts again from the first page.
                skip = 0;
                // ChipGroup reports View.NO_ID when no chip is checked.
                if (checkedId == View.NO_ID)//unchecked
                {
                    selectedStatus = 0;
                    // The picked date range, if any, still applies.
                    pastOrderPresenter.getOrderList(selectedStatus, startDate, endDate, limit, skip);
                } else {
                    // A chip id not listed here leaves selectedStatus at its previous value.
                    switch (group.getCheckedChipId()) {
                        case R.id.chipCancelledByCustomer:
                            selectedStatus = 9;
                            break;
                        case R.id.chipCancelledByYou:
                            selectedStatus = 7;
                            break;
                        case R.id.chipDelivered:
                            selectedStatus = 6;
                            break;
                    }
                    pastOrderPresenter.getOrderList(selectedStatus, startDate, endDate, limit, skip);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                // Opens the filter layout as a full-width sheet pinned to the bottom of the
                // screen.
                final Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);
                dialog.setContentView(R.layout.dialog_more_filters);
                dialog.setCancelable(true);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                break;
            case R.id.tvShowMore:
                // The next offset is the number of rows already loaded, e.g. with 10 rows shown
                // the request asks for offset 10 and limit 10, in the same date range.
                skip = orderDataList.size();
                pastOrderPresenter.getOrderList(selectedStatus, startDate, endDate, limit, skip);
                break;
            case R.id.etFromDate:
                showDatePicker(true);
                break;
            case R.id.etToDate:
                showDatePicker(false);
                break;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host activity does not implement
        // ChangeFragment.
        changeFragmentListener = (ChangeFragment) context;
    }

    @Override
    public void setData(OrderListData data, int skip) {
        // A skip of 0 replaces the list and any other value appends to it, because the presenter
        // passes back the offset that was used for the request.
        if (skip == 0)  //clear list when it's a fresh call
            orderDataList.clear();
        orderDataList.addAll(data.getData());
        mAdapter.notifyDataSetChanged();
        // The show-more link stays visible while fewer rows are loaded than the server's total,
        // e.g. 10 of 23 shows it; once all 23 are loaded it is hidden.
        tvShowMore.setVisibility(orderDataList.size() < data.getOrderCount()
                ? View.VISIBLE : View.GONE);
    }

    private void showDatePicker(boolean isFromClicked) {
        this.isFromClicked = isFromClicked;
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        datePickerFragment.setListener(this);
        // The current time is the latest date the picker allows; the prompt string also serves as
        // the dialog's fragment tag.
        datePickerFragment.setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerFragment.show(getActivity().getSupportFragmentManager(), isFromClicked
                ? getResources().getString(R.string.select_start_date)
                : getResources().getString(R.string.select_end_date));
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, so 1 is added: day 5, month 0 becomes "05/01/" plus
        // the year, which is then reformatted to "MMM dd, yyyy" for display.
        String date = DateTimeUtil.formatDate(String.format("%02d", day) + "/" +
                        String.format("%02d", month + 1) + "/" + year, "dd/MM/yyyy",
                "MMM dd, yyyy");
        // the list is only reloaded once both dates are set and in order
        if (isFromClicked) {
            // When the other field is still empty, the date is only stored and no request is made.
            if (etToDate.getText().toString().isEmpty()) {
                etFromDate.setText(date);
                return;
            } else if (ValidationUtil.checkDate(date, etToDate.getText().toString()))
                etFromDate.setText(date);
            else {
                showErrorMessage(R.string.date_error);
                return;
            }
        } else {
            if (etFromDate.getText().toString().isEmpty()) {
                etToDate.setText(date);
                return;
            } else if (ValidationUtil.checkDate(etFromDate.getText().toString(), date))
                etToDate.setText(date);
            else {
                showErrorMessage(R.string.date_error);
                return;
            }
        }
        // Both dates are now set and in order, so paging restarts and the displayed dates are
        // converted back into the server format.
        skip = 0;
        startDate = DateTimeUtil.formatDate(etFromDate.getText().toString(),
                "MMM dd, yyyy", "yyyy-MM-dd'T'HH:mm:ss");
        endDate = DateTimeUtil.formatDate(etToDate.getText().toString(), "MMM dd, yyyy",
                "yyyy-MM-dd'T'HH:mm:ss");
        pastOrderPresenter.getOrderList(selectedStatus, startDate, endDate, limit, skip);
    }

    @Override
    public void onOrderClick(String akeedOrderId, String orderId, int orderStatusId) {
        changeFragmentListener.changeFragment(PastOrderDetailsFragment.
                newInstance(akeedOrderId, orderId, orderStatusId),
                "PastOrderDetailsFragment");
    }
}
