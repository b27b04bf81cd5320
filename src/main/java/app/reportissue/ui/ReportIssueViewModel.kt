/*
 * Holds the report issue form state and builds one ConcatAdapter with a title row above the
 * attachment thumbnails. Each time the attachment adapter reports whether adding is allowed, the
 * title row is shown or hidden to match. Tapping the title row posts count through countEvent.
 * Both adapters are lazy and read title and limit once, when first built, so those must be set
 * beforehand. The SingleLiveEvent fields carry results to observers.
 */
package app.reportissue.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ConcatAdapter
import ga.SingleLiveEvent
import com.ixlevio.common.base.ActivityResultModel
import com.ixlevio.reportIssue.models.Attachment

/**
 * ViewModel for report issue and send report views
 *
 */

class ReportIssueViewModel: ViewModel() {

    var subject: String? = null
    private val imageClickListener: ((Uri, Attachment, Int) -> Unit)? = null
    /**
     * Read as maxCount only once, when attachmentAdapter is first built; later changes reach
     * isUnderLimit but not the adapter.
     */
    var limit: Int? = 0
    var title: String? = ""
    var count: Int? = 0
    var attachmentsVisible: Boolean? = false
    var sendEnabled: Boolean? = false

    private val titleAdapter by lazy {
        TitleAdapter(title) {
            countEvent.postValue(count)

        }
    }

    val attachmentAdapter by lazy {
        AttachmentAdapter(ArrayList(), imageClickListener, limit) {
           titleAdapter.setVisible(it)
        }
    }

    fun addImageAttachment(uri: Uri, type: String?) = attachmentAdapter.addAttachment(Attachment(uri = uri.toString(),fileType = type))

    /**
     * Changes only the adapter's displayed-row cap, not its maxCount or this limit property.
     */
    fun setAttachmentLimit(limit: Int) {
        attachmentAdapter.setLimit(limit)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * A limit of 0 or none sets no cap, as for the adapter's maxCount.
     */
    fun isUnderLimit() = limit.let { it == null || it <= 0 || attachmentAdapter.attachments.size < it }

    /**
     * The adapter's live list, not a snapshot.
     */
    val attachments get() = attachmentAdapter.getAttachmentList()

    val concatAdapter by lazy {
        // Title row first, then thumbnails; hiding the title shifts the thumbnails up.
        ConcatAdapter(titleAdapter, attachmentAdapter)
    }

    val countEvent by lazy { SingleLiveEvent<Int>() }
    val successEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val errorEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val loadingEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val toastEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val cropResultEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val viewModelResultEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val pickerResultEvent by lazy { SingleLiveEvent<ActivityResultModel>() }
    val cameraResultEvent by lazy { SingleLiveEvent<ActivityResultModel>() }

}
