/*
 * Backs the existing-issues screen for one vehicle: it requests that vehicle's issues from the
 * injected repository, loads them into a list adapter and changes the adapter's filter on user
 * choice. Callers observe the LiveData from fetchExistingIssues, which turns the loader on, and
 * hand each emitted Resource to onReceiveExistingIssues, which turns the loader off and shows
 * either a toast or the data. The repository field is filled by injection in init before any fetch
 * can use it.
 */
package com.ixlevio.reportIssue.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reportIssue.models.ExistingIssuesModel

import network.Resource

import analytics.AnalyticsKeys
import analytics.AnalyticsParams

import analytics.ExistingIssueTracker

import app.di.component.AppComponent
import app.util.ToastUtils

import issuefilter.AllIssuesFilter
import issuefilter.OpenIssueFilter
import issuefilter.PendingIssueFilter
import issuefilter.ResolvedIssueFilter

import issues2.ExistingIssuesAdapter

import javax.inject.Inject

import report.issues.IssuesRepository

class ExistingIssueActivityViewModel(val vehicle: Vehicle?) : ViewModel() {

    @Inject
    lateinit var issuesRepository: IssuesRepository

    var vehicleName = vehicle?.vehicleNumber
    /**
     * Null when the vehicle or its unique id is null, and then passed on as null to the
     * repository.
     */
    var vehicleId = vehicle?.uniqueId?.toLong()

    var existingIssuesList: List<ExistingIssuesModel> = emptyList()

    val existingIssueAdapter = ExistingIssuesAdapter(arrayListOf())
    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()


    init {
        AppComponent.getInstance().getComponent().injectExistingIssueActivityViewModel(this)
    }

    /**
     * Returns the repository's LiveData without observing it, so the loader stays on until
     * onReceiveExistingIssues gets a result.
     */
    fun fetchExistingIssues(): LiveData<Resource<List<ExistingIssuesModel>>>? {
        showLoaderLiveData.postValue(true)
        return issuesRepository.getExistingIssuesForVehicle(vehicleId)
    }

    fun onFilterClicked(filterType: Int) {
        val selectedFilter: String
        // 1: pending, 2: open, 3: resolved, anything else: all
        when (filterType) {
            1 -> {
                existingIssueAdapter.setFilter(PendingIssueFilter())
                selectedFilter = AnalyticsKeys.PENDING_ISSUES_FILTER
            }
            2 -> {
                existingIssueAdapter.setFilter(OpenIssueFilter())
                selectedFilter = AnalyticsKeys.OPEN_ISSUES_FILTER
            }
            3 -> {
                existingIssueAdapter.setFilter(ResolvedIssueFilter())
                selectedFilter = AnalyticsKeys.RESOLVED_ISSUES_FILTER
            }
            else -> {
                existingIssueAdapter.setFilter(AllIssuesFilter())
                selectedFilter = AnalyticsKeys.ALL_ISSUES_FILTER
            }
        }
        // Tracking runs after the filter is set, once per call, even when the same filter is
        // picked again.
        ExistingIssueTracker.track(
            AnalyticsKeys.ISSUE_FILTER_CLICKED,
            AnalyticsParams().putString(AnalyticsKeys.FILTER_TYPE, selectedFilter)
        )
    }

    /**
     * An error wins over data: the list and adapter keep their previous contents and only a
     * generic toast shows. Null data without an error clears the list.
     */
    fun onReceiveExistingIssues(dataWrapper: Resource<List<ExistingIssuesModel>>) {
        showLoaderLiveData.postValue(false)
        if (dataWrapper.getError() != null) {
            ToastUtils.showGenericError()
        } else {
            this.existingIssuesList = dataWrapper.getData() ?: emptyList()
            existingIssueAdapter.refreshData(existingIssuesList)
        }
    }

}
