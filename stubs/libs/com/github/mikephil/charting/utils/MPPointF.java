// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls.
package com.github.mikephil.charting.utils;

/** A point with float coordinates. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {}

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
