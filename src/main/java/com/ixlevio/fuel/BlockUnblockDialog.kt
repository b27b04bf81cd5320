/*
 * Shows a non-cancelable dialog that asks the user to confirm blocking or unblocking a vehicle,
 * where an int type of 0 means block and any other value means unblock. newInstance puts the type
 * and vehicle number into arguments. onCreate inflates the binding, and onCreateView then wires
 * both buttons and fills the title and message from those arguments before handing off to the base
 * class. Each button posts one of four TaltazoManagerNotifier messages on the default EventBus.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.R
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.binding.BlockUnblockConfirmationBinding
import app.dialog.BaseDialogFragment2
import org.greenrobot.eventbus.EventBus

class BlockUnblockDialog : BaseDialogFragment2() {

    /**
     * Set in onCreate; createContentView and the view setup in onCreateView read it, and reading a
     * lateinit before it is set throws.
     */
    lateinit var binding: BlockUnblockConfirmationBinding

    override fun getLayoutId(): Int {
        return R.layout.dialog_block_unblock_confirmation
    }

    override fun isDialogCancelable(): Boolean = false
    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so the binding already exists when createContentView
        // returns binding.root.
        binding = BlockUnblockConfirmationBinding.inflate((requireActivity()).layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(): View? {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initViews()
        setupMessage()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initViews() {
        // Each button dismisses first and then posts its result. This dialog does no blocking
        // itself; subscribers to TaltazoManagerNotifier act on the message.
        binding.cancelButton.setOnClickListener {
            dismiss()
            // arguments?.getInt gives null when there are no arguments, and null is not 0, so that
            // case posts the unblock message. A Bundle that lacks the key returns 0 and posts the
            // block message.
            if (arguments?.getInt(ARG_DIALOG_TYPE) == 0) {
                EventBus.getDefault()
                    .post(TaltazoManagerNotifier("block_cancel"))
            } else {
                EventBus.getDefault()
                    .post(TaltazoManagerNotifier("unblock_cancel"))
            }
        }

        binding.confirmButton.setOnClickListener {
            dismiss()
            if (arguments?.getInt(ARG_DIALOG_TYPE) == 0) {
                EventBus.getDefault()
                    .post(TaltazoManagerNotifier("block_taltazo"))
            } else {
                EventBus.getDefault()
                    .post(TaltazoManagerNotifier("unblock_taltazo"))
            }
        }
    }

    private fun setupMessage() {
        val vehicleNumber = arguments?.getString(ARG_VEHICLE_NUMBER)
        // This is the same type test the click listeners use, so the title, the message and the
        // posted event always refer to the same action.
        if (arguments?.getInt(ARG_DIALOG_TYPE) == 0) {
            binding.titleText.text = (getString(R.string.block_taltazo))
            val messageText = getString(R.string.are_you_sure_block_taltazo) +
                    " " + vehicleNumber + "?"
            binding.messageText.text = messageText
        } else {
            binding.titleText.text = (getString(R.string.unblock_taltazo))
            val message = getString(R.string.are_you_sure_unblock_taltazo) +
                    " " + vehicleNumber + "?"
            binding.messageText.text = message
        }

    }

    companion object {

        private const val ARG_DIALOG_TYPE = "dialog_type"

        private const val ARG_VEHICLE_NUMBER = "vehicle_number"

        /**
         * These arguments are the dialog's only inputs; vehicleId is stored under the
         * vehicle_number key that setupMessage reads.
         */
        fun newInstance(type: Int, vehicleId: String): BlockUnblockDialog {
            val args = Bundle()
            args.putInt(ARG_DIALOG_TYPE, type)
            args.putString(ARG_VEHICLE_NUMBER, vehicleId)
            val dialog = BlockUnblockDialog()
            dialog.arguments = args
            return dialog
        }
    }

}
