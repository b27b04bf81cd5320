/*
 * Enqueues file downloads with the system DownloadManager and reports their outcome through a
 * broadcast receiver owned by the same instance. downloadFile maps the file type to a MIME type,
 * checks storage permission, builds the request and records the returned id, registering the
 * receiver on first use. When the completion broadcast for that id arrives, the receiver queries
 * its status and shows a toast. On success it also posts a SimpleEvent carrying the last source.
 */
package com.ixlevio.taltazo

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.R
import com.ixlevio.common.eventbus.SimpleEvent
import org.greenrobot.eventbus.EventBus
import app.util.PermissionHelper
import app.util.ToastUtils
import app.util.UserSession
import java.util.regex.Pattern

class TaltazoDownloader(val context: Context) {

    companion object

    /**
     * Holds only the latest enqueued id, so a completion broadcast for an earlier download is
     * ignored once another one has been enqueued.
     */
    private var downloadId: Long = 0
    /**
     * Stays null until downloadFile gets a non-blank source; only after that does a successful
     * download post an event.
     */
    private var lastSource: String? = null

    /**
     * Null when the service cannot be cast to DownloadManager; every use is null-safe, so no
     * download is enqueued in that case.
     */
    private val downloadManager: DownloadManager? by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
    }

    private val receiver: DownloadCompleteReceiver by lazy { DownloadCompleteReceiver() }

    inner class DownloadCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A broadcast without an id yields -1, and downloadId stays 0 until the first enqueue.
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)?.let { id ->
                if (downloadId == id &&
                    "android.intent.action.DOWNLOAD_COMPLETE" == intent.action
                ) {
                    val query = DownloadManager.Query()
                    query.setFilterById(id)
                    downloadManager?.query(query)?.use { cur ->
                        val status = if (cur.moveToFirst()) cur else null
                        status?.let {
                            if (it.count > 0) {
                                // Statuses other than successful and failed, such as pending or
                                // running, produce no toast.
                                when (it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                    DownloadManager.STATUS_SUCCESSFUL -> {
                                        ToastUtils.showToast("Download Completed")
                                        lastSource?.let { sourcePage ->
                                            EventBus.getDefault().post(SimpleEvent(sourcePage))
                                        }
                                    }
                                    DownloadManager.STATUS_FAILED -> {
                                        ToastUtils.showToast("Download Failed")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In the saved file name, spaces become underscores and runs of dots collapse to one. For
     * example, "taltazo  cert...pdf" is saved as "taltazo__cert.pdf".
     */
    private fun buildRequest(
        link: String,
        mimeType: String,
        fileName: String,
        addAuthHeaders: Boolean
    ) =
        DownloadManager.Request(Uri.parse(link))
            .setTitle(fileName)
            .setMimeType(mimeType)
            .also {
                // Auth headers are added only when requested, and download always passes false.
                if (addAuthHeaders) {
                    it.addRequestHeader(
                        context.getString(R.string.header_auth),
                        UserSession.getAuthToken()
                    )
                    it.addRequestHeader(
                        context.getString(R.string.v2_header_haul_secret),
                        "YOUR_HAUL_SECRET"
                    )
                }
            }
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                fileName.replace(" ", "_")
                    .replace(Pattern.compile("[.][.]+").toRegex(), ".")
            )

    fun download(
        link: String,
        fileType: String,
        fileName: String,
        source: String
    ) {
        downloadFile(link, fileType, fileName, source, false)
    }

    fun downloadFile(
        link: String,
        fileType: String,
        fileName: String,
        source: String,
        addAuthHeaders: Boolean
    ) {
        // Unlisted types map to an empty MIME type, which stops the enqueue below without any
        // toast: "type_doc_pdf" gives "application/pdf", while any other unlisted type downloads
        // nothing.
        val mimeType = when (fileType) {
            "type_doc_image" -> "image/*"
            "type_taltazo_certi" -> "image/*"
            "type_doc_pdf" -> "application/pdf"
            else -> ""
        }

        // Without storage permission nothing is enqueued. Permission is requested with code 1003
        // only when the context is an AppCompatActivity; on a toll tag's detail the grant fetches
        // the certificate again (DetailPageActivity).
        if (PermissionHelper.hasStoragePermission(context)) {
            if (!fileName.isBlank() && !mimeType.isBlank()) {
                ToastUtils.showToastRes(R.string.download_started)
                // The started toast appears before this null check, so it shows even when no
                // DownloadManager is available.
                downloadManager?.let {
                    downloadId = it.enqueue(
                        buildRequest(
                            link = link,
                            mimeType = mimeType,
                            fileName = fileName,
                            addAuthHeaders = addAuthHeaders
                        )
                    )
                    // The receiver is registered once, on the first enqueue; the owner removes it
                    // through unregisterReceiver.
                    if (!receiverRegistered) context.registerReceiver(
                        receiver,
                        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    )
                    receiverRegistered = true
                }
            }
        } else {
            (context as? AppCompatActivity)?.let {
                PermissionHelper.requestStoragePermissions(it, 1003)
            }
        }
        // The source is stored even when permission was missing or nothing was enqueued, and a
        // blank source keeps the previous one.
        if (source.isNotBlank())
            lastSource = source
    }

    /** Set once the receiver is registered, so leaving a screen that downloaded nothing unregisters nothing. */
    private var receiverRegistered = false

    fun unregisterReceiver() {
        if (!receiverRegistered) return
        // The flag is cleared before unregistering. IllegalArgumentException, which Android throws
        // for a receiver that is not registered, is caught and printed.
        receiverRegistered = false
        try {
            context.unregisterReceiver(receiver)
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }
    }
}
