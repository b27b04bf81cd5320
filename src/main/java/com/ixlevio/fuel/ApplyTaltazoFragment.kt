/*
 * Collects up to three image attachments for a taltazo and passes them as bitmaps to a
 * TaltazoApplyPresenter built around the view binding. Images arrive by two routes: activity
 * results for request code 9000, holding either multi-select clip data or one URI, and EventBus
 * events on the main thread that open the camera or gallery after a permission is granted or
 * deliver a captured image. The presenter is created in onViewCreated with the "taltazo_id"
 * argument and a callback that shows the image picker. It is destroyed and cleared in
 * onDestroyView, so attachments that arrive with no view go through null-checked calls and do
 * nothing. EventBus registration lasts from onCreate to onDestroy.
 */
package com.ixlevio.fuel

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.R
import app.binding.FragmentApplyTaltazoBinding
import app.di.component.AppComponent
import app.image.ImageUriDecoder
import app.navigation.IntentNavigator
import app.pdf.DocumentMessageEvent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import com.ixlevio.common.base.ActivityResultModel
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.common.widget.imageSelector.ImageSourceType
import java.io.FileNotFoundException
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * fragment for applying taltazo
 *
 */

class ApplyTaltazoFragment : BaseFragment() {
    /**
     * Set in onCreateView; the presenter is only built when this is non-null.
     */
    private var binding: FragmentApplyTaltazoBinding? = null
    /**
     * Exists only from onViewCreated to onDestroyView; every use goes through ?., so calls outside
     * that window have no effect.
     */
    private var presenter: TaltazoApplyPresenter? = null

    /**
     * Filled by setupComponents through the app-wide component.
     */
    @Inject
    lateinit var eventTracker: IntentNavigator

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results with request code 9000 are handled; anything else just reaches
        // super.
        if (requestCode == 9000 && resultCode == Activity.RESULT_OK) {
            // The let block ends with a loop and so yields Unit, never null, so the single-URI
            // branch after the elvis runs only when clipData itself is null.
            data?.clipData?.let {
                // An oversized batch is rejected whole: picking 4 images adds none and shows a
                // toast, while picking 3 adds all 3.
                if (it.itemCount > 3) {
                    ToastUtils.showToast(R.string.unable_to_upload_more_than_3_images)
                    return
                }
                for (i in 0 until it.itemCount) {
                    val item = it.getItemAt(i)
                    try {
                        // use closes the stream after decoding, even when decoding throws.
                        val bmp = requireContext().contentResolver.openInputStream(
                            item.uri
                        ).use { stream -> BitmapFactory.decodeStream(stream) }
                        presenter?.addAttachment(bmp)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            } ?: data?.data?.let { uri ->
                try {
                    onUriPicked(uri)
                    val bmp = requireContext().contentResolver.openInputStream(uri)
                        .use { stream -> BitmapFactory.decodeStream(stream) }
                    presenter?.addAttachment(bmp)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Delivered on the main thread because it touches the activity and its fragment manager;
     * events arrive only while registered, from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraEvent(cameraNavigationEvent: DocumentMessageEvent){
        // Unmatched messages are ignored, and each branch does nothing when the host activity is
        // not a MediaPickerBaseActivity.
        when (cameraNavigationEvent.message) {
            "camera_premission_approved" -> {
                (requireActivity() as? MediaPickerBaseActivity)?.openCamera(
                    requireActivity().supportFragmentManager,
                    getString(R.string.apply_taltazo_tag)
                )
            }
            "camera_image_captured_event" -> {
                // The captured image comes wrapped in an ActivityResultModel whose Intent carries
                // the URI; a null at any step skips the attachment.
                val resultModel = cameraNavigationEvent.`object` as? ActivityResultModel
                val data = resultModel?.data
                val uri = data?.data
                uri?.let {
                    presenter?.addAttachment(ImageUriDecoder.decodeBitmap(requireContext(), it))
                }
            }
            "file_premission_approved" -> {
                (requireActivity() as? MediaPickerBaseActivity)?.openGallery(
                    requireActivity().supportFragmentManager, true, getString(R.string.apply_taltazo_tag)
                )
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than with the view lets events arrive before the view
        // exists; onDestroy holds the matching unregister.
        registerEventBus(this)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentApplyTaltazoBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is torn down with the view because it was built around this view's
        // binding.
        presenter?.onDestroy()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives an empty id rather than failing.
        val taltazoId = requireArguments().getString("taltazo_id", "")
        presenter = binding?.let { binding ->
            TaltazoApplyPresenter(
                binding,
                childFragmentManager,
                taltazoId,
                object : AttachmentSourceCallback {
                    // Requests the picker with the CAMERAGALLERY ordinal, which makes
                    // FilePickerDialogFragment hide its file option.
                    override fun onAttachmentRequested() {
                        (requireActivity() as? MediaPickerBaseActivity)?.showImagePicker(childFragmentManager,
                            getString(R.string.apply_taltazo_tag), ImageSourceType.CAMERAGALLERY.ordinal)
                    }
                }
            )
        }
        // Does nothing when binding was null and no presenter was built.
        presenter?.initialize()
    }

    override fun setupComponents() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String? = null

    override fun setViewId(): Int {
        return R.layout.fragment_apply_taltazo
    }

    fun onUriPicked(uri: Uri?) {
    }

    companion object {
        @JvmStatic
        fun newInstance(
                taltazoId: String

        ): ApplyTaltazoFragment {

            // Stored under the same "taltazo_id" key that onViewCreated reads back.
            val args = Bundle().apply {
                putString("taltazo_id", taltazoId)
            }

            return ApplyTaltazoFragment().apply {
                arguments = args
            }
        }
    }
}
