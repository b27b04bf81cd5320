/*
 * Lists the payment methods offered for a fixed amount and starts the payment the user picks. The
 * amount and UPI address come in as arguments from newInstance. onActivityCreated reads them, asks
 * the view model for convenience-fee data, and observes the result to fill an enabled list, a
 * disabled list and a limit warning. Tapping an item stores selectedPosition and brightens the pay
 * button. The pay click sends position 0 to a UPI app and any other position to a web view, and
 * the UPI app's reply comes back through onActivityResult, which parses it and opens a status
 * screen.
 */
package com.ixlevio.dashboard.moneyrequest.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectPaymentModeFragmentBinding
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.show
import app.util.DeviceInfo
import network.NetworkUtils
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.dashboard.moneyrequest.adapter.PaymentModeAdapter
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.SelectPaymentModeViewModel
import payments.LimitWarning

class SelectPaymentModeFragment : BaseScreen() {
    private lateinit var viewModel: SelectPaymentModeViewModel
    var paymentModeAdapter: PaymentModeAdapter? =null
    private lateinit var binding : SelectPaymentModeFragmentBinding
    /**
     * Stays 0 until onActivityCreated; it becomes null only when the fragment has no arguments,
     * because Bundle.getLong returns 0 for a missing key.
     */
    var txnAmount : Long? = 0
    /**
     * -1 means nothing is selected, and pay clicks do nothing until an item is tapped.
     */
    var selectedPosition = -1
    /**
     * Only the look changes with these alpha values; whether the button acts is decided by
     * selectedPosition.
     */
    val DISABLE_ALPHA_VALUE = 0.3f
    val ENABLE_ALPHA_VALUE = 1f

    companion object{
        const val KEY_UPI_ADDRESS = "KEY_UPI_ADDRESS"
        const val UPI_REQUESTCODE = 67
        /**
         * Held in the companion, so every instance shares it, and each onActivityCreated
         * overwrites it from its own arguments.
         */
        var payeeAddress : String? = ""
        val payeeName = "Yes Bank Taltazo"
        val transactionNote = "Taltazo recharge"
        val RESPONSE = "response"
        val STATUS = "Status"
        const val KEY_APPROVAL_REF_ID = "ApprovalRefNo"

        const val DATA_AMOUNT = "data_amount"

        /**
         * Callers should build the fragment here so that the arguments hold both keys read in
         * onActivityCreated.
         */
        fun newInstance(amount: Long, upiAddress: String): SelectPaymentModeFragment {
            return SelectPaymentModeFragment().apply {
                arguments = Bundle().also {
                    it.putLong(DATA_AMOUNT, amount)
                    it.putString(KEY_UPI_ADDRESS, upiAddress)
                }
            }
        }
    }

    override fun getBindingRootView(): View? {
      return binding.root
    }

    override fun getScreenName() = SelectPaymentModeFragment::class.java.name

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[SelectPaymentModeViewModel::class.java]
        txnAmount = arguments?.getLong(DATA_AMOUNT)
        payeeAddress = arguments?.getString(KEY_UPI_ADDRESS)
        // The fee request and the fee label run only when txnAmount is non-null, which includes
        // the 0 default.
        txnAmount?.let { amount ->
            viewModel.getConvenienceFeeData(amount)
            binding.feesText.text =  getString(R.string.amount_txn_fees, "$amount")
        }
        // Tied to viewLifecycleOwner; each emission rebuilds both lists and replaces the pay click
        // listener with one that captures this response.
        viewModel.convenienceFeeLiveData.observe(viewLifecycleOwner) {
            showContent()
            it.paymentMethods?.enabled?.methods?.let {
                setupAdapter(binding.enabledRecycler, it,true)
            }
            // The disabled amount as text, inserted into most of the warning strings below.
            val errorMsg = it.paymentMethods?.disabled?.amount?.toString()

            it.paymentMethods?.disabled?.let { disabledLiveData ->
                disabledLiveData.methods?.let {
                    // The warning is hidden when there are no disabled methods or no amount text.
                    // An error code that matches no branch leaves the warning visible with its
                    // earlier text.
                    if(it.isEmpty() || errorMsg.isNullOrEmpty())
                        binding.errorMsgTv.hide()
                    else{
                        binding.errorMsgTv.show()
                        when(disabledLiveData.errorCode) {
                            LimitWarning.DAILY_LIMIT_WILL_BE_EXCEEDED.enumvalue -> setWarningText(String.format(getString(R.string.exhausted_daily_transaction_limit),errorMsg))
                            LimitWarning.PER_TXN_LIMIT_WILL_BE_EXCEEDED.enumvalue -> setWarningText(getString(R.string.transaction_cannot_exceed,errorMsg))
                            LimitWarning.OWN_ACCOUNT_HAVING_LESS_BALANCE.enumvalue -> setWarningText(getString(R.string.pg_disabled_technical_reasons))
                            LimitWarning.ALREADY_EXCEEDED_TODAYS_LIMIT.enumvalue -> setWarningText(String.format(getString(R.string.daily_limit_exhausted), errorMsg))
                            LimitWarning.LAST_TXN_IN_PROGRESS.enumvalue -> setWarningText(getString(R.string.transaction_pending,errorMsg))
                        }
                    }

                    setupAdapter(binding.disabledRecycler, it,false)
                }
            }
            // Uses the captured response, so the web view opens the requestUrl from the latest
            // emission.
            binding.payButton.setOnClickListener { it1 ->
                if(selectedPosition!= -1) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        txnAmount?.let { txnAmount ->
                            if (selectedPosition == 0) {
                                if (payeeAddress.isNullOrBlank())
                                    ToastUtils.showToast(R.string.invalid_upi)
                                else
                                    IntentNavigator().startUpiPayment(
                                        activity,
                                        txnAmount.toString(),
                                        payeeAddress,
                                        payeeName,
                                        transactionNote
                                    )
                            } else
                                IntentNavigator().openWebViewWithAmount(
                                    context,
                                    it.requestUrl,
                                    getString(R.string.payment_txt),
                                    txnAmount.toDouble()
                                )
                        } ?: ToastUtils.showToastMessage(getString(R.string.amount_not_between_1_and_lakh))
                    } else ToastUtils.showToast(R.string.no_internet)
                }
            }
        }

        setTitle(getString(R.string.select_payment_mode))
        binding.payButton.alpha = DISABLE_ALPHA_VALUE
    }

    /**
     * Each call builds a new adapter and a vertical layout manager, so paymentModeAdapter keeps
     * whichever list was set up last.
     */
    private fun setupAdapter(view: RecyclerView?,list: List<ConvenienceFeeResponse.PaymentMethods.Enabled.Method>, isEnable: Boolean) {
        paymentModeAdapter = PaymentModeAdapter(list, itemClickListener,isEnable)
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        view?.layoutManager = layoutManager
        view?.adapter = paymentModeAdapter
    }

    val itemClickListener = object : ItemSelectListener{
        override fun onItemClick(
            convenienceFeeResponse: ConvenienceFeeResponse.PaymentMethods.Enabled.Method,
            position: Int
        ) {
            selectedPosition = position
            binding.payButton.alpha = ENABLE_ALPHA_VALUE
            // The position is applied to the enabled list's adapter, and notifyDataSetChanged
            // rebinds every row so the highlight moves.
            val adapter = binding.enabledRecycler.adapter as PaymentModeAdapter
            adapter.selectedPosition = position
            adapter.notifyDataSetChanged()
        }

    }


    /**
     * Called on the first data emission to swap the progress loader for the content.
     */
    private fun showContent() {
        binding.mainCl.show()
        binding.progressLoader.hide()
    }

    private fun setWarningText(warningMsg: String) {
        binding.errorMsgTv.text = warningMsg
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding must be assigned here, because getBindingRootView and onActivityCreated read it
        // later.
        binding = SelectPaymentModeFragmentBinding.inflate(inflater,container,false)
        return setupUI(inflater, container, R.layout.select_payment_mode_fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intentResponse: Intent?) {
        // A missing extra gives an empty string and then an empty map.
        val response = intentResponse?.getStringExtra(RESPONSE) ?: ""
        val data: Map<String, String> = if(response.isNotEmpty()) {
            // For example, "Status=SUCCESS&ApprovalRefNo=AB12&junk" gives Status to SUCCESS,
            // ApprovalRefNo to AB12, and an empty key for the piece without '='. For "a=b=c", only
            // "b" is kept.
            response.split("&").map {
                if (it.contains('='))
                it.split("=").run {
                    first() to get(1)
                } else "" to ""
            }.toMap()
        } else emptyMap()

        // The match ignores case, so "failure" also counts as failed.
        if (data.containsKey(STATUS) && data[STATUS].equals("FAILURE",true)){
            ToastUtils.showToastMessage(getString(R.string.payment_failed))
        }else if(txnAmount != -1L) {
            // A status screen opens only for the UPI request code with RESULT_OK; other results
            // just fall through.
            if (requestCode == UPI_REQUESTCODE && resultCode == Activity.RESULT_OK) {
                val approvalRefID = data[KEY_APPROVAL_REF_ID]
                IntentNavigator().openPaymentStatusWithAmount(
                    context,
                    approvalRefID.let { if (it.isNullOrEmpty()) DeviceInfo.generateRefId() else it },
                    txnAmount?.toInt(),
                    response
                )
            }
        }
        "onActivityResult: resultCode: $resultCode , requestCode $requestCode + intentResponse $response"
    }

    /**
     * This screen has no search.
     */
    override fun initSearch(searchView: SearchView) {}
}
