package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.chip.ChipGroup

/**
 * A chip group that, while collapsed, shows only its first [collapsedRowCount] rows. Once its
 * chips need more rows than that, the collapse-threshold listener is told (so a "view all" link
 * can show); once they fit again, the chip-removal-threshold listener is told.
 */
class CollapsibleChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChipGroup(context, attrs) {

    var collapsedRowCount = 1

    private var expanded = false
    private var collapseThresholdListener: (() -> Unit)? = null
    private var chipRemovalThresholdListener: (() -> Unit)? = null

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        requestLayout()
    }

    fun setCollapseThresholdListener(listener: (() -> Unit)?) {
        collapseThresholdListener = listener
    }

    fun setChipRemovalThresholdListener(listener: (() -> Unit)?) {
        chipRemovalThresholdListener = listener
    }

    /** Height of the rows shown while collapsed; 0 while every chip fits in those rows. */
    private var collapsedHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!expanded && collapsedHeight > 0 && measuredHeight > collapsedHeight) {
            setMeasuredDimension(measuredWidth, collapsedHeight)
        }
    }

    override fun onLayout(sizeChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(sizeChanged, left, top, right, bottom)
        val rowTops = (0 until childCount).map { getChildAt(it) }
            .filter { it.visibility != View.GONE }
            .map { it.top }
            .distinct()
            .sorted()
        if (rowTops.size > collapsedRowCount) {
            val height = rowTops[collapsedRowCount]
            val needsMeasure = height != collapsedHeight
            collapsedHeight = height
            collapseThresholdListener?.invoke()
            if (needsMeasure && !expanded) post { requestLayout() }
        } else {
            val needsMeasure = collapsedHeight != 0
            collapsedHeight = 0
            chipRemovalThresholdListener?.invoke()
            if (needsMeasure) post { requestLayout() }
        }
    }
}
