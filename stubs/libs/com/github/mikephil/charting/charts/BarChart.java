// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls. Each point is drawn as a plain bar from the bottom up to its value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, int index, int count) {
        paint.setColor(set.getColor());
        paint.setStyle(Paint.Style.FILL);
        float bottom = getHeight() - getPaddingBottom();
        for (Entry e : set.getValues()) {
            float x = screenX(e.getX());
            canvas.drawRect(x - 4f + index * 8f / count, screenY(e.getY()), x + 4f, bottom, paint);
        }
    }
}
