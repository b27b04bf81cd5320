/*
 * Wraps a view as a BaseViewHolder whose refresh first runs the given swipe callback and then
 * loadData. The holder's initialize and release follow the lifecycle's resume and pause.
 */
package com.ixlevio.documents

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.sheet.BaseViewHolder

class VehicleDocumentFragmentController(
    view: View,
    onSwipeRefreshListener: () -> Unit
) :
    BaseViewHolder(view), LifecycleObserver {
    private val swipeRefreshListener = onSwipeRefreshListener

    init {
        bindViews(rootView)
    }

    override fun refresh() {
        swipeRefreshListener()
        loadData()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // On destroy this calls release again through the pause handler.
        unregisterEventBus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEventbus() {
        super.initialize()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEventBus() {
        super.release()
    }
}
