/*
 * Shows a popup that cannot be cancelled, listing the convenience fee for each payment method
 * along with the transaction amount from the given response. onCreateDialog inflates the layout
 * into its own Dialog, then binds the fee list, the amount and both buttons. The add-money button
 * opens a web view with the response's request URL and amount, then dismisses the dialog. onStart
 * and onStop share startTime, so the screen-duration report sent on stop measures the time since
 * the latest start. Button clicks and the duration report are each tagged with SCREEN_NAME.
 */
package payments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import app.dialog.BaseDialogFragment
import app.navigation.IntentNavigator
import com.ixlevio.R
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse

/** The default gives the no-argument constructor that the system uses to recreate a shown dialog. */
class ConvenienceFeeDialog(private val response: AddMoneySuccessResponse? = null) : BaseDialogFragment() {

    /**
     * Set on each onStart and read in onStop, so it holds 0 until the dialog first starts.
     */
    private var startTime: Long = 0

    private val closeListener = View.OnClickListener {
        trackEvent(AnalyticsKeys.closeClickedEvent())
        this@ConvenienceFeeDialog.dismiss()
    }

    override fun getScreenName(): String? = null

    override fun getLayoutId(): Int = R.layout.dialog_convinience_fee

    override fun isDialogCancelable(): Boolean = false

    override fun isFullScreen(): Boolean = false

    /**
     * Sends the time elapsed since onStart under the name ScreenTracker holds as the previous
     * screen, then stores SCREEN_NAME as the previous screen. For example, a start at 1000 ms and
     * a stop at 4500 ms report 3500. Both steps run on every onStop.
     */
    private fun logScreenEvent() {
        Analytics.trackScreen(
                AnalyticsKeys.screenDurationEvent(),
                ScreenTracker.previousScreenName(),
                AnalyticsParams().putLong(
                        AnalyticsKeys.timeSpentKey(),
                        System.currentTimeMillis() - startTime
                )
        )
        ScreenTracker.setPreviousScreenName(SCREEN_NAME)
    }

    /**
     * A null list gives an adapter that reports zero items, so the list shows empty.
     */
    private fun setupFeeList(
            view: RecyclerView?, list: List<AddMoneySuccessResponse.FeeDetail>?) {
        val adapter = FeeDetailAdapter(list)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view?.layoutManager = manager
        view?.adapter = adapter
    }

    private fun bindTransactionAmount(view: View?) {
        view?.findViewById<TextView>(R.id.tv_txn_amt)?.let {
            it.text = String.format(getString(R.string.trans_amt_title_txt),
                    getString(R.string.rupee),
                    response?.transactionAmount?.toString())
        }
    }

    private fun bindButtons(view: View?) {
        view?.findViewById<ImageView>(R.id.close_conv_dialog)?.setOnClickListener(closeListener)
        view?.findViewById<LocoButton>(R.id.txn_add_money)?.setOnClickListener {
            trackEvent(AnalyticsKeys.addMoneyClickedEvent())
            // Without a request URL, no web view opens, but the dialog is still dismissed.
            response?.requestUrl?.let {
                IntentNavigator().openWebViewWithAmount(context, it,
                        getString(R.string.payment_txt), response.transactionAmount)
            }
            this@ConvenienceFeeDialog.dismiss()
        }
    }

    /**
     * Builds a plain Dialog with no title, which touches outside the window do not close. The
     * window is sized to full width and to the height of its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val wrapper = LinearLayout(activity)
        val view = requireActivity()
                .layoutInflater
                .inflate(R.layout.dialog_convinience_fee, wrapper, false)
        val dialog = Dialog(
                view.context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            setContentView(view)
        }
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        // The fee list gets an adapter only when a response exists. The amount and buttons are
        // bound either way.
        response?.let {
            setupFeeList(view.findViewById(R.id.rec_conv_fee), it.feeDetails)
        }
        bindTransactionAmount(view)
        bindButtons(view)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenEvent()
    }

    fun getResponse(): AddMoneySuccessResponse? {
        return response
    }

    /**
     * Each event goes to the Flurry platform, with this dialog's screen name as a parameter.
     */
    fun trackEvent(eventName: String) {
        ScreenTracker.run {
            logEvent(eventName,
                    AnalyticsParams().putString(
                            AnalyticsKeys.screenNameKey(), SCREEN_NAME), ScreenTracker.Platform.FLURRY)
        }
    }

    companion object {
        const val SCREEN_NAME = "PG payable amount pop up"
    }
}
