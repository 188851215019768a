// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; the part of a chart that can be switched on and off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
