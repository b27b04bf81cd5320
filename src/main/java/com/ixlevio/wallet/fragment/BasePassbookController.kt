/*
 * Drives a paged list of wallet transactions inside a view holder. Construction injects the HTTP
 * service, sets up the list and an endless-scroll listener, and asks for the wallet. The service
 * calls return nothing here; results come back as MessageEvent posts handled on the main thread,
 * and the subclass interprets them through onPassbookEvent. Paging state is shared by the scroll
 * listener, the subclass's request and response code, and resetState.
 */
package com.ixlevio.wallet.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.sheet.BaseViewHolder
import com.ixlevio.R
import app.binding.WalletPassbookBinding
import app.di.component.AppComponent
import common.events.MessageEvent
import pagination.EndlessScrollListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.dashboard.service.DashboardHttpService
import javax.inject.Inject

abstract class BasePassbookController(
    val binding: WalletPassbookBinding,
    val type: Int
) : BaseViewHolder(binding.root),LifecycleObserver{

    @Inject
    lateinit var dashboardHttpService: DashboardHttpService


    /**
     * Assigned in setupRecyclerView, and setupScrollListener reads it, so the recycler must be set
     * up before the listener is added.
     */
    lateinit var linearLayoutManager: LinearLayoutManager
    val context : Context= binding.root.context
    var count = 0
    var loadingMore = false
    var lastPage = false
        private set
    var pageIndex = -1
    var pageStart= 0
    /**
     * Starts as the window 0 to 10 and moves forward by PAGE_SIZE for each page the scroll
     * listener requests.
     */
    var pageEnd: Int = pageStart + PAGE_SIZE

    companion object {
        private const val PAGE_SIZE = 10
    }

    init {
        setUp()
        // Injection has to come before loadPassbook, which uses dashboardHttpService;
        // setupRecyclerView may be overridden and runs here, before the subclass's own property
        // initializers.
        AppComponent.getInstance().getComponent().injectBasePassbookController(this)
        setupRecyclerView()
        setupScrollListener()
        initViews(binding.root)
        emptyView.setMessage(context.getString(R.string.no_internet), context.getString(R.string.wall_txns_display), context.getString(R.string.connect_internet_to_view))
        loadPassbook()
    }

    private fun setupScrollListener() {
        binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            override fun isLastPage(): Boolean {
                return lastPage
            }

            override fun isLoading(): Boolean {
                return loadingMore
            }

            // loadingMore is set first so isLoading stops the listener from firing again; a window
            // of 0 to 10 becomes 10 to 20, then 20 to 30.
            override fun onLoadMore() {
                loadingMore = true
                // Shift the requested range forward by one page
                pageStart = pageEnd
                pageEnd += PAGE_SIZE
                requestInitialPage()
            }
        })
    }

    open fun setupRecyclerView() {
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Puts paging back to the first window, 0 to 10, and clears the loading and last-page flags.
     */
    open fun resetState() {
        pageStart = 0
        pageEnd = pageStart + PAGE_SIZE
        count = 0
        loadingMore = false
        lastPage = false
        pageIndex = -1
    }

    abstract fun updateBalance()


    fun loadPassbook() {
        dashboardHttpService.getWallet(type.toString())

    }

    // A page shorter than PAGE_SIZE means there is nothing more to load
    fun updateLastPage() {
        // count holds the size of the latest response, so 7 items sets lastPage to true, while 10
        // leaves it false and scrolling may ask for more.
        lastPage = count < PAGE_SIZE
    }

    fun showError() {
        hideLoading()
        emptyView.setMessage(context.getString(R.string.some_err_occ), context.getString(R.string.wall_txns_display), context.getString(R.string.pull_to_refresh))
        emptyView.show()
        binding.recyclerView.visibility = View.GONE
    }

    abstract fun requestInitialPage()

    abstract fun onPassbookEvent(dashboardEventBus: MessageEvent)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        release()
    }

    /**
     * Every MessageEvent reaches both subscribers; this one reacts only to the balance refresh
     * message, while the next forwards every event to the subclass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReeived(dashboardEventBus: MessageEvent) {
        if (dashboardEventBus.message == "wallet_ui_refresh_success") {
            updateBalance()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPerformanceDataReceived(dashboardEventBus: MessageEvent) {
        onPassbookEvent(dashboardEventBus)
    }
}
