/*
 * Drives the report-issue form for one vehicle: it loads the selectable issues, records the user's
 * choice, prefills the registered phone number and submits the report as a multipart request. The
 * adapter's selection callback stores selectedIssue and signals that the form is active.
 * onClickSubmitIssue turns attachments into file parts and form values into request bodies, logs
 * analytics and returns the repository's LiveData, whose result goes to
 * onReceiveSubmitIssueResponse to post success or show an error and hide the loader. Injection in
 * init must come before the phone lookup, which reads the injected preferences.
 */
package com.ixlevio.reportIssue.viewmodels

import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.reportIssue.models.Attachment
import com.ixlevio.reportIssue.models.SelectIssuesModel

import dagger.Lazy

import network.Resource

import analytics.AnalyticsKeys
import analytics.AnalyticsParams

import analytics.IssueTracker

import app.di.component.AppComponent
import app.ui.colors.parseInput
import app.util.ErrorMessages
import app.util.ToastUtils

import issues2.SelectIssuesAdapter

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import prefs.PrefsStore

import report.issues.IssuesRepository

class ReportIssueActivityViewModel(val vehicle: Vehicle?) : ViewModel() {

    @Inject
    lateinit var issuesRepository: IssuesRepository
    @Inject
    lateinit var sharedPref: Lazy<PrefsStore>

    /**
     * Form field names used as keys of the request map and of the attachment parts.
     */
    private val ATTACHMENT = "attachments[]"
    private val CAT_ID = "category_id"
    private val TRUCK_ID = "truck_id"
    private val PHONE_NO = "phone_number"
    private val TITLE = "title"
    private val DESC = "description"
    private val COUNTRY_CODE = "country_code"

    var vehicleName = vehicle?.vehicleNumber
    var selectedIssue: SelectIssuesModel? = null
    var remarks: String = ""
    var phoneNo: String = ""
    var vehicleId: Long? = vehicle?.uniqueId?.toLong()

    private val selectedIssueListener = object : SelectIssuesAdapter.IssueSelectedListener {
        override fun onIssueSelected(selectIssuesModel: SelectIssuesModel) {
            selectedIssue = selectIssuesModel
            formActiveListenerLiveData.postValue(true)
        }
    }

    /**
     * Starts empty; setSelectIssueList later replaces its items.
     */
    val issueListAdapter = SelectIssuesAdapter(emptyList(), selectedIssueListener)
    val formActiveListenerLiveData = MutableLiveData<Boolean>()
    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val issueReportedSuccessLiveData= MutableLiveData<Boolean>()


    init {
        AppComponent.getInstance().getComponent().injectReportIssueActivityViewModel(this)
        // Needs sharedPref, so it must stay after the injection call above.
        phoneNo = getRegisteredPhoneNo()
    }

    fun fetchSelectIssueList(): LiveData<Resource<List<SelectIssuesModel>>>? {
        showLoaderLiveData.postValue(true)
        return issuesRepository.getSelectIssues(vehicleId)
    }

    fun getRegisteredPhoneNo(): String {
        // The !! makes a null from the store throw instead of returning.
        return sharedPref.get().getString("user_number", "")!!
    }

    /**
     * The phoneNo parameter shadows the property of the same name, so the prefilled number is sent
     * only when the caller passes it.
     */
    fun onClickSubmitIssue(
        countryCode: String? = "",
        phoneNo: String? = "",
        attachmentsList: List<Attachment>?
    ): LiveData<Resource<Boolean>> {
        showLoaderLiveData.postValue(true)
        val attachmentMultipartParts: ArrayList<MultipartBody.Part> = ArrayList()
        attachmentsList?.let {
            for (file in attachmentsList) {
                // An attachment whose part comes back null is dropped, so the part count can be
                // lower than attachmentsList.size, which is the count sent to analytics.
                ErrorMessages.createFilePart(ATTACHMENT, Uri.parse(file.uri))?.let {
                    attachmentMultipartParts.add(it)
                }
            }
        }
        val requestMap = hashMapOf<String, RequestBody?>()
        // When no issue is selected, both the category and the title map to null.
        requestMap[CAT_ID] = selectedIssue?.id?.toString()?.parseInput()
        requestMap[TITLE] = selectedIssue?.name?.parseInput()
        requestMap[DESC] = remarks.parseInput()
        requestMap[PHONE_NO] = phoneNo?.parseInput()
        requestMap[COUNTRY_CODE] = countryCode?.parseInput()
        // Long?.toString() yields the text "null" when there is no vehicle id, so this entry is
        // never null.
        requestMap[TRUCK_ID] = vehicleId.toString().parseInput()
        // IS_REGISTERED_NUMBER is true only when the submitted phone equals the stored number; a
        // null phone compares false.
        IssueTracker.trackIssueReport(
            AnalyticsKeys.ISSUE_REPORTED,
            AnalyticsParams().putInt(
                AnalyticsKeys.ISSUE_CATEGORY_ID, selectedIssue?.id
            )
                .putInt(AnalyticsKeys.ATTACHMENT_COUNT, attachmentsList?.size ?: 0)
                .putBoolean(AnalyticsKeys.REMARKS_ADDED, remarks.isNotBlank())
                .putBoolean(AnalyticsKeys.IS_REGISTERED_NUMBER, phoneNo == getRegisteredPhoneNo())
        )
        return issuesRepository.submitParts(requestMap, attachmentMultipartParts)
    }

    /**
     * Only data equal to true counts as success; false or null shows the error's message, which
     * may itself be null. The loader is hidden in both cases.
     */
    fun onReceiveSubmitIssueResponse(data: Resource<Boolean>) {
        if (data.getData() == true)
            issueReportedSuccessLiveData.postValue(true)
        else
            ToastUtils.showErrorMessage(data.getError()?.message)
        showLoaderLiveData.postValue(false)
    }

    /**
     * An error leaves the adapter's current items unchanged; null data without an error empties
     * the list.
     */
    fun setSelectIssueList(dataWrapper: Resource<List<SelectIssuesModel>>) {
        showLoaderLiveData.postValue(false)
        if (dataWrapper.getError() != null) {
            ToastUtils.showGenericError()
        } else {
            issueListAdapter.setItems(dataWrapper.getData() ?: emptyList())
        }
    }
}
