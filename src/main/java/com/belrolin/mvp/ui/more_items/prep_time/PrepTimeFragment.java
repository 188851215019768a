/*
 * Shows a shop's preparation-time statistics and connects the screen to its presenter.
 * onCreateView inflates the layout, and init binds the views, creates and attaches the presenter
 * and starts the request. The presenter later calls setData, which turns the first Datum of the
 * response into eight rows for PrepTimeAdapter. Tapping the subtitle opens an explanatory dialog,
 * and onDetach detaches the presenter created in init.
 */
package com.belrolin.mvp.ui.more_items.prep_time;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.db.Prefs;
import com.belrolin.mvp.data.model.prep_time.Datum;
import com.belrolin.mvp.data.model.prep_time.PrepTimeData;
import com.belrolin.mvp.data.model.prep_time.PreparationData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.CustomAlertDialog;

import java.util.ArrayList;

public class PrepTimeFragment extends BaseFragment implements PrepTimeView, View.OnClickListener {


    private TextView tvRestroName, tvPrepSubTitle, tvAvgPrepTime;
    private RecyclerView rvPrepTime;
    private PrepTimePresenter prepTimePresenter;
    /**
     * Rebuilt from scratch on every setData call and passed to a new adapter.
     */
    private ArrayList<PrepTimeData> prepTimeData;
    /**
     * Kept as a field so that the positive button's listener, which is created before the dialog
     * exists, can dismiss it.
     */
    private AlertDialog mAlertDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prep_time, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tvRestroName = view.findViewById(R.id.tvRestroName);
        tvPrepSubTitle = view.findViewById(R.id.tvPrepSubTitle);
        tvAvgPrepTime = view.findViewById(R.id.tvAvgPrepTime);
        rvPrepTime = view.findViewById(R.id.rvPrepTime);
        // The list is vertical, and with nested scrolling disabled the RecyclerView does not
        // dispatch nested scroll events to a scrolling parent.
        rvPrepTime.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPrepTime.setNestedScrollingEnabled(false);
        prepTimePresenter = new PrepTimePresenterImp(this);
        // onAttach runs before getPrepTimeData, which checks isViewAttached before it shows the
        // loader.
        prepTimePresenter.onAttach();
        prepTimePresenter.getPrepTimeData();
        tvPrepSubTitle.setOnClickListener(this);
    }

    @Override
    public void setData(PreparationData preparationData) {
        // Only the first Datum is used, so the response list must hold at least one entry.
        Datum data = preparationData.getData().get(0);
        // The shop name comes from stored preferences under pref_shop_name rather than from the
        // response, with an empty-string fallback.
        tvRestroName.setText(Prefs.getInstance().getString("pref_shop_name", ""));
        // The value and its unit are joined with a space; for example, an average of 25 shows as
        // 25 followed by the mins string.
        tvAvgPrepTime.setText(data.getAvgPrepTime() + " " + getResources().getString(R.string.mins));
        // Rows are built in display order: a heading, then breakfast, lunch and dinner times, then
        // a second heading and the three meal order counts. Headings set isTitle 1 and carry their
        // text in data. Value rows set isTitle 0 and a type of 1, 2 or 3, which the adapter maps
        // to a meal color.
        prepTimeData = new ArrayList<>();
        PrepTimeData p1 = new PrepTimeData();
        p1.setData(getResources().getString(R.string.breakup_of_order_prep_time_this_month));
        p1.setIsTitle(1);
        prepTimeData.add(p1);

        PrepTimeData p2 = new PrepTimeData();
        p2.setTitle(getResources().getString(R.string.breakfast));
        p2.setData(data.getBreakfastTime() + " " + getResources().getString(R.string.mins));
        p2.setIsTitle(0);
        p2.setType(1);
        prepTimeData.add(p2);

        PrepTimeData p3 = new PrepTimeData();
        p3.setTitle(getResources().getString(R.string.lunch));
        p3.setData(data.getLunchTime() + " " + getResources().getString(R.string.mins));
        p3.setIsTitle(0);
        p3.setType(2);
        prepTimeData.add(p3);

        PrepTimeData p4 = new PrepTimeData();
        p4.setTitle(getResources().getString(R.string.dinner));
        p4.setData(data.getDinnerTime() + " " + getResources().getString(R.string.mins));
        p4.setIsTitle(0);
        p4.setType(3);
        prepTimeData.add(p4);

        PrepTimeData p5 = new PrepTimeData();
        p5.setData(getResources().getString(R.string.breakup_of_order_prep_order_this_month));
        p5.setIsTitle(1);
        prepTimeData.add(p5);

        // Order counts reuse types 1 to 3, so each meal keeps the same color as its time row
        // above.
        PrepTimeData p6 = new PrepTimeData();
        p6.setTitle(getResources().getString(R.string.breakfast));
        p6.setData(data.getBreakfastOrders() + " " + getResources().getString(R.string.orders));
        p6.setIsTitle(0);
        p6.setType(1);
        prepTimeData.add(p6);

        PrepTimeData p7 = new PrepTimeData();
        p7.setTitle(getResources().getString(R.string.lunch));
        p7.setData(data.getLunchOrders() + " " + getResources().getString(R.string.orders));
        p7.setIsTitle(0);
        p7.setType(2);
        prepTimeData.add(p7);

        PrepTimeData p8 = new PrepTimeData();
        p8.setTitle(getResources().getString(R.string.dinner));
        p8.setData(data.getDinnerOrders() + " " + getResources().getString(R.string.orders));
        p8.setIsTitle(0);
        p8.setType(3);
        prepTimeData.add(p8);

        // A new adapter replaces any previous one, so a repeated setData call redraws the whole
        // list.
        rvPrepTime.setAdapter(new PrepTimeAdapter(prepTimeData));
    }

    @Override
    public void onClick(View v) {
        // Only the subtitle is registered with this listener, in init.
        switch (v.getId()) {
            case R.id.tvPrepSubTitle:
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.prep_time))
                        .setGravity(true)
                        .setMessage(getResources().getString(R.string.prep_time_subtitle))
                        .setPositiveButton(getResources().getString(R.string.text_ok), new CustomAlertDialog.CustomDialogInterface.OnClickListener() {
                            @Override
                            public void onClick() {
                                mAlertDialog.dismiss();
                            }
                        });
                // mAlertDialog is assigned here, before show, so it is set by the time the OK
                // button can be tapped.
                mAlertDialog = builder.create();
                mAlertDialog.show();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter that init attached, after the base fragment's own onDetach has
        // run.
        prepTimePresenter.onDetach();
    }
}
