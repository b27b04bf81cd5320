/*
 * Connects an androidx SearchView to a LandingController, passing each query change to the
 * searchListener lambda and keeping the last query. The view arrives later through
 * attachSearchView. Until then, setSearchHint and clearSearch do nothing. On ON_DESTROY the view
 * reference is released.
 */
package com.ixlevio.common.controller

import model.Alert2
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.colors.adjustSearchViewMargins
import app.ui.colors.getStringResource
import app.ui.colors.styleSearchView
import com.ixlevio.R
import com.ixlevio.common.eventbus.BaseEvent
import landing.LandingController

class SearchController<T : Alert2>(private val searchListener: (query: String) -> Unit) : LandingController<T>(),
    LifecycleObserver {
    private var searchView: SearchView? = null
    private var query: String = ""

    /**
     * Calling this again rebinds the listener and restores the default hint, replacing any hint
     * from setSearchHint.
     */
    fun attachSearchView(searchView: SearchView?) {
        this.searchView = searchView
        bindQueryListener()
        configureSearchView()
    }

    private fun bindQueryListener() {
        searchView?.setOnQueryTextListener(createQueryListener())
    }

    private fun configureSearchView() {
        searchView?.queryHint = getStringResource(R.string.search_title)
        searchView?.styleSearchView()
        searchView?.adjustSearchViewMargins()
    }

    fun setSearchHint(searchHintText: String) {
        searchView?.queryHint = searchHintText
    }


    /**
     * The query is stored before the listener runs, so the field already holds the new value when
     * the callback fires.
     */
    override fun onQueryChanged(query: String) {
        this.query = query
        searchListener.invoke(query)
    }

    override fun initViews() {
        // No specific initialization required for the search view.
    }

    override fun reloadData() {
    }

    override fun getCurrentEvent(): BaseEvent? = null


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Base-class cleanup runs before the view reference is dropped.
        super.onDestroy()
        searchView = null
    }

    fun clearSearch() {
        // Passing false empties the field without submitting the empty query.
        searchView?.setQuery("", false)
        searchView?.clearFocus()
    }

}
