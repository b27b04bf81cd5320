/*
 * Collects a vehicle number and up to three picked bitmaps for taltazoId, shows each bitmap as a
 * thumbnail, and on submit JPEG-encodes them as Base64 strings and passes them with the number to
 * the HTTP service. The result never comes back from that call: it arrives later as a
 * TaltazoManagerNotifier on the EventBus, whose "taltazo_apply_success" or "taltazo_apply_failure"
 * message hides the progress view. initialize must run once before use, since it injects the
 * service and wires both buttons, and onDestroy must follow it to unregister from the bus.
 */
package com.ixlevio.fuel

import android.app.Activity
import android.graphics.Bitmap
import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.binding.FragmentApplyTaltazoBinding
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.taltazo.TaltazoHttpApiService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.ByteArrayOutputStream
import javax.inject.Inject

/**
 * Legacy toll-tag application form: vehicle number and up to three RC images, sent for the tag
 * taltazoId.
 */
class TaltazoApplyPresenter(
    private val binding: FragmentApplyTaltazoBinding,
    private val fragmentManager: FragmentManager,
    private val taltazoId: String,
    private val attachmentSourceCallback: AttachmentSourceCallback
) {
    /**
     * Set by the inject call in initialize; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * Kept in step with attachmentsLayout: each bitmap here has one thumbnail there, in the same
     * order, and onDestroy clears both.
     */
    private val attachments = ArrayList<Bitmap>()

    fun initialize() {
        AppComponent.getInstance().getComponent().inject3(this)
        // Needed for onEvent to receive the apply result. EventBus throws if the same object
        // registers twice, so initialize may run only once per presenter.
        EventBus.getDefault().register(this)
        binding.attachButton.setOnClickListener { attachmentSourceCallback.onAttachmentRequested() }
        binding.submitButton.setOnClickListener { submit() }
    }

    fun addAttachment(bitmap: Bitmap?) {
        // A null bitmap is dropped without a toast.
        bitmap ?: return
        // The check comes before the add, so the count stays within 0..3: with three held, a
        // fourth bitmap gets the toast and is neither kept nor shown.
        if (attachments.size >= MAX_ATTACHMENTS) {
            ToastUtils.showToast(R.string.unable_to_upload_more_than_3_images)
            return
        }
        attachments.add(bitmap)
        // The thumbnail is square, with its side taken in pixels from a dimension resource.
        val size = binding.root.resources.getDimensionPixelSize(R.dimen.apply_taltazo_thumbnail_size)
        binding.attachmentsLayout.addView(ImageView(binding.root.context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageBitmap(bitmap)
        })
    }

    private fun submit() {
        val vehicleNumber = binding.vehicleNumberEt.text.toString()
        // isBlank rejects a text of only spaces, but a valid number is sent untrimmed.
        if (vehicleNumber.isBlank()) {
            ToastUtils.showToast(R.string.enter_vehicle_number_moneya)
            return
        }
        if (attachments.isEmpty()) {
            ToastUtils.showToast(R.string.please_attach_rc_images)
            return
        }
        // Only onEvent hides the progress view, so it stays shown until one of the two result
        // messages arrives.
        binding.progressView.show()
        // Every bitmap is encoded here, on the thread that ran the click listener, before the call
        // is made.
        taltazoHttpApiService.applyTaltazo(taltazoId, SendTaltazoApplication(vehicleNumber, attachments.map { encode(it) }))
    }

    private fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // Quality 80 on the 0 to 100 JPEG scale; the bytes are written to the in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
        // NO_WRAP keeps the whole Base64 text on a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * MAIN mode delivers the event on the main thread whatever thread posted it, so the views can
     * be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaltazoManagerNotifier) {
        // Any other message on this event type is ignored.
        when (event.message) {
            "taltazo_apply_success" -> {
                binding.progressView.hide()
                ToastUtils.showToast(R.string.taltazo_applied_message)
                (binding.root.context as? Activity)?.finish()
            }
            "taltazo_apply_failure" -> {
                binding.progressView.hide()
                // The failure text is shown only when the payload is a String; any other payload
                // reaches showToast as null.
                ToastUtils.showToast(event.`object` as? String)
            }
        }
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
        attachments.clear()
        binding.attachmentsLayout.removeAllViews()
    }

    companion object {
        private const val MAX_ATTACHMENTS = 3
        private const val JPEG_QUALITY = 80
    }
}
