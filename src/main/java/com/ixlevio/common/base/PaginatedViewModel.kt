/*
 * Drives offset-based paging for a list screen. fetchDataFromServer computes the next start and
 * end indexes from the page size and passes them to the subclass's fetchPage. The subclass reports
 * results back through onDataLoaded, which clears the loading flag, updates the LiveData
 * visibility flags and appends items to the adapter. createPaginationListener returns a scroll
 * listener that requests the next page through the same path, consulting isLoading and isLastPage
 * first.
 */
package com.ixlevio.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import pagination.PaginationListener

abstract class PaginatedViewModel<T> : ViewModel() {

    private var loading = false
    private var startIndex = 0
    private var endIndex = 0
    private var totalCount = 0
    private val showContent = MutableLiveData<Boolean>()
    private val showProgress = MutableLiveData<Boolean>()
    private val showPaginationLoader = MutableLiveData<Boolean>()
    private val showEmptyState = MutableLiveData<Boolean>()

    fun fetchDataFromServer(fromStart: Boolean = true) {
        // Stays true until onDataLoaded runs, which blocks further page requests from the scroll
        // listener.
        loading = true
        // With a page size of 20, the first call gives 0 to 20 and a later call with fromStart
        // false gives 20 to 40.
        startIndex = if (fromStart) 0 else endIndex
        endIndex = startIndex + getPageSize()
        // The pagination loader is shown only for later pages; nothing here shows a loader for the
        // first page.
        if (startIndex != 0) {
            showPaginationLoader.value = true
        }
        fetchPage(startIndex, endIndex, fromStart)
    }

    private fun resetPagination() {
        startIndex = 0
        endIndex = startIndex + getPageSize()
        loading = false
    }

    fun refresh() {
        resetPagination()
        // fetchDataFromServer with its default recomputes the same window from index 0 and sets
        // loading back to true.
        fetchDataFromServer()
    }

    fun getShowProgress(): MutableLiveData<Boolean> {
        return showProgress
    }

    fun getShowContent(): MutableLiveData<Boolean> {
        return showContent
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun createPaginationListener(layoutManager: LinearLayoutManager): PaginationListener {
        return object : PaginationListener(layoutManager, LOCAL_THRESHOLD_ITEM_COUNT) {
            override fun isLastPage(): Boolean {
                return this@PaginatedViewModel.isLastPage()
            }

            override fun isLoading(): Boolean {
                return this@PaginatedViewModel.isLoading()
            }

            override fun loadMoreItems() {
                // Continues from the current endIndex.
                this@PaginatedViewModel.fetchDataFromServer(false)
            }
        }
    }

    abstract fun getPageSize(): Int

    abstract fun isLastPage(): Boolean

    abstract fun getAdapter(): PaginatedAdapter<T>?

    fun getShowEmptyState(): MutableLiveData<Boolean> {
        return showEmptyState
    }

    fun getShowPaginationLoader(): MutableLiveData<Boolean> {
        return showPaginationLoader
    }

    fun isLoading(): Boolean {
        return loading
    }

    abstract fun fetchPage(startIndex: Int, endIndex: Int, fromStart: Boolean)

    /**
     * Uses LiveData setValue, so it must be called on the main thread.
     */
    fun onDataLoaded(dataList: List<T>) {
        loading = false
        showPaginationLoader.value = false
        showProgress.value = false
        showContent.value = true
        // Any empty response, including one for a later page, sets the empty-state flag and leaves
        // the adapter unchanged.
        if (dataList.isEmpty()) {
            showEmptyState.value = true
        } else {
            showEmptyState.value = false
            val adapter = getAdapter()
            // If getAdapter returns null, the loaded items are not added anywhere.
            adapter?.addAll(dataList)
        }
    }

    fun setTotalCount(totalCount: Int) {
        // Only stored here; deciding the last page is left to the subclass's isLastPage.
        this.totalCount = totalCount
    }

    companion object {
        const val LOCAL_THRESHOLD_ITEM_COUNT = 5
    }
}
