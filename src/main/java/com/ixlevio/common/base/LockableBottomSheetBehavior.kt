/*
 * BottomSheetBehavior that can be locked against user dragging. A private flag set through
 * setDraggable gates each touch and nested-scroll callback overridden here; while it is false,
 * each one returns false or does nothing instead of calling the superclass. The flag starts true,
 * so the sheet behaves normally until locked.
 */
package com.ixlevio.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    private var draggable = true

    constructor() : super()

    /**
     * This constructor is the one CoordinatorLayout uses when the behavior is declared in a layout
     * XML attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setDraggable(draggable: Boolean) {
        // The superclass is not called, so its own draggable setting stays unchanged and only this
        // flag gates input.
        this.draggable = draggable
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Returning false tells the coordinator this behavior does not take part, so it receives
        // none of the later nested-scroll calls for that gesture.
        return if (draggable) super.onStartNestedScroll(
            coordinatorLayout,
            child,
            directTargetChild,
            target,
            axes,
            type
        ) else false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        if (draggable) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    /**
     * Not intercepting means a touch on the sheet never starts a drag.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
        if (draggable) super.onInterceptTouchEvent(parent, child, event) else false

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
        if (draggable) super.onTouchEvent(parent, child, event) else false

    /**
     * Returning false leaves the fling unconsumed, so the scrolling child handles it.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ) =
        if (draggable) super.onNestedPreFling(
            coordinatorLayout,
            child,
            target,
            velocityX,
            velocityY
        ) else false

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // The consumed array is left untouched, so the scrolling child keeps the whole scroll
        // distance.
        if (draggable) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

}
