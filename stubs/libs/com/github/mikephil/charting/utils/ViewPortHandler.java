// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls (none: formatters receive it and do not read it).
package com.github.mikephil.charting.utils;

/** The drawing area of a chart. */
public class ViewPortHandler {
}
