/*
 * Draws this week's and last week's figures as two lines on one chart. A radio group switches
 * between revenue, delivered orders and orders cancelled by the user. Each selection asks the
 * presenter for data by a status id (0, 6 or 7) and relabels the rotated y-axis text. The
 * presenter answers through setData with the same id, which decides whether totals or order counts
 * are plotted. Checking the revenue button at the end of init fires the listener, so the first
 * request goes out while the screen is built.
 */
package com.belrolin.mvp.ui.more_items.compliance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.compliance_data.Data;
import com.belrolin.mvp.ui.base.BaseFragment;

import java.util.ArrayList;

public class ComplianceFragment extends BaseFragment implements ComplianceView {
    private LineChart chart;
    private RadioGroup rgComplianceSelection;
    private TextView tvYAxis;
    /**
     * Both point lists are rebuilt from scratch on every setData call.
     */
    private ArrayList<Entry> yAxisDataThisWeek;
    private ArrayList<Entry> yAxisDataLastWeek;
    private CompliancePresenter compliancePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compliance, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        chart = view.findViewById(R.id.chart);
        tvYAxis = view.findViewById(R.id.tvYAxis);
        rgComplianceSelection = view.findViewById(R.id.rgComplianceSelection);

        // The presenter must exist before the revenue button is checked below, because that check
        // triggers a request.
        compliancePresenter = new CompliancePresenterImp(this);
        compliancePresenter.onAttach();

        RotateAnimation rotateAnimation =
                (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.text_rotate);
        // fillAfter keeps the label in its rotated end state once the animation finishes.
        rotateAnimation.setFillAfter(true);
        tvYAxis.setAnimation(rotateAnimation);

        rgComplianceSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbRevenue:

                        // Status id 0 selects revenue. The interactor sends no status_id filter
                        // for it.
                        compliancePresenter.getComplianceData(0);
                        tvYAxis.setText(getResources().getString(R.string.revenue));
                        break;
                    case R.id.rbDeliveredOrder:

                        compliancePresenter.getComplianceData(6);
                        tvYAxis.setText(getResources().getString(R.string.orders));
                        break;
                    case R.id.rbCancelByYou:

                        compliancePresenter.getComplianceData(7);
                        tvYAxis.setText(getResources().getString(R.string.orders));
                        break;
                }
            }
        });
        // Revenue is shown first.
        rgComplianceSelection.check(R.id.rbRevenue);
    }

    @Override
    public void setData(Data data, int statusId) {
        // Any statusId other than 0, 6 or 7 leaves both lists empty, so the chart shows no points.
        yAxisDataThisWeek = new ArrayList<>();
        yAxisDataLastWeek = new ArrayList<>();
        // 0 for revenue, 6 for delivered orders, 7 for orders cancelled by you
        if (statusId == 0) {

            for (int i = 0; i < data.getCurWeekData().size(); i++) {
                // X positions start at 1, so the first day of data sits under label index 1 ("S").
                // Each value goes through String.valueOf and then Float.valueOf, so a total of
                // 12.5 becomes the string "12.5" and then 12.5f.
                yAxisDataThisWeek.add(new Entry(i + 1, Float.valueOf(String.valueOf(data.getCurWeekData().get(i).getTotalPrice()))));
            }

            for (int i = 0; i < data.getPrevWeekData().size(); i++) {
                yAxisDataLastWeek.add(new Entry(i + 1, Float.valueOf(String.valueOf(data.getPrevWeekData().get(i).getTotalPrice()))));
            }

        } else if (statusId == 6 || statusId == 7) {
            for (int i = 0; i < data.getCurWeekData().size(); i++) {
                // Same layout as revenue, but the y value is the order count for the day.
                yAxisDataThisWeek.add(new Entry(i + 1, Float.valueOf(String.valueOf(data.getCurWeekData().get(i).getOrdersCount()))));
            }

            for (int i = 0; i < data.getPrevWeekData().size(); i++) {
                yAxisDataLastWeek.add(new Entry(i + 1, Float.valueOf(String.valueOf(data.getPrevWeekData().get(i).getOrdersCount()))));
            }
        }

        // Index 0 holds a filler label because data points start at x = 1. Indexes 1 to 7 label
        // the days.
        String[] xAxisData = new String[] {"0","S","M","T","W","T","F","S"};

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        


        // This week is drawn in red and last week in yellow, which tells the two lines apart since
        // the legend is turned off.
        LineDataSet lineDataSet1 = new LineDataSet(yAxisDataThisWeek, "DataSet1");
        lineDataSet1.setColor(getResources().getColor(R.color.compliance_red));
        lineDataSet1.setCircleColor(getResources().getColor(R.color.compliance_red));
        dataSets.add(lineDataSet1);

        LineDataSet lineDataSet2 = new LineDataSet(yAxisDataLastWeek, "DataSet2");
        lineDataSet2.setColor(getResources().getColor(R.color.compliance_yellow));
        lineDataSet2.setCircleColor(getResources().getColor(R.color.compliance_yellow));
        dataSets.add(lineDataSet2);

        // Removes grid lines, puts day labels at the bottom, hides right-axis labels and disables
        // zooming.
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getAxisRight().setDrawLabels(false);
        chart.setScaleEnabled(false);

        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisData));
        chart.setData(new LineData(dataSets));
        // Animates the lines drawing in along the x axis over 2000 ms.
        chart.animateX(2000);
        chart.invalidate();
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
    }
}
