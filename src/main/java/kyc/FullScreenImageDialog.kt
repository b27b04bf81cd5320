/*
 * Displays one image full screen: newInstance stores its Uri in the arguments, and onCreateView
 * reads it back into a plain ImageView that closes the dialog when tapped.
 */
package kyc

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.ui.colors.loadImage

/** Shows one picked or uploaded image over the whole screen; a tap closes it. */
class FullScreenImageDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog itself is created, so the full-screen theme takes effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // requireArguments throws if the dialog was built without arguments; a missing Uri
            // passes null to loadImage.
            loadImage(requireArguments().getParcelable<Uri>(ARG_URI)?.toString())
            setOnClickListener { dismiss() }
        }

    companion object {
        private const val ARG_URI = "image_uri"

        fun newInstance(uri: Uri): FullScreenImageDialog = FullScreenImageDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_URI, uri) }
        }
    }
}
