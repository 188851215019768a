// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; a vertical axis (the chart has one on each side).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
