/*
 * Builds an add-money screen that shows bank and UPI details for loading a wallet, collects an
 * amount and opens the payment flow. Payment-gateway preferences are fetched through the view
 * model, and the results come back as EventBus events. The fragment registers for these in onStart
 * and unregisters in onStop, so responses are handled only while it is started. The last
 * preferences response is kept in a field that later clicks, onResume and screen-view logging
 * read. Amount entry is wired only when the wallet-type argument is 2.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.dashboard.moneyrequest.PgEvents
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.LoadMoneyRequestViewModel
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgAddMoneyNoEntityResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgResponseNew
import com.ixlevio.notification.NotificationEvent
import app.binding.AccountDetailsBinding
import app.binding.LoadMoneyRequestBinding
import app.di.component.AppComponent
import common.events.MessageEvent
import app.ui.colors.hide
import app.ui.colors.show
import app.navigation.IntentNavigator
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payments.AddMoneyResult
import payments.ConvenienceFeeDialog
import payments.PgStatusFragment
import app.util.KeyboardUtils
import app.util.PriceFormatter
import app.util.ToastUtils
import javax.inject.Inject

class LoadMoneyRequestFragment : BaseScreen() {
    /**
     * Kept so that a payment notification can dismiss the status dialog opened in setupController.
     */
    private var transactionStatusDialog: PgStatusFragment? = null
    @Inject
    lateinit var activityNavigator: IntentNavigator
    private var loadMoneyRequestViewModel: LoadMoneyRequestViewModel? = null
    /**
     * Set whenever an amount error is shown, so the first later edit clears the error only once.
     */
    private var errorShown = false
    /**
     * Whether a pending-transaction popup applies, reported as hasPopUp in the screen-view event.
     */
    private var transactionStatus = false
    /**
     * Reset in each onStart; logScreenEvent subtracts it to get time on screen.
     */
    private var screenStartTime = 0L

    private lateinit var binding: LoadMoneyRequestBinding
    private lateinit var accountDetailsBinding: AccountDetailsBinding
    /**
     * Latest successful preferences response, or null until one arrives.
     */
    var pgPreferencesResponse: PgResponseNew? = null
    private val CONVINIENCE_FEE_DIALOG = "convinience_fee_dialog"

    override fun getScreenName(): String? = null

    override fun getBindingRootView(): View = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppComponent.getInstance().component.inject(this)
        binding = LoadMoneyRequestBinding.inflate(inflater, container, false)
        accountDetailsBinding = AccountDetailsBinding.bind(binding.mainCl)
        return setupUI(inflater, container, R.layout.fragment_load_money_request)
    }

    /**
     * Shows a warning instead of amount entry when the last transaction is still processing. When
     * all modes are disabled, that check runs second, so its message replaces the pending one.
     * Otherwise the gateway section is shown. Index 1 of the details list supplies bank fields and
     * index 0 supplies UPI. A missing index leaves those fields untouched.
     */
    private fun inflateViewWithData(prn: PgResponseNew) {
        val lastTxnDetails = prn.lastTxnDetails
        if (lastTxnDetails?.processing == true) setWarningText(getString(R.string.transaction_pending, lastTxnDetails.amount?.toString() ?: ""))
        if (prn.allModesDisabled == true) setWarningText(getString(R.string.disabled_payment_gateway)) else showPgSection()
        val accDetails = prn.accountDetails
        val accountDetails = accDetails?.getOrNull(1)?.content
        val upiDetails = accDetails?.getOrNull(0)?.content
        // Collects every shown detail for the copy-all and share actions
        var copyText = ""
        prn.yapAccountBalance?.let { yapAccountBalance ->
            binding.accountBalanceValueTv.text = String.format(getString(R.string.price_format), PriceFormatter.format(yapAccountBalance.toDouble()))
        }
        // A blank value is neither shown nor added to the copy-all text, but its copy icon still
        // gets a listener.
        accountDetails?.accountName?.let { accountName ->
            if (accountName.isNotBlank()) {
                accountDetailsBinding.accountNameTv.text = accountName
                copyText += " ${accountDetailsBinding.accountNameLabelTv.text} : $accountName \n"
            }
            accountDetailsBinding.copyAccountNameIv.setOnClickListener {
                loadMoneyRequestViewModel?.copyText(accountName, accountDetailsBinding.accountNameTv.id)
            }
        }
        accountDetails?.accountNumber?.let { accountNumber ->
            if (accountNumber.isNotBlank()) {
                accountDetailsBinding.accountNumberTv.text = accountNumber
                copyText += " ${accountDetailsBinding.accountNumberLabelTv.text} : $accountNumber \n"
            }
            accountDetailsBinding.copyAccountNumberIv.setOnClickListener {
                loadMoneyRequestViewModel?.copyText(accountNumber, accountDetailsBinding.accountNumberTv.id)
            }
        }
        accountDetails?.accountType?.let { accountType ->
            if (accountType.isNotBlank()) {
                accountDetailsBinding.accountTypeTv.text = accountType
                copyText += "${accountDetailsBinding.accountTypeLabelTv.text} : $accountType\n"
            }
            accountDetailsBinding.copyAccountTypeIv.setOnClickListener {
                loadMoneyRequestViewModel?.copyText(accountType, accountDetailsBinding.accountTypeTv.id)
            }
        }
        accountDetails?.bankName?.let { bankName ->
            if (bankName.isNotBlank()) {
                accountDetailsBinding.bankNameTv.text = bankName
                copyText += "${accountDetailsBinding.bankNameLabelTv.text} : $bankName\n"
            }
            accountDetailsBinding.copyBankNameIv.setOnClickListener {
                loadMoneyRequestViewModel?.copyText(bankName, accountDetailsBinding.bankNameTv.id)
            }
        }

        // Unlike the fields above, this is a plain let, so the block also runs when there are no
        // account details. The copy icon then gets a listener with a null value.
        accountDetails?.ifscCode.let { ifscCode ->
            if (!ifscCode.isNullOrBlank()) {
                accountDetailsBinding.ifscTv.text = ifscCode
                copyText += "${accountDetailsBinding.ifscLabelTv.text} : $ifscCode\n"
            }
            accountDetailsBinding.copyIfscIv.setOnClickListener {
                loadMoneyRequestViewModel?.copyText(ifscCode, accountDetailsBinding.ifscTv.id)
            }
        }
        val upiTitle = accDetails?.getOrNull(0)?.title
        // The UPI title, not the address, decides whether the UPI block is shown or hidden.
        upiDetails?.upiAddress.let { upiAddress ->
            if (!upiTitle.isNullOrEmpty()) {
                accountDetailsBinding.upiDetailsTitleTv.text = upiTitle
                upiAddress?.let {
                    accountDetailsBinding.upiAddressTv.text = upiAddress
                    copyText += "${accountDetailsBinding.upiLabelTv.text} : $upiAddress\n"
                }
                accountDetailsBinding.copyUpiIv.setOnClickListener {
                    loadMoneyRequestViewModel?.copyText(upiAddress, accountDetailsBinding.upiAddressTv.id)
                }
            } else {
                hide(accountDetailsBinding.upiDetailsTitleTv)
                hide(accountDetailsBinding.upiCl)
                hide(accountDetailsBinding.upiDivider)
            }
        }
        // These lambdas capture the copyText variable itself, so a click sees the full text built
        // above, not its value when the listener was set.
        accountDetailsBinding.copyAllIv.setOnClickListener { loadMoneyRequestViewModel?.copyText(copyText, accountDetailsBinding.copyAllIv.id) }
        accountDetailsBinding.shareIv.setOnClickListener {
            share(copyText)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores the popup flag from the last response. The button is re-enabled because the
        // proceed click disables it before opening the payment mode.
        transactionStatus = pgPreferencesResponse?.lastTxnDetails?.processing == true
        binding.proceedMoneyButton.isClickable = true
    }

    override fun onStart() {
        // With a start at 1000 ms and a stop at 6000 ms, logScreenEvent reports timeToScreen as
        // 5000.
        screenStartTime = System.currentTimeMillis()
        EventBus.getDefault().register(this)
        super.onStart()
        // Asked for once the answer can be heard, and again on every return to the screen.
        if (arguments?.get(WALLET_TYPE) == 2) loadMoneyRequestViewModel?.getPgPreferences()
    }

    override fun onStop() {
        super.onStop()
        // Logs before unregistering, while the last response and start time still describe this
        // visit.
        logScreenEvent()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setShowLoader(true)
        loadMoneyRequestViewModel = ViewModelProvider(this).get(LoadMoneyRequestViewModel::class.java)
        // Only wallet type 2 wires the proceed button and the amount field. For other types,
        // neither gets listeners here.
        if (arguments?.get(WALLET_TYPE) == 2) {
            binding.proceedMoneyButton.setOnClickListener {
                // Strips the rupee prefix first, so a field holding only the prefix counts as
                // blank.
                if (binding.amountEt.text.toString().replace(getString(R.string.rupee), "").isBlank()) {
                    binding.enterAmountLayout.error = getString(R.string.amount_cannot_be_blank)
                    PgEvents.sendLoadMoneyClick(AddMoneyResult.NO_AMOUNT_ENTERED.enumvalue, "")
                    errorShown = true
                } else {
                    // Text that is not a number becomes 0.0 and fails the range check. For
                    // example, "0" and "100001" are rejected, while "100000" and "12.5" pass. An
                    // accepted 12.5 is passed on as 12 by toLong().
                    val amount = binding.amountEt.text.toString().replace(getString(R.string.rupee), "").toDoubleOrNull() ?: 0.0
                    if (amount <= 0 || amount > 100000) {
                        binding.enterAmountLayout.error = getString(R.string.amount_not_between_1_and_lakh)
                        PgEvents.sendLoadMoneyClick(AddMoneyResult.AMOUNT_ZERO.enumvalue, "0")
                        errorShown = true
                        return@setOnClickListener
                    }
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Without account details in the last response, a valid click does
                        // nothing.
                        if (!pgPreferencesResponse?.accountDetails.isNullOrEmpty()) {
                            activityNavigator.openPaymentMode(activity, amount.toLong(), pgPreferencesResponse?.accountDetails?.getOrNull(0)?.content?.upiAddress ?: "")
                            // Blocks double taps until onResume or a response event makes the
                            // button clickable again.
                            binding.proceedMoneyButton.isClickable = false
                            KeyboardUtils.hideKeyboard(view, context)
                        }
                    } else {
                        ToastUtils.showToast(R.string.no_internet)
                    }
                }
            }

            // Starts the field with the prefix and the cursor after it.
            binding.amountEt.setText(getString(R.string.rupee))
            binding.amountEt.text?.apply { Selection.setSelection(binding.amountEt.text, length) }
            binding.amountEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (errorShown) {
                        binding.enterAmountLayout.error = null
                        errorShown = false
                    }
                }

                // Keeps the rupee prefix in front of the entered amount
                override fun afterTextChanged(s: Editable) {
                    // Deleting into the prefix resets the whole field to just the prefix, which
                    // drops any typed digits. The setText call fires this watcher again, but the
                    // new text starts with the prefix, so it stops there.
                    if (!s.toString().startsWith(getString(R.string.rupee))) {
                        binding.amountEt.setText(getString(R.string.rupee))
                        binding.amountEt.text?.apply { Selection.setSelection(this, length) }
                    }
                }
            })
        }
    }

    /**
     * Shows the message, then hides the amount heading, field, proceed button and divider, so no
     * new payment can be started. The balance section stays visible through showPgSection.
     */
    private fun setWarningText(string: String) {
        show(binding.warningRl)
        binding.warningTv.text = string
        showPgSection()
        hide(binding.addMoneyHeadingTv)
        hide(binding.enterAmountLayout)
        hide(binding.proceedMoneyButton)
        hide(binding.orRl)
    }

    /**
     * Shows the message but leaves amount entry usable.
     */
    private fun setWarningTextOnly(string: String) {
        show(binding.warningRl)
        binding.warningTv.text = string
    }

    private fun share(copyText: String) {
        activityNavigator.shareText(requireActivity(), copyText,
                String.format(getString(R.string.share_ixlevio_details), getString(R.string.app_name)))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgNotification(receiveIntent: NotificationEvent) {
        when (receiveIntent.message) {
            "NOTIFICATION_PG_RECEIVED" -> {
                transactionStatusDialog?.dismiss()
                hide(binding.warningRl)
                hide(binding.addMoneyDividerLayout)
                hide(binding.addMoneyCl)
                setShowLoader(true)
                loadMoneyRequestViewModel?.getPgPreferences()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePgPreferences(receiveIntent: MessageEvent) {
        when (receiveIntent.message) {
            "PG_ADD_MONEY_NO_ENTITY" -> {
                hide(binding.progressLoader)
                binding.proceedMoneyButton.isClickable = true
                inflateError(Gson().fromJson(receiveIntent.`object`.toString(), PgAddMoneyNoEntityResponse::class.java))
            }
            "PG_ADD_MONEY_SUCCESS" -> {
                hide(binding.progressLoader)
                binding.proceedMoneyButton.isClickable = true
                val addMoneySuccessResponse = Gson().fromJson(receiveIntent.`object`.toString(), AddMoneySuccessResponse::class.java)
                // The amount shown in the fee dialog comes from the text field, not from the
                // response. If the fragment has no context, it stays null.
                addMoneySuccessResponse.transactionAmount = context?.getString(R.string.rupee)?.let {
                    binding.amountEt.text.toString().replace(it, "").toDouble()
                }
                PgEvents.sendLoadMoneyClick(AddMoneyResult.ADD_MONEY_SUCCESS.enumvalue, addMoneySuccessResponse.transactionAmount?.toString())
                // Exits without showing the dialog when no fragment manager is attached.
                ConvenienceFeeDialog(addMoneySuccessResponse).show(fragmentManager ?: return, CONVINIENCE_FEE_DIALOG)
            }
            "PG_ADD_MONEY_FAILED" -> {
                hide(binding.progressLoader)
                binding.proceedMoneyButton.isClickable = true
                ToastUtils.showToast(receiveIntent.`object` as String)
            }
            "YES_WALLET_PG_PREF_FAILED" -> {
                hide(binding.progressLoader)
                // On failure, the account details stay hidden and only a toast explains why.
                hide(binding.accountDetailsLl.root)
                ToastUtils.showToast(receiveIntent.`object` as String)
            }
            "YES_WALLET_PG_PREF_SUCCESS" -> {
                setShowLoader(false)
                // Stored before inflating so that later clicks, onResume and logScreenEvent use
                // this response.
                pgPreferencesResponse = receiveIntent.`object` as PgResponseNew
                inflateViewWithData(pgPreferencesResponse!!)
            }
        }
    }

    /**
     * Keeps the loader and the account details mutually exclusive: showing one hides the other.
     */
    private fun setShowLoader(showLoader: Boolean) {
        if (showLoader) {
            show(binding.progressLoader)
            hide(binding.accountDetailsLl.root)
        } else {
            hide(binding.progressLoader)
            show(binding.accountDetailsLl.root)
        }
    }

    private fun inflateError(response: PgAddMoneyNoEntityResponse) {
        // Maps the error code to a message under the amount field. A code that matches no branch
        // shows no message, yet it still sends the analytics event and sets errorShown.
        when (response.errorEnum) {
            AddMoneyResult.PER_TXN_LIMIT_EXCEEDED.enumvalue -> {
                binding.enterAmountLayout.error = getString(R.string.transaction_cannot_exceed, response.maxAmount?.toString())
            }
            AddMoneyResult.ALREADY_EXCEEDED_TODAYS_LIMIT.enumvalue -> {
                binding.enterAmountLayout.error = getString(R.string.remaining_transaction_limit_for_today, response.maxAmount.toString())
            }
            // Logs a screen event before the popup flag turns true. The pending warning then hides
            // amount entry, using the amount from the last preferences response.
            AddMoneyResult.LAST_TXN_IN_PROGRESS.enumvalue -> {
                logScreenEvent()
                transactionStatus = true
                setWarningText(getString(R.string.transaction_pending, pgPreferencesResponse?.lastTxnDetails?.amount?.toString() ?: ""))
            }
            AddMoneyResult.OWN_ACCOUNT_HAVING_LESS_BALANCE.enumvalue -> {
                binding.enterAmountLayout.error = getString(R.string.pg_txn_high_failure_error)
            }
            AddMoneyResult.NOT_ENABLED_FOR_USER.enumvalue -> {
                binding.enterAmountLayout.error = getString(R.string.not_enabled_for_this_user)
            }
            AddMoneyResult.DAILY_LIMIT_EXCEEDED.enumvalue -> {
                binding.enterAmountLayout.error = getString(R.string.remaining_transaction_limit_for_today, response.maxAmount?.toString())
            }
        }
        // A null error code sends no analytics event.
        response.errorEnum?.let { PgEvents.sendLoadMoneyClick(it, binding.amountEt.text.toString()) }
        errorShown = true
    }

    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun setupController(view: View) {
        super.setupController(view)
        // Picks the title from the wallet type. A status response passed in the arguments opens
        // the transaction-status dialog over the screen.
        if (arguments?.getInt(WALLET_TYPE) == 2) {
            setTitle(getString(R.string.add_money))
        } else {
            setTitle(getString(R.string.load_money_title))
        }
        arguments?.getParcelable<PgCheckStatusResponse>("PG_RESPONSE_OBJ")?.let {
            transactionStatusDialog = PgStatusFragment(it, null)
            fragmentManager?.run {
                transactionStatusDialog?.show(this, "transaction_dialog")
            }
        }
    }

    /**
     * pgStatus falls back to -1 before any response arrives. canPerformTxn is true whenever
     * lastTxnDetails is null, including when there is no response at all.
     */
    private fun logScreenEvent() {
        loadMoneyRequestViewModel?.sendScreenViewEvent(
                pgStatus = pgPreferencesResponse?.pgStatus ?: -1,
                hasPopUp = transactionStatus,
                canPerformTxn = pgPreferencesResponse?.lastTxnDetails == null,
                timeToScreen = System.currentTimeMillis() - screenStartTime
        )
    }

    /**
     * Brings back the balance and add-money views, which a notification or the loader may have
     * hidden.
     */
    private fun showPgSection() {
        show(binding.walletIv)
        show(binding.accountBalanceTextTv)
        show(binding.accountBalanceValueTv)
        show(binding.addMoneyCl)
        show(binding.addMoneyDividerLayout)
    }

    companion object {
        private val WALLET_TYPE = "wallet_type"
        /**
         * Puts the wallet type into the arguments, and the status response only when it is
         * non-null. onViewCreated, onStart and setupController read them later.
         */
        fun newInstance(source: String?, type: Int, pgResponse: PgCheckStatusResponse?): com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment {
            val fragment = com.ixlevio.dashboard.moneyrequest.fragment.LoadMoneyRequestFragment()
            Bundle().apply {
                putInt(WALLET_TYPE, type)
                pgResponse?.let { putParcelable("PG_RESPONSE_OBJ", it) }
                fragment.arguments = this
            }
            return fragment
        }
    }
}
