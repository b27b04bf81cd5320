/*
 * Shows a full-screen loader while it checks a payment's status over HTTP, then opens the returned
 * deep link and finishes the host activity. The fragment's arguments pick one of three modes: a
 * taltazo invoice id, a transaction id, or a unique id sent with an amount and an intent response.
 * onFragmentViewInflated sends the first request. onEvent receives MessageEvent results on the
 * main thread and re-sends the same request every three seconds until a response no longer has
 * stopHittingApi equal to false. The EventBus subscription opens in onStart and closes in
 * onDetach, and onStop reports screen timing to analytics.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import analytics.AnalyticsKeys
import analytics.ScreenTracker
import analytics.Analytics
import analytics.AnalyticsParams
import app.binding.CheckingStatusBinding
import app.dashboard.service.DashboardHttpService
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.hideSystemBars
import app.ui.colors.show
import app.util.ToastUtils
import common.events.MessageEvent
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.dashboard.activity.DashboardActivity
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusBody
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

class CheckPaymentLoadingFragment : BaseFragment() {

    /**
     * These keys are shared by the factories and onFragmentViewInflated, so renaming one on a
     * single side would silently drop that argument.
     */
    companion object {
        const val TRANSACTION_ID = "transactionId"
        const val TALTAZO_INVOICE_ID = "taltazoInvoiceId"
        const val INTENT_RESPONSE = "INTENT_RESPONSE"
        const val AMOUNT = "PG_AMOUNT"
        const val UNIQUE_ID = "UNIQUE_ID"
        const val PG_RESPONSE_OBJ = "PG_RESPONSE_OBJ"
        /**
         * Builds the invoice mode, which onFragmentViewInflated checks before every other mode.
         */
        fun newInstance(
            taltazoInvoiceId: String?,
        ): CheckPaymentLoadingFragment {
            val fragment = CheckPaymentLoadingFragment()
            val args = Bundle().apply {
                putString(TALTAZO_INVOICE_ID, taltazoInvoiceId)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores at most one mode. A non-blank transaction id wins; for example, a transactionId
         * of "  " falls through to the unique-id check. If neither passes, the bundle stays empty
         * and no request is ever sent.
         */
        fun newInstance(
            transactionId: String?,
            uniqueId: String?,
            amount: Int?,
            intentResponse: String?
        ): CheckPaymentLoadingFragment {
            val fragment = CheckPaymentLoadingFragment()
            val args = Bundle().apply {
                if (transactionId?.isNotBlank() == true) {
                    putString(TRANSACTION_ID, transactionId)
                } else if (isValidPgRequest(uniqueId, amount, intentResponse)) {
                    putString(UNIQUE_ID, uniqueId)
                    putString(INTENT_RESPONSE, intentResponse)
                    // The !! cannot throw here, because isValidPgRequest has just confirmed that
                    // amount is not null.
                    putInt(AMOUNT, amount!!)
                }
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * A unique-id request needs a non-blank uniqueId and a non-null intentResponse and amount.
         * An empty intentResponse or an amount of 0 still counts as valid.
         */
        private fun isValidPgRequest(uniqueId: String?, amount: Int?, intentResponse: String?) =
            intentResponse != null && amount != null && uniqueId?.isNotBlank() == true
    }

    override fun getScreenName(): String {
        return CheckPaymentLoadingFragment::class.java.simpleName
    }

    override fun setViewId(): Int {
        return R.layout.pg_checking_status_layout
    }

    override fun setupComponents() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Set in onCreateView. The poll callbacks reach it through safe calls, so a missing view just
     * skips showing the progress bar.
     */
    private var binding: CheckingStatusBinding? = null
    @Inject
    lateinit var httpService: DashboardHttpService

    /**
     * screenTime measures from the first request in onFragmentViewInflated. The start-time entry
     * instead measures from the latest onStart. For example, onStart at 10000 and onStop at 14500
     * report 4500.
     */
    private fun logScreenEvent() {
        screenTime = System.currentTimeMillis() - startTime
        Analytics.track(
            AnalyticsKeys.eventName,
            AnalyticsParams()
                .put(
                    AnalyticsKeys.backPressedKey,
                    isBackPressed
                )
                .put(
                    AnalyticsKeys.screenTimeKey,
                    screenTime
                )
                .put(
                    AnalyticsKeys.screenNameKey,
                    ScreenTracker.getScreenName()
                )
                .put(
                    AnalyticsKeys.startTimeKey,
                    System.currentTimeMillis() - resumeTime
                )

        )
        ScreenTracker.trackScreen("PG Transaction Loader")
    }

    /**
     * Set only after the first status request has been issued.
     */
    var startTime = 0L
    private var resumeTime = 0L
    var screenTime = 0L
    /**
     * Set to true by a CHECK_PG_STATUS_BACK_PRESSED event. It is cleared on every path that
     * finishes the activity, and is reported in logScreenEvent.
     */
    var isBackPressed = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CheckingStatusBinding.inflate(inflater, container, false)
        initViews()
        return binding?.root
    }

    /**
     * Hides the system bars, both action bar kinds and, when the host is a DashboardActivity, its
     * toolbar, so the loader fills the screen.
     */
    fun initViews() {
        (activity as? AppCompatActivity)?.window?.hideSystemBars()
        (activity as? AppCompatActivity)?.actionBar?.hide()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
        val activity = activity
        if (activity is DashboardActivity) {
            activity.hideToolbar()
        }
    }


    /**
     * Wait time between successive status polls.
     */
    val THREE_SECONDS = 3000L

    override fun onDetach() {
        super.onDetach()
        // The isRegistered guard keeps a fragment that never reached onStart from unregistering a
        // subscription it never made.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Every branch either schedules another poll of the same endpoint or ends the flow by
     * finishing the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.message) {
            "CHECK_PG_STATUS_FAILED" -> {
                isBackPressed = false
                // Failure events carry the message text as their payload, and the cast expects a
                // String.
                ToastUtils.showToast(event.`object` as String)
                activity?.finish()
            }
            "CHECK_TALTAZO_PAYMENT_STATUS_FAILED" -> {
                isBackPressed = false
                ToastUtils.showToast(event.`object` as String)
                activity?.finish()
            }
            "CHECK_TALTAZO_PAYMENT_STATUS_SUCCESS" -> {
                val checkStatusResponse = (event.`object` as PgCheckStatusResponse)
                "checkStatusResponse :taltazo payment success $checkStatusResponse"
                // Only an explicit false keeps polling. A null or true value takes the else
                // branch, which opens the deep link and closes the screen.
                if (checkStatusResponse.stopHittingApi == false) {
                    arguments?.getString(TALTAZO_INVOICE_ID)?.let { invoiceId ->
                        CoroutineScope(Dispatchers.IO).launch {
                            CoroutineScope(Dispatchers.Main).launch {
                                binding?.progressBar?.show()
                            }
                            delay(THREE_SECONDS)
                            httpService.checkTaltazoPaymentStatus(invoiceId)
                        }
                    }
                } else {
                    isBackPressed = false
                    IntentNavigator().openDeepLink(context, checkStatusResponse.deepLink)
                    activity?.finish()
                }
                checkStatusResponse.toString()
            }

            "CHECK_PG_STATUS_BACK_PRESSED" -> isBackPressed = true
            "CHECK_PG_UPI_STATUS_SUCCESS" -> {
                val checkStatusResponse = (event.`object` as PgCheckStatusResponse)
                "checkStatusResponse : $checkStatusResponse"
                // uniqueId, amount and intentResponse are filled only in the unique-id branch of
                // onFragmentViewInflated. In the other modes this check fails, so the event always
                // navigates.
                if (checkStatusResponse.stopHittingApi == false && isValidPgRequest(
                        uniqueId, amount, intentResponse
                    )
                ) {
                    // Unlike the other two poll branches, this one does not re-show the progress
                    // bar before waiting.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(THREE_SECONDS)
                        httpService.checkPgStatusByUniqueId(
                            uniqueId!!, PgCheckStatusBody(
                                amount!!, intentResponse!!
                            )
                        )
                    }
                } else {
                    isBackPressed = false
                    // This path uses navigateToDeepLink with false, while the invoice and
                    // transaction paths use openDeepLink.
                    IntentNavigator().navigateToDeepLink(context, checkStatusResponse.deepLink, false)
                    activity?.finish()
                }
                checkStatusResponse.toString()
            }
            "CHECK_PG_STATUS_SUCCESS" -> {
                val checkStatusResponse = (event.`object` as PgCheckStatusResponse)
                "checkStatusResponse : $checkStatusResponse"
                if (checkStatusResponse.stopHittingApi == false) {
                    arguments?.getString(TRANSACTION_ID)?.let { transactionId ->
                        CoroutineScope(Dispatchers.IO).launch {
                            CoroutineScope(Dispatchers.Main).launch {
                                binding?.progressBar?.show()
                            }
                            delay(THREE_SECONDS)
                            httpService.checkPgStatus(transactionId)
                        }
                    }
                } else {
                    isBackPressed = false
                    IntentNavigator().openDeepLink(context, checkStatusResponse.deepLink)
                    activity?.finish()
                }
                checkStatusResponse.toString()
            }
        }
    }

    var intentResponse: String? = null
    var amount: Int? = null
    var uniqueId: String? = null

    /**
     * Chooses the first request by precedence: a non-blank invoice id, then a non-blank
     * transaction id, then the unique-id fields.
     */
    override fun onFragmentViewInflated() {
        val transactionId = arguments?.getString(TRANSACTION_ID)
        val invoiceId = arguments?.getString(TALTAZO_INVOICE_ID)
        binding?.progressBar?.show()
        "onFragmentViewInflated:invoiceId-> $invoiceId"
        if (invoiceId?.isNotBlank() == true) {
            httpService.checkTaltazoPaymentStatus(invoiceId)
        } else if (transactionId?.isNotBlank() == true) {
            httpService.checkPgStatus(transactionId)
        } else {
            intentResponse = arguments?.getString(INTENT_RESPONSE)
            // Bundle.getInt returns 0 for a missing key, so amount is non-null whenever arguments
            // exist. Validity therefore rests on uniqueId and intentResponse.
            amount = arguments?.getInt(AMOUNT)
            uniqueId = arguments?.getString(UNIQUE_ID)
            // If this check fails, no request is sent, and the loader stays visible with nothing
            // to end it.
            if (isValidPgRequest(uniqueId, amount, intentResponse)) {
                httpService.checkPgStatusByUniqueId(
                    uniqueId!!, PgCheckStatusBody(
                        amount!!, intentResponse!!
                    )
                )
            }
        }
        startTime = System.currentTimeMillis()
    }

    /**
     * Registering here, rather than after the request, is what lets onEvent receive results while
     * the fragment is visible.
     */
    override fun onStart() {
        super.onStart()
        // Restarts the interval that logScreenEvent reports on each stop.
        resumeTime = System.currentTimeMillis()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on every stop, so a fragment that stops and starts again logs more than once.
     */
    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }


}
