/*
 * Drives the helpdesk support form by validating the issue text, an optional phone number and a
 * vehicle number from the autocomplete suggestions, and by asking the user to confirm the terms of
 * service. It then builds a SupportRequestModel and hands it to the injected repository. Results
 * come back as ActionEvents on the EventBus, and the main-thread subscriber turns them into a
 * cleared form or an error toast. The owner must call initProgressDialog before any submission,
 * and must call unregister when done because init registers the instance with the EventBus.
 */
package support

import analytics.Analytics2
import android.content.Context
import android.view.View
import app.binding.FragmentSupportBinding
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.support.model.SupportRequestModel
import app.di.component.AppComponent
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import loading.LoadingDialog
import events2.ActionEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import reports.SuggestionsAdapter
import app.support.request.SupportRequestRepository
import app.util.KeyboardUtils
import app.util.ThemeColors
import app.util.ToastUtils

class SupportFormController(
    private val viewBinding: FragmentSupportBinding,
    private val phoneNumberController: PhoneNumberController?
) {

    /**
     * Filled by the injection call in init, so it is usable only after construction finishes.
     */
    @Inject
    lateinit var supportRequestRepository: SupportRequestRepository

    /**
     * Set only when a suggestion is picked, and paired with pickedVehicleNumber so submitRequest
     * can tell whether the text still matches the picked vehicle.
     */
    private var vehicleId: Long? = null
    private var pickedVehicleNumber: String? = null

    lateinit var adapter: SuggestionsAdapter
    private lateinit var dialog: LoadingDialog
    private val context: Context = viewBinding.root.context

    private val submitClickListener =
        View.OnClickListener {
            if (validateInput()) showTermsDialog()
        }

    private val callClickListener = View.OnClickListener {
        EventBus.getDefault().post(ActionEvent(ActionEvent.callKey()))

        Analytics2.trackEvent("Helpdesk_Call_Us")
    }

    init {
        // This registration must be balanced by unregister, otherwise the EventBus keeps a
        // reference to this controller and its view binding.
        EventBus.getDefault().register(this)
        AppComponent.getInstance().getComponent().inject(this)
        bindClickListeners()
        setupKeyboardBehavior()
        setupAutoComplete()
    }

    private fun bindClickListeners() {
        viewBinding.submitButton.button.setOnClickListener(submitClickListener)
        viewBinding.callUsButton.button.setOnClickListener(callClickListener)
    }

    private fun setupAutoComplete() {
        adapter = SuggestionsAdapter(context)
        viewBinding.inputText.setAdapter(adapter)
        viewBinding.inputText.setOnClickListener {
            viewBinding.inputText.setCursorVisible(true)
            if (viewBinding.inputText.text.isEmpty()) {
                viewBinding.inputText.setText("")
            }
        }
        // Picking a suggestion writes its vehicle number into the field, records the id and the
        // exact text, and hides the cursor.
        viewBinding.inputText.setOnItemClickListener { parent, _, position, _ ->
            (parent.getItemAtPosition(position))?.let {
                viewBinding.inputText.setText((it as Vehicle).vehicleNumber)
                vehicleId = it.uniqueId.toLong()
                pickedVehicleNumber = viewBinding.inputText.text.toString()
                viewBinding.inputText.setCursorVisible(false)
            }
        }
    }

    private fun validateInput(): Boolean {
        // Checks run in order and stop at the first failure: issue text, phone number, vehicle
        // text, then whether the adapter knows that vehicle number.
        return when {
            viewBinding.whatText.text?.toString().isNullOrEmpty() -> {
                ToastUtils.showToast(R.string.issue_cannot_be_empty)
                return false
            }
            // Phone number present but invalid
            phoneNumberController?.validateNumber(false).let {
                it != null && !it.first
            }
            -> {
                return false
            }
            viewBinding.inputText.text?.toString().isNullOrEmpty() -> {
                ToastUtils.showToast(R.string.vehicle_number_cannot_be_empty)
                return false
            }

            else -> {
                if (adapter.containsVehicle(viewBinding.inputText.text.toString())) {
                    true
                } else {
                    ToastUtils.showToast(R.string.enter_correct_vehicle_number)
                    false
                }
            }
        }
    }

    private fun onSupportRequestSuccess() {
        dialog.cancel()
        ToastUtils.showSuccessToast(context.getString(R.string.request_received_issue))
        viewBinding.whereText.text = null
        viewBinding.whatText.text = null
        phoneNumberController?.clearNumber()
        viewBinding.inputText.text = null
    }

    private fun showError(message: String) {
        dialog.cancel()
        ToastUtils.showErrorToast(message)
    }

    private fun setupKeyboardBehavior() {
        KeyboardUtils.setupKeyboardBehavior(context, viewBinding.whatText)
    }

    private fun showTermsDialog() {
        ConfirmationDialog(viewBinding.root.context,
            context.getString(R.string.terms_of_service),
            context.getString(R.string.please_read_properly),
            context.getString(R.string.open),
            context.getString(R.string.submit_anyway),
            object : DialogCallback {
                override fun onSubmitAnyway() {
                    submitRequest()
                }

                // Both choices submit the request, and opening the terms does not wait for the
                // user to come back.
                override fun onOpenTerms() {
                    IntentNavigator.openTermsOfService(context)
                    submitRequest()
                }
            })
    }

    private fun submitRequest() {
        val model = SupportRequestModel()
        model.title = viewBinding.whatText.text.toString()
        model.description = viewBinding.whereText.text.toString()
        phoneNumberController?.let {
            val data = it.validateNumber(false)
            if (data != null) {
                model.country_code = data.second?.country_code
                model.phoneNumber = data.third
            }
        }
        // The id is sent only if the field still holds the picked text: picking AB12, then editing
        // it to AB13, which the adapter also knows, submits with a null vehicleId.
        model.vehicleId = vehicleId.takeIf { viewBinding.inputText.text.toString() == pickedVehicleNumber }
        supportRequestRepository.submitRequest(model)
        // The loading dialog is not cancelable and stays up until onEventMainThread receives a
        // success or declined event.
        dialog.show()

        Analytics2.trackEvent("Helpdesk_Submit")
    }

    fun dismissKeyboard() {
        KeyboardUtils.hideKeyboard(viewBinding.root, context)
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * dialog is lateinit, so this must run before any submission or result event, or accessing it
     * throws.
     */
    fun initProgressDialog(context: Context) {
        dialog = LoadingDialog(context)
        dialog.setMessage(context.getString(R.string.sending_progress))
        dialog.setCancelable(false)
        viewBinding.callUsButton.button.setTextColor(ThemeColors.getBrandColor())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(supportEventBUs: ActionEvent) {
        if (supportEventBUs.message == ActionEvent.getSuccessKey()) {
            onSupportRequestSuccess()
        } else if (supportEventBUs.message == ActionEvent.declinedKey()) {
            // A declined event carries its error text in object, which is cast to String.
            showError(supportEventBUs.`object` as String)
        }
    }
}
