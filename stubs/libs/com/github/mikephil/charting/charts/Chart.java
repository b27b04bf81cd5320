// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the package registry does not serve:
// only the members this app calls. It draws its data as plain lines or bars, scaled to the view, and reports
// the point nearest a touch to its listener and marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnChartValueSelectedListener selectionListener;
    private MarkerView marker;
    private Entry highlighted;
    private Highlight highlight;
    private float minX, maxX, minY, maxY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        computeBounds();
        invalidate();
    }

    public T getData() { return data; }

    /** Drops the data and the selection; the chart draws nothing until new data is set. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) marker.setChartView(this);
    }

    public MarkerView getMarker() { return marker; }

    private void computeBounds() {
        minX = Float.MAX_VALUE; maxX = -Float.MAX_VALUE; minY = 0f; maxY = -Float.MAX_VALUE;
        if (data == null) return;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
            }
        }
    }

    protected boolean hasPoints() {
        return data != null && maxX >= minX && maxY > -Float.MAX_VALUE;
    }

    protected float screenX(float x) {
        float span = maxX - minX;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (span == 0f ? w / 2f : (x - minX) / span * w);
    }

    protected float screenY(float y) {
        float span = maxY - minY;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + h - (span == 0f ? h / 2f : (y - minY) / span * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data, this stub draws nothing at all. MPAndroidChart instead draws its no-data
        // text.
        if (!hasPoints()) return;
        List<? extends DataSet<? extends Entry>> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(canvas, sets.get(i), i, sets.size());
        }
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted, highlight);
            marker.draw(canvas, screenX(highlighted.getX()), screenY(highlighted.getY()));
        }
    }

    protected abstract void drawDataSet(Canvas canvas, DataSet<? extends Entry> set, int index, int count);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub, any touch that ends selects the nearest point, including one that ends a
        // drag. In MPAndroidChart, only a tap highlights a point, and tapping the highlighted
        // value again clears the highlight.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        if (!hasPoints()) return true;
        float best = Float.MAX_VALUE;
        Entry nearest = null;
        int nearestSet = -1;
        List<? extends DataSet<? extends Entry>> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float dx = screenX(e.getX()) - event.getX();
                float dy = screenY(e.getY()) - event.getY();
                float d = dx * dx + dy * dy;
                if (d < best) { best = d; nearest = e; nearestSet = i; }
            }
        }
        if (nearest == null) {
            highlighted = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlighted = nearest;
            highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
            if (selectionListener != null) selectionListener.onValueSelected(nearest, highlight);
        }
        invalidate();
        return true;
    }
}
