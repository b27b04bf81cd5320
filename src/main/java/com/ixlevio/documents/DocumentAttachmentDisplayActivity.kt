/*
 * Shows the attachments passed in the launching intent as swipeable pages, with arrow buttons and
 * an options menu to download, share or delete the attachment on the current page. The list and
 * the start index come from intent extras in onCreate. After that, the pager's current item is the
 * index every action uses to pick an attachment from the adapter's list. Each page scroll updates
 * the arrows and invalidates the menu, so onPrepareOptionsMenu re-decides whether download is
 * offered. Download and share requests can also arrive as event bus messages while the activity is
 * started. Deleting posts an event with the attachment and its index, then closes the screen.
 */
package com.ixlevio.documents

import document.ui.AttachmentAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.binding.DocumentAttachmentDisplayBinding
import com.ixlevio.R
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.documents.models.Document
import com.ixlevio.taltazo.TaltazoDownloader
import com.ixlevio.reportIssue.models.Attachment
import downloader.DocumentDownloader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.pdf.DocumentListEvent
import app.pdf.PdfHelper.getFileName
import app.pdf.PdfHelper.isHttpUrl
import app.pdf.PdfHelper.isPdf
import permissions.PermissionsManager
import app.ui.colors.ColorStyler
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibleOrGone
import app.ui.colors.unregisterEventBus
import app.util.PermissionHelper

class DocumentAttachmentDisplayActivity : MediaPickerBaseActivity() {

    private lateinit var binding: DocumentAttachmentDisplayBinding
    /**
     * Null when the intent has no attachment list; every action then works with a null current
     * attachment.
     */
    private var attachmentAdapter: AttachmentAdapter? = null
    /**
     * Created lazily because it takes this activity as its constructor argument; it is first built
     * on a download.
     */
    private val tracker by lazy { TaltazoDownloader(this) }

    /**
     * Holds the same list the adapter was built from; it drives the arrow visibility and the
     * download menu check.
     */
    private var attachments: List<Attachment>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the views created from then
        // on.
        setTheme(R.style.AppTheme)
        supportActionBar?.let { ColorStyler.setActionBarBackground(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        super.onCreate(savedInstanceState)
        binding = DocumentAttachmentDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentAndSetupPager()
    }

    private fun readIntentAndSetupPager() {
        // Both extras are read only once here; a missing list leaves the pager with no adapter.
        attachments =
            intent.getParcelableArrayListExtra("attachment_list")
        val position =
            intent.getIntExtra("attachment_position", 0)
        attachmentAdapter = attachments?.let { AttachmentAdapter(it) }
        binding.viewPager.adapter = attachmentAdapter
        // Passing false jumps without animation, so with position 2 and three attachments the
        // third page shows at once.
        binding.viewPager.setCurrentItem(position, false)
        setUpClickListeners()
        registerPageChangeListener()
    }

    private fun setUpClickListeners() {
        binding.nextArrowIv.setOnClickListener {
            onNextClicked(it)
        }
        binding.previousArrowIv.setOnClickListener {
            onPreviousClicked(it)
        }
    }

    private fun onNextClicked(view: View) {
        // ViewPager2 clamps the index to the adapter range, so pressing next on the last page
        // keeps it there.
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
    }

    private fun onPreviousClicked(view: View) {
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
    }

    private fun registerPageChangeListener() {
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This runs on every scroll callback, not only when a page is selected. With three
                // attachments, lastIndex is 2, so page 2 hides next and page 0 hides previous. A
                // null list gives a null lastIndex, which leaves next visible.
                binding.nextArrowIv.setVisibleOrGone(
                    position != attachments?.lastIndex
                )
                binding.previousArrowIv.setVisibleOrGone(
                    position != 0
                )
                // Forces onPrepareOptionsMenu to run again so the download item follows the page
                // now showing.
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_pdf_view, menu)
        // Delete is removed unless the caller passed is_editable as true. It is then also hidden
        // when the documents permissions say not writable. Null permissions compare as not false,
        // so delete stays.
        if (!intent.getBooleanExtra("is_editable", false))
            menu?.removeItem(R.id.delete)
        val deleteItem = menu?.findItem(R.id.delete)
        val readWritePermissions =
            PermissionsManager.documentsPermissions
        if (readWritePermissions?.isWritable == false && deleteItem != null)
            deleteItem.isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStart() {
        // Registered in onStart and unregistered in onStop, so bus messages are handled only while
        // the activity is started.
        this.registerEventBus()
        super.onStart()
    }

    override fun onStop() {
        this.unregisterEventBus()
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteEventReceived(documentNavigationEvent: DocumentListEvent) {
        // Only these two messages are acted on; any other message, delete included, is ignored
        // here.
        when (documentNavigationEvent.message) {
            "download_document_file" -> downloadCurrentAttachment()
            "share_document_file" -> checkStoragePermissionAndShare()
        }
    }

    private fun downloadCurrentAttachment() {
        val currentAttachment =
            attachmentAdapter?.list?.get(binding.viewPager.currentItem)
        // Without permission only a request with code 1003 is made, and this method does not retry
        // the download afterwards.
        if (PermissionHelper.hasStoragePermission(this)) {
            val fileName = getFileName(
                currentAttachment?.uri,
                currentAttachment?.id
            )
            // The file type alone picks the path; both paths pass the same uri and name, with
            // different type and event strings.
            if (isPdf(currentAttachment?.fileType))
                trackPdfDownload(
                    currentAttachment?.uri,
                    fileName
                )
            else
                trackImageDownload(
                    currentAttachment?.uri,
                    fileName
                )
        } else {
            // Request code for the storage permission asked before a download
            PermissionHelper.requestStoragePermissions(
                this,
                1003
            )
        }
    }

    private fun trackImageDownload(fileUri: String?, fileName: String) {
        // A null uri means nothing is passed to the tracker.
        fileUri?.let {
            tracker.download(
                it,
                "type_doc_image",
                fileName,
                "event_download_corousel_image"
            )
        }
    }

    private fun trackPdfDownload(fileUri: String?, fileName: String) {
        fileUri?.let {
            tracker.download(
                it,
                "type_doc_pdf",
                fileName,
                "event_download_pdf_view"
            )
        }
    }

    private fun deleteCurrentAttachment() {
        val currentAttachment =
            attachmentAdapter?.list?.get(binding.viewPager.currentItem)
        val position = binding.viewPager.currentItem
        // Pairs the attachment with its pager index so that a DocumentListEvent subscriber gets
        // both.
        val deleteDocEventModel = DeleteDocumentEventModel(
            currentAttachment,
            position
        )
        EventBus.getDefault()
            .post(
                DocumentListEvent(
                    "document_delete_position",
                    deleteDocEventModel
                )
            )
        // The screen closes right after posting, whatever any subscriber does with the event.
        finish()
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.download)?.let {
            // Download is offered only when the current attachment's uri passes isHttpUrl.
            it.isVisible = isHttpUrl(attachments?.get(binding.viewPager.currentItem)?.uri)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.download -> downloadCurrentAttachment()
            R.id.share -> checkStoragePermissionAndShare()
            R.id.delete -> deleteCurrentAttachment()
            else -> {
            }
        }
        // Returns true for every item, including ids matched by no branch.
        return true
    }

    private fun checkStoragePermissionAndShare() {
        val currentAttachment =
            attachmentAdapter?.list?.get(binding.viewPager.currentItem)
        // Runtime storage permission is checked only from API 23; older devices share at once. The
        // request uses code 1002.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (PermissionHelper.hasStoragePermission(this))
                shareAttachment(currentAttachment)
            else {
                // Request code for the storage permission asked before sharing
                PermissionHelper.requestStoragePermissions(
                    this,
                    1002
                )
            }
        else {
            shareAttachment(currentAttachment)
        }
    }

    private fun shareAttachment(currentAttachment: Attachment?) {
        // PDFs are shared from pdfUri through a chooser, while every other type goes to
        // DocumentDownloader with its uri.
        if (isPdf(currentAttachment?.fileType))
            sharePdf(currentAttachment?.pdfUri)
        else
            downloadFile(currentAttachment?.uri)
    }

    private fun downloadFile(fileUrl: String?) {
        fileUrl?.let {
            // Builds the downloader with a default Document and a one-element list holding the
            // parsed url.
            DocumentDownloader(
                this,
                Document(),
                listOf(Uri.parse(fileUrl))
            ).start()
        }
    }


    private fun sharePdf(fileUrl: String?) {
        fileUrl?.let {
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse(fileUrl)
            )
            share.type = "application/pdf"
            val pdfShareIntent =
                Intent.createChooser(share, "Share")
            // This assignment replaces any flags already on the chooser intent before NEW_TASK is
            // added. The read grant lets the chosen app open the stream uri.
            pdfShareIntent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            pdfShareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(pdfShareIntent)
        }
    }

    companion object
}
