/*
 * Stand-in for the RichPath library (com.richpath), which the package registry does not serve.
 * Only the members the app calls. A RichPath is one named shape of a RichPathView, kept as a
 * circle that fills the view; it is drawn filled in its fill colour (at its fill alpha) and
 * outlined in its stroke colour.
 */
package com.richpath;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class RichPath {
    private final String name;
    private final RichPathView owner;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int fillColor = Color.GRAY;
    private float fillAlpha = 1f;
    private int strokeColor = Color.TRANSPARENT;

    RichPath(String name, RichPathView owner) {
        this.name = name;
        this.owner = owner;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public String getName() {
        return name;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        owner.invalidate();
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
        owner.invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        owner.invalidate();
    }

    void draw(Canvas canvas, float cx, float cy, float radius, float strokeWidth) {
        fillPaint.setColor(fillColor);
        fillPaint.setAlpha(Math.round(Color.alpha(fillColor) * fillAlpha));
        canvas.drawCircle(cx, cy, radius, fillPaint);
        if (Color.alpha(strokeColor) != 0 && strokeWidth > 0f) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
    }
}
