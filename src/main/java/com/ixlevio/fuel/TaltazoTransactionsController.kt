/*
 * Loads a taltazo's transactions page by page into a RecyclerView and runs the certificate flow,
 * both driven by TaltazoManagerNotifier messages. Construction registers on the bus, injects the
 * services, sets up the adapter and listeners, and asks for the first page. release() must be
 * called to undo the bus registration and the download receiver. Scrolling to the bottom asks for
 * the next ten entries, and a page shorter than 10 ends paging. For the certificate, a granted
 * storage permission leads to an exists check. If the certificate exists, its download URL is
 * fetched and downloaded. If not, the user details are fetched and the apply screen opens.
 */
package com.ixlevio.fuel

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import com.ixlevio.taltazo.TaltazoDownloader
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.FastCertficateUserDetails
import com.ixlevio.taltazo.model.TaltazoCertiDownloadResponse
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.wallet.model.NewPassbookData
import app.navigation.IntentNavigator
import analytics.Analytics2
import javax.inject.Inject
import app.binding.FragmentTaltazoDetailBinding
import org.greenrobot.eventbus.EventBus
import app.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.component.AppComponent

class TaltazoTransactionsController(
    private val taltazoId: String,
    private val binding: FragmentTaltazoDetailBinding
) {
    /**
     * Backs the adapter and is only appended to. Its size is the offset of the next page.
     */
    private val transactions = mutableListOf<NewPassbookData>()

    private var passbookAdapter: PassbookAdapter? = null

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    @Inject
    lateinit var activityNavigator: IntentNavigator

    private val context = binding.root.context

    private var downloadHelper: TaltazoDownloader? = null

    /**
     * Blocks a second request while a page is in flight. It is cleared by the success or failure
     * message.
     */
    private var isLoading = false

    fun release() {
        unregisterEventBus()
        downloadHelper?.unregisterReceiver()
    }

    // Loads the next page once the list is scrolled down to its end.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(1) is false once no content is left below. dy > 0 requires a
            // downward scroll, so callbacks with dy 0 do not trigger a load.
            val isBottomReached = !recyclerView.canScrollVertically(1) && dy > 0
            if (isBottomReached && !isLoading) onReachedBottom()
        }
    }

    private fun onReachedBottom() = fetchTransactions()

    private fun bindListeners() {
        binding.transactionsRecyclerView.addOnScrollListener(scrollListener)
        binding.certificateButton.setOnClickListener(storagePermissionClickListener)
    }

    private fun removeScrollListener() {
        binding.transactionsRecyclerView.removeOnScrollListener(scrollListener)
    }

    /**
     * Passes the current size and size + 10. For example, with 20 entries loaded it passes 20 and
     * 30.
     */
    private fun fetchTransactions() {
        isLoading = true
        taltazoHttpApiService.getTaltazoTransactions(
            taltazoId,
            transactions.size,
            transactions.size + 10
        )
        binding.progressBar.show()
    }

    private fun setupRecycler() {
        passbookAdapter = PassbookAdapter(transactions)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)

        binding.transactionsRecyclerView.layoutManager = layoutManager
        binding.transactionsRecyclerView.addItemDecoration(dividerItemDecoration)
        binding.transactionsRecyclerView.adapter = passbookAdapter
    }

    private val storagePermissionClickListener = View.OnClickListener {
        onStoragePermissionClick(it)
    }

    /**
     * Placed after scrollListener, storagePermissionClickListener and context, so bindListeners
     * and setupRecycler see them initialized. Moving this block above those properties would hand
     * on uninitialized values.
     */
    init {
        registerEventBus()
        AppComponent.getInstance().getComponent().inject(this)
        downloadHelper = TaltazoDownloader(context)
        setupRecycler()
        bindListeners()
        fetchTransactions()
    }

    private fun onStoragePermissionClick(view: View) {
        if (!(TextUtils.isEmpty(taltazoId)) && TextUtils.isDigitsOnly(taltazoId)) {
            EventBus.getDefault().post(TaltazoManagerNotifier("check_storage_permission"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInitReceived(event: TaltazoManagerNotifier) {
        // Hidden for every message this class receives, including ones it does not handle.
        binding.progressBar.hide()
        when (event.message) {
            "external_storage_permission_granted" -> {
                requestCertificateExists()
                Analytics2.logEvent("Taltazo_detail_get_certificate")
            }

            "taltazo_transaction_fetch_success" -> {
                isLoading = false
                val taltazoList: List<NewPassbookData>? =
                    event.`object` as? List<NewPassbookData>
                taltazoList?.isNotEmpty()
                // A page of fewer than 10 entries removes the scroll listener, so no further pages
                // are requested. For example, a page of 7 ends paging. A null list leaves paging
                // on.
                if (taltazoList != null && taltazoList.size < 10) removeScrollListener()
                if (taltazoList != null) transactions.addAll(taltazoList)
                passbookAdapter?.notifyDataSetChanged()
                // mainLine is shown while no transactions are loaded.
                if (transactions.size == 0) {
                    binding.mainLine.show()
                } else {
                    binding.mainLine.hide()
                }
            }
            "taltazo_transaction_fetch_failure" -> {
                isLoading = false
                ToastUtils.showErrorToast(event.`object`.toString())
            }

            "TALTAZO_CERTI_EXISTS_SUCCESS" -> {
                taltazoHttpApiService.getTaltazoCertiDownload(taltazoId)
            }
            "TALTAZO_CERTI_EXISTS_FAILURE" -> {
                ToastUtils.showErrorToast(event.`object`.toString())
                // This branch checks only for an empty id, not for digits.
                if (!TextUtils.isEmpty(taltazoId)) {
                    taltazoHttpApiService.getTaltazoCertiUserDetails(taltazoId)
                }
            }

            "TALTAZO_CERTI_USER_SUCCESS" -> {
                activityNavigator.openTaltazoCertificateApply(
                    context,
                    event.`object` as FastCertficateUserDetails?,
                    taltazoId
                )
            }

            "TALTAZO_CERTI_DOWNLOAD_URL_SUCCESS" -> {
                // The timestamp gives each download a distinct file name. A null response or link
                // downloads nothing.
                val taltazoCertiDownloadResponse =
                    event.`object` as TaltazoCertiDownloadResponse?
                taltazoCertiDownloadResponse?.link?.let { link ->
                    downloadHelper?.download(
                        link,
                        "type_taltazo_certi",
                        "${System.currentTimeMillis()}_taltazo_certi.png",
                        "event_download_taltazo_certi_success"
                    )
                }
            }

            "TALTAZO_CERTI_DOWNLOAD_URL_FAILURE", "TALTAZO_CERTI_USER_FAILURE" -> {
                ToastUtils.showErrorToast(event.`object`.toString())
            }
        }
    }

    /**
     * The progress bar is shown before the id check. If the check fails, no request is sent, and
     * the bar stays until the next message hides it.
     */
    fun requestCertificateExists() {
        binding.progressBar.show()
        if (!(TextUtils.isEmpty(taltazoId)) && TextUtils.isDigitsOnly(taltazoId)) {
            taltazoHttpApiService.getTaltazoCertiExists(taltazoId)
        }
    }
}
