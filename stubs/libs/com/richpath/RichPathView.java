/*
 * Stand-in for the RichPath library (com.richpath), which the package registry does not serve.
 * Only the members the app calls. RichPathView is an ImageView that keeps its paths by name: a
 * path comes into being the first time it is looked up, and each is drawn, in the order it was
 * first looked up, as a solid circle filling the view in its own colours, over the image.
 */
package com.richpath;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

public class RichPathView extends ImageView {
    private final Map<String, RichPath> paths = new LinkedHashMap<>();

    public RichPathView(Context context) {
        super(context);
    }

    public RichPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RichPath findRichPathByName(String name) {
        if (name == null) {
            return null;
        }
        RichPath path = paths.get(name);
        if (path == null) {
            path = new RichPath(name, this);
            paths.put(name, path);
            invalidate();
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float strokeWidth = getResources().getDisplayMetrics().density;
        for (RichPath path : paths.values()) {
            path.draw(canvas, cx, cy, radius, strokeWidth);
        }
    }
}
