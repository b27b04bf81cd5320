// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

/** The data of a pie chart: one data set and how its values are labelled. */
public class PieData extends ChartData<PieDataSet> {
    private float valueTextSize = 10f;
    private int valueTextColor = 0xFF000000;
    private IValueFormatter valueFormatter;

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float size) { this.valueTextSize = size; }

    public int getValueTextColor() { return valueTextColor; }

    public void setValueTextColor(int color) { this.valueTextColor = color; }

    public IValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(IValueFormatter formatter) { this.valueFormatter = formatter; }
}
