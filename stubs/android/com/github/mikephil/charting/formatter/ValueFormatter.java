// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
