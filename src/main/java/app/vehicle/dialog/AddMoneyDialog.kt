/*
 * Shows a non-cancelable dialog that collects an amount and remarks, then broadcasts them on the
 * default EventBus as an approved add or remove transaction. The txn_type argument, fixed in
 * newInstance, chooses both the labels set in initViews and the event name that is posted. Both
 * action buttons share one listener that feeds onClick. onClick checks the form before it posts
 * and dismisses.
 */
package app.vehicle.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import app.binding.AddMoneyBinding
import app.dialog.BaseDialogFragment2
import app.di.component.AppComponent
import cardevents.CardInternalEvent
import app.ui.colors.toUpperCaseLocale
import app.util.KeyboardUtils
import com.ixlevio.R
import com.ixlevio.cards.model.CardTransactionRequest
import org.greenrobot.eventbus.EventBus

class AddMoneyDialog : BaseDialogFragment2() {

    lateinit var binding: AddMoneyBinding

    companion object {
        /**
         * Only the exact string "add_money" selects the add flow, so any other state, such as
         * "remove_money", gets the remove labels and the remove event.
         */
        fun newInstance(state: String): AddMoneyDialog {
            val addMoneyDialog = AddMoneyDialog()
            val bundle = Bundle()
            bundle.putString("txn_type", state)
            addMoneyDialog.arguments = bundle
            return addMoneyDialog
        }
    }

    /**
     * One listener serves both action buttons, and onClick tells them apart by view id.
     */
    private val clickListener = View.OnClickListener { view: View ->
        onClick(
            view
        )
    }

    override fun isDialogCancelable() = false

    override fun isFullScreen() = false

    /**
     * Only the positive button posts an event. The event name depends on the transaction kind, and
     * both branches use the payload from buildTransactionRequest.
     */
    private fun postTransactionEvent(view: View) {
        if (view.id == binding.actionButtons.positiveButton.id) {
            if (isAddMoney()) {
                EventBus.getDefault().post(
                    CardInternalEvent(
                        "add_money_user_approved",
                        buildTransactionRequest()
                    )
                )
            } else {
                EventBus.getDefault().post(
                    CardInternalEvent(
                        "remove_money_user_approved",
                        buildTransactionRequest()
                    )
                )
            }
        }
    }

    private fun initViews() {
        if (isAddMoney()) {
            binding.titleText.text = getString(R.string.add_money)
            binding.actionButtons.positiveButtonText.text = getString(R.string.add_money).toUpperCaseLocale()
        } else {
            binding.titleText.text = getString(R.string.remove_money_running)
            binding.actionButtons.positiveButtonText.text = getString(R.string.remove_money_running).toUpperCaseLocale()
        }
    }

    private fun buildTransactionRequest(): CardTransactionRequest {
        return CardTransactionRequest(
            binding.amountInput.text.toString().toDouble(),
            binding.remarksInput.text.toString()
        )
    }

    /**
     * If the argument is missing, getString yields null, which does not equal "add_money" and so
     * selects the remove flow.
     */
    private fun isAddMoney(): Boolean = "add_money" == requireArguments().getString("txn_type")

    /**
     * Both fields are required. An amount of "abc" or empty remarks fails, while "0" passes
     * because the amount is only checked for parsing, not for its range.
     */
    private fun isFormFilled(): Boolean = with(binding) {
        amountInput.text.toString().toDoubleOrNull() != null &&
            remarksInput.text.toString().isNotEmpty()
    }

    private fun onClick(view: View) {
        when {
            view.id == binding.actionButtons.negativeButton.id -> dismiss()
            view.id == binding.actionButtons.positiveButton.id -> {
                when {
                    // The event is posted before dismiss, so the request is built from the values
                    // currently in the inputs. An incomplete form keeps the dialog open and shows
                    // a toast.
                    isFormFilled() -> {
                        postTransactionEvent(view)
                        dismiss()
                    }
                    else -> Toast.makeText(context, R.string.fill_empty_fields, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    private fun showKeyboard() {
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.amountInput, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created before super.onCreate, so it already exists when onCreateView,
        // initViews and createContentView read it.
        binding = AddMoneyBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs each time the view is created, before the views are set up and the
        // listeners attached.
        AppComponent.getInstance().getComponent().injectAddMoneyDialog(this)
        initViews()
        with(binding.actionButtons) {
            negativeButton.setOnClickListener(clickListener)
            positiveButton.setOnClickListener(clickListener)
        }
        KeyboardUtils.setupKeyboardHandling(requireActivity(), binding.amountInput)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard request for the amount field runs 300 ms after resume instead of at once.
        binding.amountInput.postDelayed({ showKeyboard() }, 300)
    }

    override fun createContentView() = binding.root

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_money
    }
}
