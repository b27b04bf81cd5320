/*
 * Bottom sheet showing a heading and a sample image supplied at creation. newInstance stores both
 * in the arguments. onCreateView inflates the binding and installs it as the sheet's view.
 * onActivityCreated, which runs later, wires the close icon and binds the stored heading and
 * image.
 */
package kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SampleDialogBinding
import app.ui.sheet.BottomSheetFragment

class KycSampleDialog : BottomSheetFragment() {
    private lateinit var sampleDialogBinding: SampleDialogBinding
    companion object {
        private const val HEADING = "dialog_heading"
        private const val IMAGE_RESOURCE = "sample_image_resource"

        /**
         * The values go in arguments because Android restores fragment arguments when it recreates
         * the fragment.
         */
        fun newInstance(dialogHeading: String, imageResource: Int) = KycSampleDialog().apply {
            arguments = Bundle().apply {
                putString(HEADING, dialogHeading)
                putInt(IMAGE_RESOURCE, imageResource)
            }
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sampleDialogBinding.cancelIv.setOnClickListener(this::onCloseClick)
        // getInt returns 0 if IMAGE_RESOURCE is absent.
        bindContent(requireArguments().getString(HEADING), requireArguments().getInt(IMAGE_RESOURCE))
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    override fun getLayoutResId() = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        sampleDialogBinding = SampleDialogBinding.inflate(inflater)
        setView(sampleDialogBinding.root)
        applyDialogStyle()
        return view
    }

    /**
     * Needs sampleDialogBinding, which is set only in onCreateView.
     */
    fun bindContent(heading: String?, imageRes: Int) {
        sampleDialogBinding.headingTv.text = heading
        sampleDialogBinding.sampleImage.setImageResource(imageRes)
    }
}
