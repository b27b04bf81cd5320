// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls.
package com.github.mikephil.charting.data;

/** One slice of a pie chart: its value (the entry's y) and an optional label. */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value) {
        this(value, null);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() { return getY(); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }
}
