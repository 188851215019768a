// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; labels an axis from an array: value i shows values[i], values outside the array show
// nothing.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
