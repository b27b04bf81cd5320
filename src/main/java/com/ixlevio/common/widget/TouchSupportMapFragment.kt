package com.ixlevio.common.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/**
 * A map fragment that reports every touch on the map to a listener before the map handles it
 * (the map screens collapse their option buttons on touch).
 */
class TouchSupportMapFragment : SupportMapFragment() {

    interface TouchListener {
        fun onTouch(event: MotionEvent?): Boolean
    }

    private var touchListener: TouchListener? = null

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mapView = super.onCreateView(inflater, container, savedInstanceState)
        return TouchableWrapper(requireContext()).apply { addView(mapView) }
    }

    private inner class TouchableWrapper(context: Context) : FrameLayout(context) {
        override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
            touchListener?.onTouch(ev)
            return super.dispatchTouchEvent(ev)
        }
    }
}
