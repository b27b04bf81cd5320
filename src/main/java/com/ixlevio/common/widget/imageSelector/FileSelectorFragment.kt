/*
 * A fragment that lets the user attach images and PDFs from the camera, gallery or a file picker,
 * optionally cropping images with UCrop before handing them to a fragment-scoped
 * ReportIssueViewModel. The required order is: onInflate reads the XML attributes, onAttach
 * requires a tag and applies those attributes, and onViewCreated wires the LiveData observers and
 * the grid. A countEvent carrying an OpeningSource ordinal asks the host MediaPickerBaseActivity
 * to open a source. Results come back as ActivityResultModel events, are filtered by request code
 * and MIME type, and are added as attachments. Host code sets listeners, limits and contents
 * through public methods that delegate to the view model or its attachment adapter.
 */
package com.ixlevio.common.widget.imageSelector

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.FileSelectorBinding
import app.reportissue.ui.ReportIssueViewModel
import graphics.ColorUtils
import app.util.ThemeColors
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.ActivityResultModel
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.reportIssue.models.Attachment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import java.io.File

/**
 * This class has functions to select and remove image and pdf files
 * and open camera, gallery or file picker
 */

internal class FileSelectorFragment : BaseFragment(), UCropFragmentCallback {

    private val viewModel: ReportIssueViewModel by viewModels()

    //Data Binding Object
    private lateinit var fileSelectorBinding: FileSelectorBinding

    /**
     * Assigned only in onInflate, so the fragment must be declared in XML; if it is not, the
     * lateinit read in onAttach throws before any attribute is applied.
     */
    lateinit var styledAttributes: TypedArray

    /**
     * Thrown from onAttach when the fragment has no tag, because the tag becomes the subject the
     * host uses to find this selector again.
     */
    private val missingTagMessage =
        "android:tag missing .Fragment must contain tag. " +
            "Use android:tag with uniques tag name from string/image_frag_tags_strings" +
            " where fragment is defined in XML"

    // Indices are positions inside R.styleable.FileSelectorAttr
    private fun applyStyledAttributes() {
        // Each attribute overrides the view model only when present in XML, so absent ones leave
        // the view model's values unchanged; index 0 holds a string resource id that is resolved
        // to text.
        if (styledAttributes.hasValue(0)) {
            viewModel.title = getString(
                styledAttributes.getResourceId(0, 0)
            )
        }
        if (styledAttributes.hasValue(3)) {
            viewModel.limit =
                styledAttributes.getInt(3, 0)
        }
        if (styledAttributes.hasValue(4)) {
            viewModel.count =
                styledAttributes.getInt(4, 0)
        }
        if (styledAttributes.hasValue(2)) {
            viewModel.attachmentsVisible =
                styledAttributes.getBoolean(2, false)
        }
        if (styledAttributes.hasValue(1)) {
            viewModel.sendEnabled =
                styledAttributes.getBoolean(1, false)
        }
        // Once recycled, the array must not be read again, so each call depends on a fresh array
        // from onInflate.
        styledAttributes.recycle()
    }

    /**
     * The listener is stored on the adapter, which decides when to call it with the Uri,
     * Attachment and Int.
     */
    fun setOnImageSelectedListener(listener: ((Uri, Attachment, Int) -> Unit)?) {
        viewModel.attachmentAdapter.setOnImageClick(listener)
    }

    fun setFileLimit(limit: Int) {
        viewModel.setAttachmentLimit(limit)
    }

    fun getAttachments() = viewModel.attachments

    /**
     * These four getters expose the view model's result LiveData so that the host activity can
     * post picker, camera, gallery and crop results that the observers below consume.
     */
    val cropResultLiveData: MutableLiveData<ActivityResultModel> get() = viewModel.cropResultEvent

    val galleryResultLiveData: MutableLiveData<ActivityResultModel> get() = viewModel.viewModelResultEvent

    val pickerResultLiveData: MutableLiveData<ActivityResultModel> get() = viewModel.pickerResultEvent

    val cameraResultLiveData: MutableLiveData<ActivityResultModel> get() = viewModel.cameraResultEvent

    fun isFileListEmpty() = viewModel.attachmentAdapter.attachments.isEmpty()

    fun clearAttachments() {
        viewModel.attachmentAdapter.clearAttachments()
    }

    fun removeAttachment(position: Int) {
        viewModel.attachmentAdapter.removeAt(position)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A tagged fragment stores its tag as the subject; an untagged one fails here with
        // missingTagMessage.
        tag?.let {
            viewModel.subject = it
        } ?: throw Exception(missingTagMessage)
        // Runs after super.onAttach, using the array stored earlier by onInflate.
        applyStyledAttributes()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        fileSelectorBinding = FileSelectorBinding.inflate(inflater, container, false)
        return fileSelectorBinding.root
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // A null result gives a null code that matches neither branch, so nothing happens; within
        // the RESULT_ERROR branch, result is therefore non-null.
        when (result?.mResultCode) {
            Activity.RESULT_OK -> {
                handleCropOutput(result.mResultData)
            }
            UCrop.RESULT_ERROR -> {
                ToastUtils.show(UCrop.getError(result!!.mResultData).toString())
            }
        }
    }

    @SuppressLint("Recycle")
    override fun onInflate(context: Context,
                           attrs: AttributeSet,
                           savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // Recycle is suppressed because the array is recycled later, in applyStyledAttributes
        // during onAttach.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FileSelectorAttr)
    }

    override fun loadingProgress(loadingFlag: Boolean) {
        //No need
    }

    override fun setViewId(): Int {
        return R.layout.fragment_file_selector
    }

    override fun setupComponents() {
        //No need
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the adapter is attached to the grid.
        observeViewModel()
        setupRecyclerView()
    }

    fun setOnAttachmentAddedListener(attachmentAddedListener: (Attachment) -> Unit) {
        viewModel.attachmentAdapter.setOnAdded(attachmentAddedListener)
    }

    fun setOnAttachmentRemovedListener(attachmentRemovedListener: (Attachment) -> Unit) {
        viewModel.attachmentAdapter.setOnRemoved(attachmentRemovedListener)
    }

    fun setAttachments(list: List<Attachment>) {
        viewModel.attachmentAdapter.addAll(list)
    }

    fun setMultipleSelection(isMultipleSelection: Boolean) {
        viewModel.attachmentAdapter.setEnabled(isMultipleSelection)
    }

    fun setOnFileListEmptyListener(fileListEmptyListener: (Boolean) -> Unit) {
        viewModel.attachmentAdapter.setOnEmptyChanged(fileListEmptyListener)
    }

    override fun getScreenName(): String = "Image_Selector_Fragment"

    private fun handleCropOutput(data: Intent) {
        // When UCrop reports no output Uri, nothing is added; otherwise the MIME type comes from
        // the content resolver.
        UCrop.getOutput(data)?.let { resultUri ->
            viewModel.addImageAttachment(resultUri, requireActivity().contentResolver.getType(resultUri))
        }
    }

    private fun handleImageUri(uri: Uri) {
        // Only a true sendEnabled routes images through cropping; null or false adds the Uri
        // directly, for example a gallery image with type image/jpeg.
        if (viewModel.sendEnabled == true)
            startCrop(uri)
        else {
            val imageType: String? = requireActivity().contentResolver.getType(uri)
            viewModel.addImageAttachment(uri, imageType)
        }
    }

    private fun startCrop(uri: Uri) {
        // The millisecond timestamp gives each crop its own file name in the cache directory.
        val destinationFileName = "photo_" + System.currentTimeMillis() + ".jpg"
        val destinationUri =
            Uri.fromFile(File(requireActivity().cacheDir, destinationFileName))

        val uCrop = UCrop.of(uri, destinationUri)
        val uCropOptions = UCrop.Options()
        uCropOptions.setHideBottomControls(false)
        // Free-style cropping lets the user change the aspect ratio of the crop frame.
        uCropOptions.setFreeStyleCropEnabled(true)
        uCropOptions.setActiveControlsWidgetColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.dark_sky_blue
            )
        )
        uCropOptions.setToolbarColor(ThemeColors.getBrandColor())
        // The status bar uses a darkened variant of the toolbar's brand color.
        uCropOptions.setStatusBarColor(ColorUtils.darkenColor(ThemeColors.getBrandColor()))
        uCropOptions.setToolbarWidgetColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        uCrop.withOptions(uCropOptions)
        // UCrop is started against the host activity, so its result goes to the activity rather
        // than to this fragment, which sees it only through cropResultEvent.
        uCrop.start(requireActivity())
    }

    private fun setupRecyclerView() {
        // The grid has three columns, and its adapter is the view model's concatAdapter.
        val layoutManager = GridLayoutManager(fileSelectorBinding.recyclerView.context, 3)
        fileSelectorBinding.recyclerView.layoutManager = layoutManager
        fileSelectorBinding.recyclerView.adapter = viewModel.concatAdapter
    }

    private fun observeViewModel() {
        // Each result observer is tied to the view lifecycle and is skipped while an active
        // observer already exists, so one event does not reach two handlers.
        if (!(viewModel.viewModelResultEvent.hasActiveObservers()))
            viewModel.viewModelResultEvent.observe(
                viewLifecycleOwner,
                Observer { handleViewModelResult(it) }
            )
        if (!(viewModel.cameraResultEvent.hasActiveObservers()))
            viewModel.cameraResultEvent.observe(
                viewLifecycleOwner,
                Observer { handleCameraResult(it) }
            )

        if (!viewModel.pickerResultEvent.hasActiveObservers())
            viewModel.pickerResultEvent.observe(
                viewLifecycleOwner,
                Observer { handlePickerResult(it) }
            )

        if (!viewModel.cropResultEvent.hasActiveObservers())
            viewModel.cropResultEvent.observe(
                viewLifecycleOwner,
                Observer { handleCropActivityResult(it) }
            )

        // countEvent is observed with the fragment as owner, and hasObservers also counts inactive
        // observers, so it is registered once for the fragment's lifetime even when the view is
        // recreated.
        if (!viewModel.countEvent.hasObservers()) {
            viewModel.countEvent.observe(
                this,
                Observer { handleOpeningSource(it) }
            )
        }
    }

    private fun handleOpeningSource(openingSource: Int?) {
        // The limit is checked before any source opens; the error message shows viewModel.limit,
        // for example a limit of 5 fills the format placeholder with 5.
        if (!viewModel.isUnderLimit()) {
            ToastUtils.show(
                String.format(
                    getString(R.string.image_selection_limit_error),
                    viewModel.limit
                )
            )
            return
        }
        // Events are matched by OpeningSource ordinal. A null event, a null subject or a host that
        // is not a MediaPickerBaseActivity opens nothing. The host gets the manager holding this
        // selector, where it looks the selector up again for the picked file.
        openingSource?.let { event ->
            viewModel.subject?.let { viewModelSubject ->
                when (event) {
                    OpeningSource.CAMERAONLY.ordinal -> {

                        (requireActivity() as? MediaPickerBaseActivity)?.openCamera(
                            parentFragmentManager, viewModelSubject
                        )
                    }

                    OpeningSource.GALERYONLY.ordinal -> {
                        (requireActivity() as? MediaPickerBaseActivity)?.openGallery(
                            parentFragmentManager,
                            viewModel.attachmentsVisible ?: false, viewModelSubject
                        )
                    }

                    // Both combined sources use the same picker, and the event ordinal is passed
                    // on so the host can tell them apart.
                    OpeningSource.CAMERAGALLERY.ordinal, OpeningSource.CAMERAFILE.ordinal -> {
                        (requireActivity() as? MediaPickerBaseActivity)?.showImagePicker(
                            parentFragmentManager, viewModelSubject, event
                        )
                    }
                }
            }
        }
    }

    private fun handleCameraResult(event: ActivityResultModel) {
        // Only camera events with request code 10 are handled; other codes on this LiveData are
        // ignored, as is a missing Intent or Uri.
        if (event.requestCode == 10) {
            event.data?.data?.let {
                handleImageUri(it)
            }
        }
    }

    private fun handleViewModelResult(event: ActivityResultModel) {
        // Gallery results must carry request code 9000, and then follow the same crop-or-add path
        // as camera images.
        if (event.requestCode == 9000) {
            event.data?.data?.let {
                handleImageUri(it)
            }
        }
    }

    /**
     * Crop results are not filtered by request code; any event with an Intent is parsed for UCrop
     * output.
     */
    private fun handleCropActivityResult(event: ActivityResultModel) {
        event.data?.let {
            handleCropOutput(it)
        }
    }

    private fun handlePickerResult(event: ActivityResultModel) {
        if (event.requestCode == 1000) {
            event.data?.let { intent ->
                intent.data?.let { uri ->
                    val fileType: String? = requireActivity().contentResolver.getType(uri)
                    // The MIME type decides the path: application/pdf contains "pdf" and is added
                    // uncropped, image/png goes through handleImageUri, and any other or null type
                    // is dropped.
                    if (fileType?.contains("pdf") == true) {
                        viewModel.addImageAttachment(uri, fileType)
                    } else if (fileType?.contains("image") == true) {
                        handleImageUri(uri)
                    }
                }
            }
        }
    }

    /**
     * The companion object is empty.
     */
    companion object
}
