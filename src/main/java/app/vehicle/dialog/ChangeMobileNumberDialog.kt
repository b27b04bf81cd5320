/*
 * Shows a non-cancelable dialog where the user types a mobile number. On approval it posts a
 * CardInternalEvent on the default EventBus, carrying a MobileNumberChangeRequest built from that
 * text and the view wrapped at creation. The view binding is inflated in onCreate and then read by
 * initViews, createContentView, the click handler and the keyboard request, so it must exist
 * before any of them runs. Both buttons share one listener that routes by view id into a companion
 * helper, which dismisses the dialog after posting or on cancel.
 */
package app.vehicle.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.dialog.BaseDialogFragment2
import cardevents.CardInternalEvent
import com.ixlevio.R
import com.ixlevio.cards.model.MobileNumberChangeRequest
import app.binding.DialogChangeMobileNumberBinding
import app.di.component.AppComponent
import org.greenrobot.eventbus.EventBus
import app.ui.colors.toUpperCaseLocale

class ChangeMobileNumberDialog : BaseDialogFragment2() {


    /**
     * Captures this dialog so the static companion helper can reach its binding; initViews
     * attaches it to both buttons.
     */
    private var clickListener = View.OnClickListener { view ->
        onButtonClick(this, view)
    }

    companion object {
        fun newInstance(currentSelectedView: View): ChangeMobileNumberDialog {
            val dialog = ChangeMobileNumberDialog()
            val args = Bundle()
            // The view is wrapped in SelectedViewHolder so it can travel in the Bundle;
            // buildChangeRequest reads it back under the same key.
            args.putParcelable("current_selected_view", SelectedViewHolder(currentSelectedView))
            dialog.arguments = args
            return dialog
        }


        private fun onButtonClick(
            changeMobileNumberDialog: ChangeMobileNumberDialog,
            view: View
        ) {
            if (view.id == changeMobileNumberDialog.binding.includedDialogLayout.btnNegative.id) {
                changeMobileNumberDialog.dismiss()
            } else if (view.id == changeMobileNumberDialog.binding.includedDialogLayout.btnPositive.id
            ) {
                // The event is posted before dismiss, so the request is built while the binding
                // and arguments can still be read.
                changeMobileNumberDialog.onApproveClicked(view)
                changeMobileNumberDialog.dismiss()
            }
        }

        private fun showKeyboard(dialog: ChangeMobileNumberDialog) {
            val imm = dialog.requireActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flags of 0 request the keyboard for the number field with no extra options.
            imm.showSoftInput(dialog.binding.editTextMobileNumber, 0)
        }
    }

    lateinit var binding: DialogChangeMobileNumberBinding
    lateinit var appContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated from the activity's inflater before super.onCreate, so the binding exists for
        // every later lifecycle callback.
        binding = DialogChangeMobileNumberBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }


    /**
     * Runs on every resume, so the keyboard is requested again each time the dialog comes back to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Give the dialog time to attach before requesting the keyboard
        binding.editTextMobileNumber.postDelayed({
            showKeyboard(this)
        }, 300)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_change_mobile_number
    }

    override fun isFullScreen(): Boolean {
        return false
    }


    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets labels and listeners on the already inflated binding before the base class builds
        // the view.
        initViews()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initViews()
    {
        AppComponent.getInstance().getComponent().injectCardBase(this)
        binding.includedDialogLayout.textNegative.text = getString(R.string.cancel_text)
        // Only the positive label is upper-cased, using the locale-aware helper.
        binding.includedDialogLayout.textPositive.text = getString(R.string.change_text).toUpperCaseLocale()
        binding.includedDialogLayout.btnPositive.setOnClickListener(clickListener)
        binding.includedDialogLayout.btnNegative.setOnClickListener(clickListener)
    }

    private fun buildChangeRequest(): MobileNumberChangeRequest {
        // The text is taken exactly as typed; an empty field yields an empty number, with no check
        // here.
        val mobileNumber = binding.editTextMobileNumber.text.toString()
        // The !! relies on newInstance having stored the holder; a dialog created without that
        // argument throws here.
        val currentSelectedView = requireArguments().getParcelable<SelectedViewHolder>("current_selected_view")!!.currentSelectedView
        return MobileNumberChangeRequest(mobileNumber, currentSelectedView)
    }


    private fun onApproveClicked(view: View) {
        // Repeats the id check, so only the positive button posts; subscribers tell events apart
        // by the string tag.
        if (view.id == binding.includedDialogLayout.btnPositive.id) {
            EventBus.getDefault().post(CardInternalEvent("change_mobile_nunmber_user_approved",buildChangeRequest()))
        }
    }


}
