// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls. Each data set is drawn as a plain line through its points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, int index, int count) {
        paint.setColor(set.getColor());
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);
        List<? extends Entry> values = set.getValues();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            float x = screenX(e.getX());
            float y = screenY(e.getY());
            if (i > 0) {
                Entry p = values.get(i - 1);
                canvas.drawLine(screenX(p.getX()), screenY(p.getY()), x, y, paint);
            }
            canvas.drawCircle(x, y, 3f, paint);
        }
    }
}
