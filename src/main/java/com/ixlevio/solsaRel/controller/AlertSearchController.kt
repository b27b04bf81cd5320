/*
 * On construction it sets the search view's hint and styling, puts the adapter in search mode, and
 * registers the query listener built by createQueryListener. onQueryChanged hands each query to
 * the adapter. Both constructor arguments are nullable, and every step uses a safe call, so a null
 * view or adapter just skips its part.
 */
package com.ixlevio.solsaRel.controller

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LifecycleObserver
import app.ui.colors.adjustSearchViewMargins
import app.ui.colors.getStringResource
import app.ui.colors.styleSearchView
import solsaRel.adapters.AlertsAdapter
import com.ixlevio.R
import com.ixlevio.solsaRel.model.Alert
import com.ixlevio.common.eventbus.BaseEvent
import landing.LandingController

/**
 * Wires a SearchView to the search filter of the alerts adapter.
 */
class AlertSearchController(
    private val listener: AlertsAdapter?,
    private val searchView: androidx.appcompat.widget.SearchView?,
) : LandingController<Alert>(), LifecycleObserver {

    /**
     * These calls run during construction, so the search view and adapter must be ready before the
     * controller is created.
     */
    init {
        setupSearchView()
        setupListeners()
    }

    private fun setupListeners() {
        // Search mode is switched on before the listener is attached, so the first query already
        // reaches an adapter in search mode.
        listener?.isSearchEnable = true
        searchView?.setOnQueryTextListener(createQueryListener())
    }

    private fun setupSearchView() {
        searchView?.queryHint = getStringResource(R.string.search_alerts_categories)
        searchView?.styleSearchView()
        searchView?.adjustSearchViewMargins()
    }

    override fun onQueryChanged(query: String) {
        listener?.setSearchQuery(query)
    }

    /**
     * This controller loads nothing itself, so it reports no current event.
     */
    override fun getCurrentEvent(): BaseEvent? {
        return null
    }

    override fun initViews() {
        // Implementation not needed for search controller
    }

    override fun reloadData() {
        // Implementation not needed for search controller
    }
}
