/*
 * Polls for a statement link from a started service, using a Handler on the main thread.
 * onStartCommand stores the token and posts fetchUrl, which asks PassbookRepository for the link
 * and posts itself again after RETRY_DELAY_MS. Answers arrive on EventBus as
 * PassbookDownloadEvent, and a success hands the link to DownloadManager. Success, failure and
 * running out of attempts all end in finishDownload, which shows a toast, clears the token and
 * stops the service. The companion's shared flag turns away a second start while one download
 * runs.
 */
package com.ixlevio.wallet

import android.app.DownloadManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.di.component.AppComponent
import app.util.ToastUtils
import com.ixlevio.R
import events.PassbookDownloadEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wallet.passbook.PassbookRepository
import javax.inject.Inject

/**
 * Downloads a scheduled wallet statement ("DOWNLOAD_TOKEN") into Downloads once the server has
 * rendered it: asks for its link every few seconds until the link comes, then hands it to the
 * system DownloadManager. One statement at a time (see instance.isRunning()).
 */
class PassbookDownloadService : Service() {

    @Inject
    lateinit var passbookRepository: PassbookRepository

    private val handler = Handler(Looper.getMainLooper())
    private var token: String? = null
    private var attempts = 0

    /**
     * With 20 attempts 3 seconds apart, requests go out at 0, 3, … 57 s. The run at 60 s finds
     * attempts at 20 and ends with an error.
     */
    private val fetchUrl = Runnable {
        // Once finishDownload has cleared the token, a leftover run does nothing.
        token?.let {
            if (attempts < MAX_ATTEMPTS) {
                attempts++
                passbookRepository.fetchPassbookUrl(it)
                scheduleFetch()
            } else finishDownload(getString(R.string.some_err_occ))
        }
    }

    override fun onCreate() {
        super.onCreate()
        AppComponent.get().getComponent().injectPassbookDownloadService(this)
        // Registered in onCreate, before onStartCommand posts the first fetch, so no answer event
        // arrives unheard.
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val newToken = intent?.getStringExtra(DOWNLOAD_TOKEN)
        // A start without a token, or one that comes while a download runs, is ignored. The
        // service stops only when nothing is running, so an ongoing download goes on.
        if (newToken == null || instance.isRunning()) {
            if (!instance.isRunning()) stopSelf()
            return START_NOT_STICKY
        }
        token = newToken
        attempts = 0
        // Set before the first fetch, so a start that comes in the meantime is refused.
        instance.running = true
        handler.post(fetchUrl)
        return START_NOT_STICKY
    }

    private fun scheduleFetch() {
        handler.postDelayed(fetchUrl, RETRY_DELAY_MS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassbookDownloadEvent(event: PassbookDownloadEvent) {
        // Events that come with no download in progress are ignored.
        if (token == null) return
        when (event.message) {
            "response_success_get_passbook_url" -> {
                // Removes the pending retry so no further request goes out after the answer.
                handler.removeCallbacks(fetchUrl)
                (event.`object` as? String)?.let { enqueueDownload(it) }
                finishDownload(getString(R.string.download_started))
            }
            "response_failure_get_passbook_url" -> {
                handler.removeCallbacks(fetchUrl)
                finishDownload(event.`object` as? String ?: getString(R.string.some_err_occ))
            }
        }
    }

    private fun enqueueDownload(url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "wallet_statement_${System.currentTimeMillis()}.pdf")
        (getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    private fun finishDownload(message: String) {
        ToastUtils.showToast(message)
        token = null
        // Clearing the shared flag lets the next start command begin a new download.
        instance.running = false
        stopSelf()
    }

    override fun onDestroy() {
        handler.removeCallbacks(fetchUrl)
        EventBus.getDefault().unregister(this)
        // Also cleared here, for when the service is destroyed while still polling.
        instance.running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /** Whether a statement download is in progress. */
    class DownloadState {
        /**
         * Volatile, so a read from another thread sees the latest write.
         */
        @Volatile
        internal var running = false

        fun isRunning(): Boolean = running
    }

    companion object {
        private const val DOWNLOAD_TOKEN = "DOWNLOAD_TOKEN"
        private const val RETRY_DELAY_MS = 3000L
        private const val MAX_ATTEMPTS = 20

        val instance = DownloadState()
    }
}
