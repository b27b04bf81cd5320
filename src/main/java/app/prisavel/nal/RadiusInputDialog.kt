/*
 * A non-cancelable dialog that asks for a whole-number radius from 1 to 15 in the user's distance
 * unit. Its view comes from a binding inflated in onCreate, and the base dialog shows it through
 * createContentView. Apply checks the input. A valid value is reported to a parent fragment that
 * implements RadiusChangeListener and the dialog is closed. An invalid value shows an error on the
 * input field. Cancel only closes the dialog.
 */
package app.prisavel.nal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RadiusInputBinding
import app.dialog.BaseDialogFragment2
import app.util.UserSession
import com.ixlevio.R

class RadiusInputDialog : BaseDialogFragment2() {

    private var binding: RadiusInputBinding? = null
    /**
     * Starts at DEFAULT_RADIUS and is replaced only after an apply that passes validation.
     */
    private var selectedRadius: Int = DEFAULT_RADIUS

    companion object {
        private const val DEFAULT_RADIUS: Int = 5
        private const val MIN_RADIUS: Int = 1
        private const val MAX_RADIUS: Int = 15
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated here, before super.onCreate, so the binding is already set when later lifecycle
        // steps read it.
        binding = RadiusInputBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // No layout resource is given. The content view is the binding root from
        // createContentView.
        return 0
    }

    override fun createContentView(): View? {
        return binding?.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The hint and the error text both include the unit from UserSession.
        binding?.tilRadius?.hint = getString(R.string.radius_in_unit, UserSession.getDistanceUnit())
        bindClickListeners()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun bindClickListeners() {
        binding?.tvApply?.setOnClickListener {
            onApplyClicked(this, it)
        }
        binding?.tvCancel?.setOnClickListener {
            onCancelClicked(this, it)
        }
    }

    private fun onCancelClicked(radiusDialog: RadiusInputDialog, view: View?) {
        radiusDialog.getBaseDialog()?.cancel()
    }

    private fun onApplyClicked(radiusDialog: RadiusInputDialog, view: View?) {
        val isInputEntered =
            radiusDialog.binding?.etRadius?.text != null && radiusDialog.binding?.etRadius?.text.toString().isNotEmpty()
        // Input that is not a whole number in range fails validation instead of throwing
        val isInputValid =
            isInputEntered && radiusDialog.binding?.etRadius?.text?.toString()?.toIntOrNull() in (MIN_RADIUS..MAX_RADIUS)
        // For example, "7" passes. "20" is out of range and "3.5" gives null from toIntOrNull,
        // which is not in the range, so both set the error text.
        if (isInputValid) {
            // The input is parsed again here. The DEFAULT_RADIUS fallback cannot be reached once
            // validation has passed.
            selectedRadius = binding?.etRadius?.text?.toString()?.toIntOrNull() ?: DEFAULT_RADIUS
            // If the parent does not implement RadiusChangeListener, the dialog still closes
            // without reporting the value.
            val listener = parentFragment as? RadiusChangeListener
            listener?.onRadiusChanged(selectedRadius)
            radiusDialog.getBaseDialog()?.cancel()
        } else
            radiusDialog.binding?.tilRadius?.error =
                getString(R.string.radius_validation, UserSession.getDistanceUnit())
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }
}
