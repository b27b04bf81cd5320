/*
 * A dialog that lets the user choose a camera, gallery or file source, and reports the choice
 * through onSourceSelected before cancelling itself. The int argument is compared with
 * ImageSourceType ordinals to hide one row. Because the binding is inflated in onCreateDialog,
 * createContentView relies on that call having run first.
 */
package com.ixlevio.fuel

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import app.binding.FilePickerDialogBinding
import app.dialog.BaseDialogFragment2
import app.ui.colors.hide
import com.ixlevio.common.widget.imageSelector.ImageSourceType

class FilePickerDialogFragment : BaseDialogFragment2() {
    /**
     * Set by the caller; when left null, a tap only closes the dialog.
     */
    var onSourceSelected: ((FileSource) -> Unit)? = null

    override fun createContentView(): View? {
        return binding.root
    }

    lateinit var binding: FilePickerDialogBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FilePickerDialogBinding.inflate(requireActivity().layoutInflater)
        // CAMERAGALLERY hides the file row and CAMERAFILE hides the gallery row; any other value
        // leaves all three rows visible.
        if (requireArguments().getInt(SOURCE_FILE_PICKER) == ImageSourceType.CAMERAGALLERY.ordinal)
            binding.fileLl.hide()
        else if (requireArguments().getInt(SOURCE_FILE_PICKER) == ImageSourceType.CAMERAFILE.ordinal)
            binding.galleryLl.hide()
        binding.cameraLl.setOnClickListener {
            onSourceSelected?.invoke(FileSource.OPEN_DEFAULT_CAMERA)
            // The callback runs before the cancel, so the choice is reported even though the
            // dialog then closes as cancelled.
            requireDialog().cancel()
        }
        binding.galleryLl.setOnClickListener {
            onSourceSelected?.invoke(FileSource.OPEN_DEFAULT_GALLERY)
            requireDialog().cancel()
        }
        binding.fileLl.setOnClickListener {
            onSourceSelected?.invoke(FileSource.OPEN_DEFAULT_FILE)
            requireDialog().cancel()
        }

        // A plain titleless Dialog whose content is the binding built above.
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        return dialog
    }

    override fun isDialogCancelable() = true

    override fun getLayoutId(): Int {
        return 0
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    companion object {
        /**
         * The source is read back under this private key in onCreateDialog.
         */
        fun newInstance(source: Int): FilePickerDialogFragment {
            val fragment = FilePickerDialogFragment()
            Bundle().apply {
                putInt(SOURCE_FILE_PICKER, source)
                fragment.arguments = this
            }
            return fragment
        }

        private const val SOURCE_FILE_PICKER = "SOURCE_FILE_PICKER"
    }
}
