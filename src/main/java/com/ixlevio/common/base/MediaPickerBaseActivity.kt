/*
 * Shared camera, gallery and file picking for media picker screens. Each opener records the
 * caller's fragment manager and fragment tag. It then either launches the external app directly or
 * requests the permission and launches once onRequestPermissionsResult posts true to the matching
 * LiveData. In onActivityResult the request code picks which LiveData on the FileSelectorFragment
 * under the recorded tag receives an ActivityResultModel. The tag survives recreation via the
 * saved state, and camera captures are also posted on EventBus.
 */
package com.ixlevio.common.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.fuel.FilePickerDialogFragment
import com.ixlevio.fuel.FileSource
import com.ixlevio.reportIssue.models.Attachment
import java.io.File
import org.greenrobot.eventbus.EventBus
import app.util.ImageFileCreator
import app.util.PermissionHelper
import app.pdf.DocumentListEvent
import app.pdf.DocumentMessageEvent

/*
    MediaPickerBaseActivity holds the reusable code common for all the media picker activity and fragments
    It's the base class for all the other media picker activities
 */
abstract class MediaPickerBaseActivity : BaseActivity() {

    /**
     * Holds the content URI given to the camera app as EXTRA_OUTPUT. For code 10, onActivityResult
     * replaces the returned data with an Intent carrying this URI.
     */
    lateinit var cameraPhotoPath: String
    /**
     * Posted true only when a code 10 permission request comes back fully granted.
     */
    private val cameraPermission by lazy { MutableLiveData<Boolean>() }
    /**
     * Shared by the gallery, file picker and attachment flows. It is posted true when code 1000 or
     * 9000 is fully granted.
     */
    private val filePermission by lazy { MutableLiveData<Boolean>() }
    private val documentPermission by lazy { MutableLiveData<Boolean>() }
    /**
     * Tag of the selector that receives the next result. Each opener writes it.
     */
    private lateinit var activeFragmentTag: String
    /**
     * Manager searched by findFileSelector. It starts as the activity's own and becomes whichever
     * manager an opener or setFileSelector last received.
     */
    private var fragmentManager: FragmentManager? = supportFragmentManager

    internal fun setFileSelector(fragmentManager: FragmentManager, fragmentTagId: String): FileSelectorFragment? {
        this.fragmentManager = fragmentManager
        return (fragmentManager.findFragmentByTag(fragmentTagId) as? FileSelectorFragment)
    }

    /**
     * Returns null when the tag is missing or names another fragment type. The result is then
     * dropped through the safe calls.
     */
    internal fun findFileSelector(fragmentTagId: String?): FileSelectorFragment? {
        return (fragmentManager?.findFragmentByTag(fragmentTagId) as? FileSelectorFragment)
    }

    fun selectAttachments(
        param: java.util.ArrayList<Attachment>,
        bookingFilePicker: Boolean,
        limit: Int
    ) {
        if (PermissionHelper.hasStoragePermission(this))
            activityNavigator.openDocumentAttachment(param, limit, bookingFilePicker, this)
        else {
            val permissionResult = requestStoragePermission()
            // requestStoragePermission has just removed this activity's observers, so this
            // attaches one carrying the current list, limit and flag.
            if (!permissionResult.hasActiveObservers()) {
                permissionResult.observe(this) {
                    activityNavigator.openDocumentAttachment(param, limit, bookingFilePicker, this)
                }
            }
        }
    }

    fun openCamera(fragmentManager: FragmentManager, fragmentTag: String) {
        activeFragmentTag = fragmentTag
        this.fragmentManager = fragmentManager
        if (PermissionHelper.hasCameraPermission(this))
            launchCamera()
        else {
            val permissionResult = requestCameraPermission()
            // Camera observers are never cleared, so repeat calls add none. Because LiveData keeps
            // its last value, an observer added after a grant fires at once.
            if (!permissionResult.hasActiveObservers()) {
                permissionResult.observe(this) {
                    launchCamera()
                }
            }
        }
    }

    fun launchFilePicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("application/pdf", "image/*")
        )
        // The action is overwritten with GET_CONTENT, whose broad type EXTRA_MIME_TYPES narrows to
        // PDFs and images. Code 1000 routes the result to pickerResultLiveData.
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            intent, 1000
        )
    }


    /**
     * This always asks, even if the permission is held. The answer arrives under code 10, which
     * onActivityResult also uses for the capture.
     */
    fun requestCameraPermission(): LiveData<Boolean> {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.CAMERA),
            10
        )
        return cameraPermission
    }

    fun openFilePicker(filePickerTag: String, fragmentManager: FragmentManager) {
        activeFragmentTag = filePickerTag
        this.fragmentManager = fragmentManager
        if (PermissionHelper.hasStoragePermission(this)) {
            launchFilePicker()
        } else {
            val permissionResult = requestStoragePermission()
            if (!permissionResult.hasActiveObservers()) {
                permissionResult.observe(this) {
                    launchFilePicker()
                }
            }
        }
    }

    fun showImagePicker(fragmentManager: FragmentManager?, fragmentTag: String, limit: Int) {
        // Nothing happens for a null manager. The dialog's choice goes to an opener with the same
        // manager and tag, and the gallery is always single-select from here.
        fragmentManager?.let { fm ->
            FilePickerDialogFragment.newInstance(limit)
                .also {
                    it.onSourceSelected = {
                        when (it) {
                            FileSource.OPEN_DEFAULT_CAMERA -> openCamera(fm, fragmentTag)
                            FileSource.OPEN_DEFAULT_GALLERY -> openGallery(fm, false, fragmentTag)
                            FileSource.OPEN_DEFAULT_FILE -> openFilePicker(fragmentTag, fm)
                        }

                    }
                }
                .show(fm, "Image_Picker_Dialog")
        }

    }

    fun openGallery(
        fragmentManager: FragmentManager,
        allowMultiSelection: Boolean, fragmentTag: String
    ) {
        activeFragmentTag = fragmentTag
        this.fragmentManager = fragmentManager
        if (PermissionHelper.hasStoragePermission(this))
            launchGallery(allowMultiSelection)
        else {
            val permissionResult = requestStoragePermission()
            if (!permissionResult.hasActiveObservers()) {
                permissionResult.observe(this) {
                    launchGallery(allowMultiSelection)
                }
            }
        }
    }

    fun requestStoragePermission(): LiveData<Boolean> {
        // Clearing observers before asking means the latest caller's action replaces earlier
        // pending ones. If the permission is already held, the LiveData is returned untouched.
        if (!PermissionHelper.hasStoragePermission(this)) {
            filePermission.removeObservers(this)
            PermissionHelper.requestStoragePermissions(
                this,
                1000
            )
        }
        return filePermission
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no file is created, nothing launches. FileProvider throws when the authority isn't
        // configured for the app.
        val photoFile: File? = ImageFileCreator.createImageFile(this)

        photoFile?.also {
            val photoUri = FileProvider.getUriForFile(
                this,
                "com.sragconnect1.provider",
                it
            )
            this.cameraPhotoPath = photoUri.toString()
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            startActivityForResult(
                intent, 10
            )
        }
    }

    private fun launchGallery(allowMultipleSelection: Boolean) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION
                    or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleSelection)
        // Code 9000 routes the result to galleryResultLiveData.
        startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            9000
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::activeFragmentTag.isInitialized) outState.putString("active_fragment_tag", activeFragmentTag)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This lets a result delivered to the recreated activity still find its selector.
        savedInstanceState.getString("active_fragment_tag")?.let { activeFragmentTag = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activityResult = ActivityResultModel(requestCode, resultCode, data)
        // Results other than RESULT_OK are dropped. postValue delivers each one on the main
        // thread.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // image crop result
                69 -> {
                    if (data != null)
                        findFileSelector(activeFragmentTag)?.cropResultLiveData?.postValue(activityResult)
                }
                // gallery result
                9000 -> findFileSelector(activeFragmentTag)?.galleryResultLiveData?.postValue(
                    activityResult
                )
                // file picker result
                1000 -> findFileSelector(
                    activeFragmentTag
                )?.pickerResultLiveData?.postValue(activityResult)
                // camera result
                10 -> {
                    val intent = Intent()
                    // The path isn't saved in the instance state, so after recreation nothing is
                    // posted for a capture.
                    if (::cameraPhotoPath.isInitialized) {
                        intent.data = Uri.parse(cameraPhotoPath)
                        activityResult.data = intent
                        EventBus.getDefault().post(DocumentMessageEvent("camera_image_captured_event", activityResult))

                        findFileSelector(activeFragmentTag)?.cameraResultLiveData?.postValue(
                            activityResult
                        )
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionHelper.requestPermissions(this, permissions)

        // A denial posts nothing, so waiting observers never launch. Example: code 9000 with every
        // result granted posts the file event and true to filePermission.
        if (PermissionHelper.allGranted(grantResults)) {
            when (requestCode) {
                10 -> {
                    EventBus.getDefault().post(DocumentMessageEvent("camera_premission_approved"))
                    cameraPermission.postValue(true)
                }
                1000,
                9000 -> {
                    EventBus.getDefault().post(DocumentMessageEvent("file_premission_approved"))
                    filePermission.postValue(true)
                }
                1002 ->{
                    EventBus.getDefault().post(DocumentListEvent("share_document_file"))
                    documentPermission.postValue(true)
                }
                1003 ->{
                    // to download document file
                    EventBus.getDefault().post(DocumentListEvent("download_document_file"))
                    documentPermission.postValue(true)
                }
            }
        }
    }

    override fun onViewReady(view: View) {
        // Base function
    }
}
