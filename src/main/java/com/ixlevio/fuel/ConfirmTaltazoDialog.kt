/*
 * Asks the user to confirm the vehicle assigned to a taltazo, sends the confirmation through
 * TaltazoHttpApiService and closes when the result arrives on EventBus. instance stores the id in
 * arguments. onCreateView sets the listeners, injects dependencies and builds the message from a
 * TaltaZoDataManager lookup followed by a VehicleFragmentDataManager lookup. The dialog listens on
 * EventBus only between onStart and onStop, and onAppInitReceived dismisses it on either a confirm
 * success or a confirm failure.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.initlializer.notify.DataManagerEvent
import app.binding.DialogInfoBinding
import app.dialog.BaseDialogFragment2
import javax.inject.Inject
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager

class ConfirmTaltazoDialog : BaseDialogFragment2() {

    lateinit var binding: DialogInfoBinding

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    @Inject
    lateinit var dataHelper: IntentNavigator
    override fun getLayoutId(): Int {
        return R.layout.dialog_info
    }

    override fun isDialogCancelable(): Boolean = false
    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so createContentView can return binding.root.
        binding = DialogInfoBinding.inflate((requireActivity()).layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun createContentView(): View? {
        return binding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Click listeners are set before injection in setupComponent. This works because
        // taltazoHttpApiService is only read when confirm is clicked.
        initialize()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initialize() {
        setClickListeners()
        setupComponent()
        setConfirmText()
    }

    private fun setConfirmText() {
        // Without arguments nothing is looked up and the message text is left as the layout set
        // it.
        arguments?.let {
            val taltazoId = requireArguments().getString(ARG_TALTAZO_ID)
            // A null id skips the tag lookup and gives a null tag, and a null tag passes a null
            // assignedTo to getVehicleById.
            val tagDetails = taltazoId?.let { TaltaZoDataManager.getInstance().getItemFromId(it) }
            val vehicleDetails =
                VehicleFragmentDataManager.getInstance().getVehicleById(tagDetails?.assignedTo)
            // When no vehicle is found, the dialog closes and shows a toast instead of a message.
            if (vehicleDetails == null) {
                dismiss()
                ToastUtils.showToast(getString(R.string.vehicle_not_available_toast))
                return
            }
            val confirmText = getString(R.string.confirm_your_vehicle) +
                    " " + vehicleDetails.vehicleNumber
            binding.messageText.text = confirmText
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so a result event posted while the dialog is
        // stopped does not reach onAppInitReceived.
        EventBus.getDefault().register(this)
        dialog?.window?.let {
            // The window is set to full width with its height wrapping the content.
            it.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setupComponent() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun setClickListeners() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        // Confirm does not dismiss the dialog; it stays open until a result event arrives in
        // onAppInitReceived.
        binding.confirmButton.setOnClickListener {
            val taltazoId = arguments?.getString(ARG_TALTAZO_ID)
            taltazoId?.let {
                taltazoHttpApiService.confirmTaltazo(taltazoId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppInitReceived(event: DataManagerEvent) {
        // Success and failure both only dismiss the dialog; any other message is ignored.
        when (event.message) {
            "data_single_taltazo_confirm_success" -> {
                dismiss()
            }
            "data_single_taltazo_confirm_failure" -> {
                dismiss()
            }
        }
    }

    companion object {

        private val ARG_TALTAZO_ID = "taltazo_id"
        /**
         * The value is stored under the taltazo_id key, which setConfirmText and the confirm click
         * both read.
         */
        fun instance(vehicleId: String): ConfirmTaltazoDialog {
            val args = Bundle()
            args.putString(ARG_TALTAZO_ID, vehicleId)
            val dialog = ConfirmTaltazoDialog()
            dialog.arguments = args
            return dialog
        }
    }


}
