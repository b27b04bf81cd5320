// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A labelled series of entries drawn in one colour. */
public class DataSet<T extends Entry> {
    private final List<T> values;
    private final String label;
    private int color = 0xFF1E88E5;

    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<T>() : values;
        this.label = label;
    }

    public List<T> getValues() { return values; }

    public String getLabel() { return label; }

    public int getEntryCount() { return values.size(); }

    public T getEntryForIndex(int index) { return values.get(index); }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }
}
