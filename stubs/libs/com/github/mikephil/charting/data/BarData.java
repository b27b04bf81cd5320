// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls.
package com.github.mikephil.charting.data;

/** The bar series of a BarChart. */
public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
