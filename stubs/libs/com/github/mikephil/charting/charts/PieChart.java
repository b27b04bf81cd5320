// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls. The slices are drawn as a plain ring, each in its colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, int index, int count) {
        List<Integer> colors = ((PieDataSet) set).getColors();
        float total = 0f;
        for (Entry e : set.getValues()) total += e.getY();
        if (total <= 0f) return;
        // the ring's stroke (a sixth of the oval) is centred on the oval: the oval leaves room for its outer half
        float size = (Math.min(getWidth(), getHeight()) - 8f) * 6f / 7f;
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 6f);
        float start = -90f;
        List<? extends Entry> values = set.getValues();
        for (int i = 0; i < values.size(); i++) {
            float sweep = values.get(i).getY() / total * 360f;
            paint.setColor(colors.isEmpty() ? set.getColor() : colors.get(i % colors.size()));
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }
}
