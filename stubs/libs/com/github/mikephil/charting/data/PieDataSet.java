// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie, one colour per slice, and whether their values are drawn. */
public class PieDataSet extends DataSet<PieEntry> {
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) {
        this.colors = colors == null ? new ArrayList<Integer>() : colors;
    }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
}
