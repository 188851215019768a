// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; the legend: one colour mark and label per data set, drawn above the plot while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
