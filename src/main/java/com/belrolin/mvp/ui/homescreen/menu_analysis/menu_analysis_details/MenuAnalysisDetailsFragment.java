/*
 * Lets the user pick a from date and a to date and shows the matching per-item analysis in a list.
 * On creation it wires the views, attaches a new presenter and asks for data with both dates
 * empty. After that, each accepted date pick fills one field, and once both fields hold text it
 * requests data for that range. Both date fields share one picker flow, and isFromClicked records
 * which field opened it. Results come back through setItemAnalysisData, and onDetach detaches the
 * presenter.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis.menu_analysis_details;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.menu_analysis.ItemAnalysisDatum;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.util.DatePickerFragment;
import com.belrolin.mvp.util.DateTimeUtil;
import com.belrolin.mvp.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class MenuAnalysisDetailsFragment extends BaseFragment implements MenuAnalysisDetailView,
        View.OnClickListener,
        DatePickerDialog.OnDateSetListener {
    private MenuAnalysisDetailPresenter menuAnalysisDetailPresenter;
    private RecyclerView rvItems;
    private EditText etFromDate;
    private EditText etToDate;
    /**
     * Set by showDatePicker just before the picker opens; onDateSet reads it to decide which field
     * the picked date belongs to.
     */
    private boolean isFromClicked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_menu_analysis_details, container, false);
        init(mView);
        listener();
        return mView;
    }

    private void init(View view) {
        rvItems = view.findViewById(R.id.rvItems);
        rvItems.setLayoutManager(new LinearLayoutManager(getContext()));
        etFromDate = view.findViewById(R.id.etFromDate);
        etToDate = view.findViewById(R.id.etToDate);

        menuAnalysisDetailPresenter = new MenuAnalysisDetailPresenterImp(this);
        menuAnalysisDetailPresenter.onAttach();

        menuAnalysisDetailPresenter.getMenuAnalysisData("", "");
    }

    private void listener() {
        etFromDate.setOnClickListener(this);
        etToDate.setOnClickListener(this);
    }

    @Override
    public void setItemAnalysisData(ArrayList<ItemAnalysisDatum> itemAnalysisData) {
        // An empty list shows a no-result message and keeps whatever adapter was already set, so
        // earlier rows stay visible.
        if (!itemAnalysisData.isEmpty()) {
            MenuAnalysisDetailsAdapter adapter = new MenuAnalysisDetailsAdapter(itemAnalysisData);
            rvItems.setAdapter(adapter);
        } else {
            showErrorMessage(getResources().getString(R.string.no_result_found));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etFromDate:
                showDatePicker(true);
                break;
            case R.id.etToDate:
                showDatePicker(false);
                break;
            default:
                break;
        }
    }

    private void showDatePicker(boolean isFromClicked) {
        this.isFromClicked = isFromClicked;
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setListener(this);
        // Capping the picker at the current moment keeps future dates out of both fields.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePicker.show(getActivity().getSupportFragmentManager(), isFromClicked
                ? getResources().getString(R.string.select_start_date)
                : getResources().getString(R.string.select_end_date));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months start at zero, hence month + 1; a day of 5 and a month of 0 give
        // "05/01/" followed by the year, before reformatting.
        String selectedDate = String.format("%02d", day) + "/" + String.format("%02d", (month + 1)) + "/" + year;
        // The fields hold this display form, so checkDate and the presenter both receive dates
        // exactly as the user sees them.
        selectedDate = DateTimeUtil.formatDate(selectedDate, "dd/MM/yyyy", "MMM dd, yyyy");
        if (isFromClicked) {
            if (etToDate.getText().toString().isEmpty()) {
                etFromDate.setText(selectedDate);
            } else {
                // checkDate takes the from date first. A rejected pick shows the error and
                // returns, leaving both fields and the list unchanged.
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

        // A request is made only when both ends are set, so a first pick on its own never triggers
        // a fetch.
        if (!etFromDate.getText().toString().isEmpty() && !etToDate.getText().toString().isEmpty()) {
            menuAnalysisDetailPresenter.getMenuAnalysisData(etFromDate.getText().toString(), etToDate.getText().toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        menuAnalysisDetailPresenter.onDetach();
    }
}
