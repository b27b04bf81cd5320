package com.ixlevio.documents

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.viewholder.BaseViewHolder

class VehicleDocumentFragmentController(
    view: View,
    onSwipeRefreshListener: () -> Unit
) :
    BaseViewHolder(view), LifecycleObserver {
    private val swipeRefreshListener = onSwipeRefreshListener

    init {
        setUp()
    }

    /**
     * The caller's refresh runs before the views update.
     */
    override fun onRefresh() {
        swipeRefreshListener()
        updateViews()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        unregisterEventBus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEventbus() {
        super.register()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEventBus() {
        super.unregister()
    }
}
