// Stand-in for MPAndroidChart (not served here): own small code, written from what
// ComplianceFragment calls; the description corner text. This stand-in holds no text, so it draws nothing either way;
// only the switch ComplianceFragment turns off exists.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
