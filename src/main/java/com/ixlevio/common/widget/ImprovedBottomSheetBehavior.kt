package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheet behavior the app's sheets declare in their layouts
 * (`app:layout_behavior="com.ixlevio.common.widget.ImprovedBottomSheetBehavior"`).
 */
class ImprovedBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** A sheet state listener, as material's [BottomSheetBehavior.BottomSheetCallback]. */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        /** The behavior of [view], a child of a CoordinatorLayout; fails as material's `from` does. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): ImprovedBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? ImprovedBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with ImprovedBottomSheetBehavior")
        }
    }
}
