/*
 * Renders one payment-gateway status response as a bottom sheet, logs how long it stayed visible,
 * and turns two taps into a support call or a passbook exit. onCreateView inflates the binding and
 * calls setupViews, which injects the navigator, styles the heading and passes the numeric status
 * to updateStatusUi. updateStatusUi fills the views and sets eventName. onStart stamps the start
 * time, and onStop reports the elapsed time with that eventName. The source string decides which
 * text, analytics screen and tracked name each step uses.
 */
package payments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TransactionStatusBinding
import app.navigation.IntentNavigator
import app.ui.sheet.BottomSheetDialogBase
import app.util.DateTimeUtils
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.dashboard.moneyrequest.PgEvents
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Bottom sheet showing a payment-gateway transaction's status; a source of
 * "buy_taltazo_status_tray" switches the texts, analytics screen and tracked screen name to their
 * TaltaZo variants. The defaults give the no-argument constructor that the system uses to recreate
 * a shown sheet; the recreated one shows no status.
 */
class PgStatusFragment(
    val response: PgCheckStatusResponse? = null,
    private val source: String? = null
) : BottomSheetDialogBase() {
    /**
     * Filled by the inject call in setupViews, which runs before the click listeners exist, so
     * onSupportClick always sees it initialised.
     */
    @Inject
    lateinit var activityNavigator: IntentNavigator
    /**
     * Assigned in onCreateView before setupViews runs; updateStatusUi and the listener setup read
     * it, so they must not run earlier.
     */
    private lateinit var transactionStatusBinding: TransactionStatusBinding

    /**
     * Only the three branches of updateStatusUi set this, so it stays null when the status is
     * missing or matches no known state; it then goes out as a null value in the screen and
     * support events.
     */
    var eventName: String? = null
        private set
    /**
     * Stays 0 until the first onStart and is overwritten on every start, so each logged duration
     * covers only the latest visible span.
     */
    private var screenStartTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        transactionStatusBinding = TransactionStatusBinding.inflate(inflater)
        setView(transactionStatusBinding.root)
        // Must follow the binding assignment above, because setupViews dereferences the binding
        // immediately.
        setupViews()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the TaltaZo flow posts the refresh notice; other sources post nothing on destroy.
        if ("buy_taltazo_status_tray" == source) {
            // Ask the TaltaZo screens to reload their banner and campaign data
            EventBus.getDefault()
                .post(TaltazoManagerNotifier("fetch_taltazo_banner_and_campaign_data"))
        }
    }

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onStart() {
        super.onStart()
        // Restarting the sheet resets the timer, so durations from earlier starts are not added
        // together.
        screenStartTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so a sheet stopped and restarted twice logs two screen events.
        logScreenEvent()
    }

    override fun setupViews() {
        // Injection happens here rather than in an earlier lifecycle step, so nothing may touch
        // activityNavigator before setupViews.
        AppComponent.getInstance().getComponent().inject(this)
        // Before API 23 only the overload that takes a Context exists, so older devices use that
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            transactionStatusBinding.typeView.setTextAppearance(R.style.ProcessingTextLarge)
        } else {
            transactionStatusBinding.typeView.setTextAppearance(
                context,
                R.style.ProcessingTextLarge
            )
        }
        val status = response?.status
        // With no response or no status, the layout defaults stay in place and eventName stays
        // null; a status matching no branch has the same result.
        if (null != status) {
            updateStatusUi(status.toInt())
        }
        transactionStatusBinding.titleView.setOnClickListener { v: View -> onSupportClick(v) }
        transactionStatusBinding.statusIcon.setOnClickListener { v: View -> onPassbookClick(v) }
    }

    private fun updateStatusUi(status: Int) {
        // INITIATED and DELAYED share one processing look; unlike success and failure, this branch
        // leaves the heading colour unchanged.
        if (status == PgTxnState.INITIATED.enumValue || status == PgTxnState.DELAYED.enumValue) {
            transactionStatusBinding.actionIcon.setImageResource(R.drawable.ic_processing_orange)
            transactionStatusBinding.typeView.text =
                getString(R.string.transaction_processing)

            transactionStatusBinding.amountView.text =
                getString(R.string.txn_delayed_amount_txt, response?.amount?.toString())

            transactionStatusBinding.referenceView.text =
                DateTimeUtils.formatEpoch(response?.txnEpoch?.toString())


            // Only the TaltaZo text adds the vehicle number; the default message takes no
            // arguments.
            val message = if ("buy_taltazo_status_tray" == source) {
                getString(
                    R.string.taltazo_payment_processing,
                    response?.amount?.toString(),
                    response?.vehicle_number
                )
            } else {
                getString(R.string.txn_proc_msg)
            }
            transactionStatusBinding.messageView.text = message

            transactionStatusBinding.statusView.setText(
                String.format(
                    getString(R.string.txn_id_text),
                    response?.txnId
                )
            )
            eventName = PgEvents.VALUE_PROCESSING
        } else if (status == PgTxnState.SUCCEEDED.enumValue) {
            transactionStatusBinding.actionIcon.setImageResource(R.drawable.ic_green_fill_tick)
            transactionStatusBinding.typeView.text =
                getString(R.string.transaction_success)

            val amountView = if ("buy_taltazo_status_tray" == source) {
                getString(
                    R.string.taltazo_payment_success,
                    response?.amount?.toString(),
                    response?.vehicle_number
                )
            } else {
                getString(R.string.txn_success_amount_text, response?.amount?.toString())

            }
            transactionStatusBinding.amountView.text = amountView
            transactionStatusBinding.referenceView.text =
                DateTimeUtils.formatEpoch(response?.txnEpoch?.toString())

            // Only the success branch hides the message view; the other branches put text into it.
            transactionStatusBinding.messageView.visibility = View.GONE
            transactionStatusBinding.statusView.setText(
                String.format(
                    getString(R.string.txn_id_text),
                    response?.txnId
                )
            )
            transactionStatusBinding.typeView
                .setTextColor(resources.getColor(R.color.successtextgreen))
            eventName = PgEvents.VALUE_SUCCESS
        } else if (status == PgTxnState.FAILED.enumValue) {
            transactionStatusBinding.actionIcon
                .setImageResource(R.drawable.ic_failure_large)
            transactionStatusBinding.typeView.text =
                getString(R.string.transaction_failed)

            // The TaltaZo failure text gets only the amount, unlike its success and processing
            // texts.
            val failureText = if ("buy_taltazo_status_tray" == source) {
                getString(R.string.taltazo_payment_failed, response?.amount?.toString())
            } else {
                getString(R.string.txn_failed_amt_text, response?.amount?.toString())
            }

            transactionStatusBinding.amountView.text = failureText
            transactionStatusBinding.referenceView.text =
                DateTimeUtils.formatEpoch(response?.txnEpoch?.toString())

            transactionStatusBinding.messageView.text =
                getString(R.string.txn_fail_msg)

            transactionStatusBinding.statusView.setText(
                String.format(
                    getString(R.string.txn_id_text),
                    response?.txnId
                )
            )
            transactionStatusBinding.typeView
                .setTextColor(resources.getColor(R.color.errortext_red))
            eventName = PgEvents.VALUE_FAILED
        }
    }

    /**
     * The duration is the current time minus screenStartTime; for example, a start at 10000 ms and
     * a stop at 14500 ms logs 4500.
     */
    private fun logScreenEvent() {
        val screen =
            if ("buy_taltazo_status_tray" == source) AnalyticsKeys.taltazoScreen() else AnalyticsKeys.defaultScreen()
        Analytics.logEvent(
            AnalyticsKeys.eventKey(),
            ScreenTracker.currentScreen(),
            AnalyticsParams().withScreen(screen, eventName)
                .withDuration(
                    AnalyticsKeys.durationKey(),
                    System.currentTimeMillis() - screenStartTime
                )
        )
        // The screen is tracked after the event, so the event carries whatever ScreenTracker
        // reported as current before this sheet's name was set.
        val screenName =
            if ("buy_taltazo_status_tray" == source) "Taltazo Transaction Status Tray" else "PG Transaction Status Tray"
        ScreenTracker.trackScreen(screenName)
    }

    /**
     * The title view is the support target: it logs the current eventName, then dials the phone
     * number from the response.
     */
    private fun onSupportClick(view: View) {
        logTransactionEvent(AnalyticsKeys.supportEventKey(), eventName)
        activityNavigator.dialPhone(activity, response?.pgSupportPhone)
    }

    /**
     * Logs with no value, then dismisses the sheet and saves the passbook marker before the rating
     * check, which receives the same activity reference.
     */
    private fun onPassbookClick(view: View) {
        logTransactionEvent(AnalyticsKeys.passbookEventKey(), null)
        dismissSheet()
        RatingManager.saveScreen("YES_PASSBOOK")
        RatingManager.showRatingIfNeeded(activity, "YES_PASSBOOK")
    }

    /**
     * Uses the same source-based screen choice as logScreenEvent but sends only through the FLURRY
     * platform.
     */
    private fun logTransactionEvent(eventKey: String?, value: String?) {
        val screen = if ("buy_taltazo_status_tray" == source) {
            AnalyticsKeys.taltazoScreen()
        } else {
            AnalyticsKeys.defaultScreen()
        }
        ScreenTracker.logEvent(
            eventKey, AnalyticsParams().withScreen(screen, value), ScreenTracker.Platform.FLURRY
        )
    }

    companion object
}
