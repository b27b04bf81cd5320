/*
 * Shows a full-width dialog with a title, a message and save and discard buttons. Its binding is
 * inflated in onCreate and handed to the base class through createContentView. onCreateView fills
 * the texts, wires the buttons and runs dependency injection before deferring to the base
 * implementation. Discard dismisses the dialog and posts the close message; save shows a progress
 * view and posts "send_bulk_request" while the dialog stays open.
 */
package com.ixlevio.taltazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogAttachTaltazoBinding
import com.ixlevio.R
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.di.component.AppComponent
import app.dialog.BaseDialogFragment2
import org.greenrobot.eventbus.EventBus
import app.navigation.IntentNavigator
import javax.inject.Inject

/**
 * A non-cancelable dialog that asks whether to save or discard a bulk TaltaZo request. It reports
 * the choice by posting TaltazoManagerNotifier messages instead of returning a result.
 */
class BulkRequestDialogFragment : BaseDialogFragment2() {

    companion object BulkRequestDialogFactory {
        /**
         * The empty Bundle matters: setTexts and onSaveClicked act only when arguments is not
         * null, so a dialog built without arguments would keep the layout's texts and ignore save.
         */
        fun createInstance() = BulkRequestDialogFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }


    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService
    @Inject
    lateinit var apiHelper: IntentNavigator

    override fun getLayoutId(): Int = R.layout.dialog_attach_taltazo

    override fun isFullScreen() = false

    override fun isDialogCancelable(): Boolean = false

    private lateinit var binding: DialogAttachTaltazoBinding

    private fun setTexts() {

        arguments?.let {
            getBinding().titleTv.text = this.getString(R.string.vehicle_present_fas_req)
            getBinding().messageTv.text = this.getString(R.string.do_you_wish_to_save_req)
            getBinding().discardBtn.text = this.getString(R.string.discard)
            getBinding().saveBtn.text = this.getString(R.string.save_caps)
        }

    }

    private fun setupComponent() {
        AppComponent.getInstance().getComponent().inject(this@BulkRequestDialogFragment)
    }

    private fun setClickListeners() {
        getBinding().discardBtn.setOnClickListener { onDiscardClicked() }
        getBinding().saveBtn.setOnClickListener { onSaveClicked() }
    }

    private fun onDiscardClicked() {
        dismiss()

        // "close_bulk_request_fragment" is the message AddVehiclesForTaltazoFragment listens for to
        // finish its activity.
        EventBus.getDefault().post(TaltazoManagerNotifier("close_bulk_request_fragment"))

    }

    private fun onSaveClicked() {
        arguments?.let {
            getBinding().progressView.visibility = View.VISIBLE
            EventBus.getDefault().post(TaltazoManagerNotifier("send_bulk_request"))
        }
    }

    private fun initViews() {
        setTexts()
        setClickListeners()
        setupComponent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val inflater = requireActivity().layoutInflater
        // The binding is set before super.onCreate, so getBinding and createContentView work from
        // this point on; before it, the lateinit field throws.
        setBinding(DialogAttachTaltazoBinding.inflate(inflater))
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        initViews()
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
        // The window is resized after super.onStart to span the full width, with its height
        // wrapping the content; when the dialog or its window is null, nothing changes.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    }

    override fun createContentView(): View {
        return getBinding().root
    }

    fun getBinding(): DialogAttachTaltazoBinding {
        return binding
    }

    fun setBinding(binding: DialogAttachTaltazoBinding) {
        this.binding = binding
    }
}
