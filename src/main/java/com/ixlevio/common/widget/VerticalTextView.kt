/*
 * Measures the text as if laid out horizontally, then swaps width and height. It draws the text
 * rotated a quarter turn counter-clockwise, so it reads upward.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text runs bottom to top, as a chart's vertical axis title. */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The specs go in swapped so the lines are measured against the view's height; for
        // example, a 120×20 measure becomes a 20-wide, 120-tall view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        // Moving the origin to the bottom edge before rotating by -90 makes the text's x axis run
        // up the view.
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-90f)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
