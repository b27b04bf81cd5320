/*
 * Runs a KYC form screen that collects names, ID numbers, address, a state and three document
 * images, and sends them through KycViewModel either as a new submission or as a resubmission of
 * rejected details. When launched with the rejected status extra, it hides the form behind a
 * loader, loads the earlier details, fills and locks the fields, then marks the fields named in
 * the server's rejection errors. Submit stays disabled until the checkbox is toggled on, and a
 * click branches on the same launch extra. When a result carries data, the screen posts a
 * "kyc_req_success" event on the default EventBus and finishes.
 */
package com.ixlevio.taltazo.kycFlow

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.KycBinding
import com.ixlevio.R
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.taltazo.kycFlow.model.KycDetailsMeta
import com.ixlevio.taltazo.kycFlow.model.KycDetailsModel
import com.ixlevio.reportIssue.models.Attachment
import network.Resource
import org.greenrobot.eventbus.EventBus
import kyc.FullScreenImageDialog
import kyc.KycErrorEvent
import kyc.KycViewModel
import kyc.bindField
import kyc.setErrorText
import kyc.setFieldValue
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.util.ToastUtils

class KYCActivity : MediaPickerBaseActivity() {

    /**
     * Assigned in onCreate before any setup method runs; every other method reads it, so none may
     * be called before onCreate.
     */
    private lateinit var kycBinding: KycBinding

    private val viewModel by viewModels<KycViewModel>()

    /**
     * One listener instance is handed to submit each time the checkbox turns it back on, so every
     * enable wires the same handler.
     */
    private val submitListener = View.OnClickListener { onSubmitClicked(it) }

    /**
     * The order matters: the binding must be inflated and set as content first, because every
     * setup call below reads kycBinding. Submit starts disabled with no click handler.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        kycBinding = KycBinding.inflate(layoutInflater)
        setContentView(kycBinding.root)
        setupImageClickListeners()
        setupStateSpinner()
        setupToolbar(getString(R.string.kyc_screen_title), true)
        observeErrors()
        kycBinding.kycSubmit.setEnabledWithClick(false, null)
        // An absent extra yields 0 for the comparison. Only the rejected path loads earlier
        // details; otherwise the form starts empty and editable.
        if (intent.getIntExtra(KYC_STATUS, 0) == KycFlowStatus.REJECTED.statusValue) {
            kycBinding.kycFieldLoaderLl.show()
            kycBinding.kycFormLayout.hide()
            val rejectedKycDetails = viewModel.getRejectedKycDetails()
            // Attach only once, in case the LiveData is already being observed
            if (!rejectedKycDetails.hasObservers()) {
                rejectedKycDetails.observe(this) { onKycDetailsLoaded(it) }
            }
        }
        setupSampleButtons()
        setupCheckbox()

    }

    /**
     * A Resource whose data is null leaves the loader showing and the form hidden. populateForm
     * runs before handleRejection so the error marking is applied on top of the filled, locked
     * form.
     */
    private fun onKycDetailsLoaded(kycResponse: Resource<KycDetailResponse>) {
        kycResponse.data?.let { it ->
            kycBinding.kycFieldLoaderLl.hide()
            kycBinding.kycFormLayout.show()
            populateForm(it.data)
            handleRejection(it.meta)
        }
    }

    /**
     * Each selector contributes only its first attachment, or null when it has none. Text is
     * passed raw, and the state is sent as the spinner's position index rather than its label. The
     * loader shown here is hidden by onSubmitResult or by the errorMessage observer.
     */
    private fun submitKyc() {
        kycBinding.kycLoader.llLoader.show()
        val panImageAttachment = getPanFragment()?.getAttachments()?.firstOrNull()
        val aadharFrontAttachment = getAadharFrontFragment()?.getAttachments()?.firstOrNull()
        val aadharBackAttachment = getAadharBackFragment()?.getAttachments()?.firstOrNull()
        val submitResult = viewModel.submitKycDetails(
            kycBinding.kycFirstNameText.text.toString(),
            kycBinding.kycLastNameText.text.toString(),
            kycBinding.kycPanNumberText.text.toString(),
            kycBinding.kycEmailIdText.text.toString(),
            kycBinding.kycAdhaarNumberText.text.toString(),
            kycBinding.kycAddressLine1Text.text.toString(),
            kycBinding.kycAddressLine2Text.text.toString(),
            kycBinding.kycPinCodeText.text.toString(),
            kycBinding.kycCityText.text.toString(),
            kycBinding.kycStateSpinner.selectedItemPosition,
            panImageAttachment,
            aadharFrontAttachment,
            aadharBackAttachment
        )
        // The hasObservers guard stops a repeat click that gets back the same LiveData from
        // attaching a second observer, which would run onSubmitResult twice.
        if (submitResult != null && !submitResult.hasObservers()) {
            submitResult.observe(this) { onSubmitResult(it) }
        }
    }

    /**
     * The loader is hidden for every emission, but the screen only closes when data is present;
     * otherwise the user stays on the filled form.
     */
    private fun onSubmitResult(result: Resource<KycDetailResponse>?) {
        kycBinding.kycLoader.llLoader.hide()
        result?.data?.let {
            postKycSuccessEvent()
            finish()
        }
    }

    /**
     * The success signal travels as a KycErrorEvent, so subscribers tell it apart only by the
     * fixed "kyc_req_success" string.
     */
    private fun postKycSuccessEvent() {
        EventBus.getDefault()
            .post(KycErrorEvent("kyc_req_success"))
    }

    /**
     * The toggle state lives in a captured local that starts from the view's isSelected. Example:
     * starting false, one click makes it true, marks the view selected and enables submit with
     * submitListener; a second click flips both back and passes false.
     */
    private fun setupCheckbox() {
        var checkBoxSelected = kycBinding.kycCheckbox.isSelected
        kycBinding.kycCheckbox.setOnClickListener {
            checkBoxSelected = !checkBoxSelected
            kycBinding.kycCheckbox.isSelected = checkBoxSelected
            kycBinding.kycSubmit.setEnabledWithClick(checkBoxSelected, submitListener)
        }
    }

    /**
     * disableForm runs even when the model is null, leaving an empty, locked form. A null state
     * becomes -1 for setSelection. Each image selector is given exactly one attachment built from
     * the stored URL.
     */
    private fun populateForm(kycDetails: KycDetailsModel?) {
        disableForm()
        kycDetails?.let {
            kycBinding.kycRejectionNotice.text = getString(R.string.kyc_rejection_notice_text)
            kycBinding.kycRejectionNotice.setTextColor(ContextCompat.getColor(this, R.color.errortext_red))
            kycBinding.kycRejectionNotice.setBackgroundColor(ContextCompat.getColor(this, R.color.very_light_red))
            kycBinding.kycFirstNameText.setText(it.first_name)
            kycBinding.kycLastNameText.setText(it.last_name)
            kycBinding.kycPanNumberText.setText(it.pan_number)
            kycBinding.kycEmailIdText.setText(it.email)
            kycBinding.kycAdhaarNumberText.setText(it.aadhar_number)
            kycBinding.kycAddressLine1Text.setText(it.address_line_1)
            kycBinding.kycAddressLine2Text.setText(it.address_line_2)
            kycBinding.kycPinCodeText.setText(it.pin_code)
            kycBinding.kycCityText.setText(it.city)
            kycBinding.kycStateSpinner.setSelection(it.state ?: -1)
            getPanFragment()?.setAttachments(listOf(Attachment(uri = it.pan_url)))
            getAadharFrontFragment()?.setAttachments(listOf(Attachment(uri = it.aadhar_front_url)))
            getAadharBackFragment()?.setAttachments(listOf(Attachment(uri = it.aadhar_back_url)))
        }
    }

    /**
     * The errors are pushed into the view model first because showFieldErrors reads them back
     * through getFormErrors. A null meta or a non-rejected status leaves the form locked with no
     * error marks.
     */
    private fun handleRejection(meta: KycDetailsMeta?) {
        if (meta?.status == KycFlowStatus.REJECTED.statusValue) {
            viewModel.setRejectionErrors(meta.errors)
            showFieldErrors()
        }
    }

    /**
     * The guard prevents a second observer, which would show each toast twice. The loader hidden
     * here is the one started by submit or resubmit.
     */
    private fun observeErrors() {
        val errorMessage = viewModel.errorMessage
        if (!errorMessage.hasObservers()) {
            errorMessage.observe(this) {
                kycBinding.kycLoader.llLoader.hide()
                ToastUtils.showToast(it)
            }
        }
    }

    /**
     * Each known server key is checked on its own; fields whose key is absent stay as populateForm
     * left them. For state, the spinner is re-enabled and its error label shown. For an image key,
     * the error text is set, multiple selection is turned back on and the attachments are cleared,
     * so a new image has to be picked.
     */
    private fun showFieldErrors() {
        val errorKeys = viewModel.getFormErrors()

        if (errorKeys.containsKey("first_name")) {
            kycBinding.kycFirstNameEt.setFieldValue(errorKeys["first_name"])
        }
        if (errorKeys.containsKey("last_name")) {
            kycBinding.kycLastNameEt.setFieldValue(errorKeys["last_name"])
        }
        if (errorKeys.containsKey("pan_number")) {
            kycBinding.kycPanNumberEt.setFieldValue(errorKeys["pan_number"])
        }
        if (errorKeys.containsKey("email")) {
            kycBinding.kycEmailIdEt.setFieldValue(errorKeys["email"])
        }
        if (errorKeys.containsKey("aadhar_number")) {
            kycBinding.kycAdhaarNumberEt.setFieldValue(errorKeys["aadhar_number"])
        }
        if (errorKeys.containsKey("address_line_1")) {
            kycBinding.kycAddressLine1Et.setFieldValue(errorKeys["address_line_1"])
        }
        if (errorKeys.containsKey("address_line_2")) {
            kycBinding.kycAddressLine2Et.setFieldValue(errorKeys["address_line_2"])
        }
        if (errorKeys.containsKey("pin_code")) {
            kycBinding.kycPinCodeEt.setFieldValue(errorKeys["pin_code"])
        }
        if (errorKeys.containsKey("city")) {
            kycBinding.kycCityEt.setFieldValue(errorKeys["city"])
        }
        if (errorKeys.containsKey("state")) {
            kycBinding.kycStateSpinner.isEnabled = true
            kycBinding.kycStateSpinnerError.show()
            // The label is made visible before its text is set; with no "state" key it keeps its
            // layout visibility.
            kycBinding.kycStateSpinnerError.text = errorKeys["state"]
        }
        if (errorKeys.containsKey("pan_url")) {
            kycBinding.panImageFragError.setErrorText(errorKeys["pan_url"])
            getPanFragment()?.apply {
                setMultipleSelection(true)
                clearAttachments()
            }
        }
        if (errorKeys.containsKey("aadhar_front_url")) {
            kycBinding.aadharFrontImageFragError.setErrorText(errorKeys["aadhar_front_url"])
            getAadharFrontFragment()?.apply {
                setMultipleSelection(true)
                clearAttachments()
            }
        }
        if (errorKeys.containsKey("aadhar_back_url")) {
            kycBinding.aadharBackImageFragError.setErrorText(errorKeys["aadhar_back_url"])
            getAadharBackFragment()?.apply {
                setMultipleSelection(true)
                clearAttachments()
            }
        }
    }

    /**
     * Each selector gets its own lambda from onImageClicked, so tapping any selected image opens
     * the same full-screen viewer.
     */
    private fun setupImageClickListeners() {
        getPanFragment()?.setOnImageSelectedListener(onImageClicked())
        getAadharFrontFragment()?.setOnImageSelectedListener(onImageClicked())
        getAadharBackFragment()?.setOnImageSelectedListener(onImageClicked())
    }

    /**
     * Only the uri is used; the attachment and its position in the list are ignored.
     */
    private fun onImageClicked(): (uri: Uri, attachment: Attachment, position: Int) -> Unit =
        { uri, _, _ ->
            FullScreenImageDialog
                .newInstance(uri)
                .show(supportFragmentManager, IMAGE_DISPLAY_FULL_SCREEN_DIALOG)
        }

    /**
     * The three buttons differ only in heading and drawable; all dialogs are shown through the
     * view model with this activity's fragment manager.
     */
    private fun setupSampleButtons() {
        kycBinding.kycPanSampleBtn.setOnClickListener { showPanSample(it) }
        kycBinding.kycAadhaarBackSampleBtn.setOnClickListener { showAadhaarBackSample(it) }
        kycBinding.kycAadhaarFrontSampleBtn.setOnClickListener { showAadhaarFrontSample(it) }
    }

    private fun showPanSample(view: View) {
        val panFrontHeading = getString(R.string.pan_front_sample_heading)
        viewModel.showSampleDialog(
            panFrontHeading,
            R.drawable.pan_card_front,
            supportFragmentManager
        )
    }

    private fun showAadhaarBackSample(view: View) {
        val aadhaarBackSampleHeading = getString(R.string.aadhaar_back_sample_heading)
        viewModel.showSampleDialog(
            aadhaarBackSampleHeading,
            R.drawable.aadhar_card_back,
            supportFragmentManager
        )
    }

    private fun showAadhaarFrontSample(view: View) {
        val aadhaarFrontSampleHeading = getString(R.string.aadhaar_front_sample_heading)
        viewModel.showSampleDialog(
            aadhaarFrontSampleHeading,
            R.drawable.aadhar_card_front,
            supportFragmentManager
        )
    }

    /**
     * populateForm selects the stored state as a position and both submit paths send a position,
     * so the order of spinnerDataList defines the state values exchanged with the server.
     */
    private fun setupStateSpinner() {
        val spinnerAdapter =
            ArrayAdapter(this, R.layout.spinner_view, viewModel.spinnerDataList)
        kycBinding.kycStateSpinner.adapter = spinnerAdapter
    }

    /**
     * Called only from resubmitRejectedKyc. Each text field is registered in the shared map
     * returned by getInputFormValues under its server key.
     */
    private fun bindFormValidators() {
        kycBinding.kycFirstNameEt.bindField(
            viewModel.getInputFormValues(),
            "first_name",
            kycBinding.kycFirstNameText
        )
        kycBinding.kycLastNameEt.bindField(
            viewModel.getInputFormValues(),
            "last_name",
            kycBinding.kycLastNameText
        )
        kycBinding.kycPanNumberEt.bindField(
            viewModel.getInputFormValues(),
            "pan_number",
            kycBinding.kycPanNumberText
        )
        kycBinding.kycEmailIdEt.bindField(
            viewModel.getInputFormValues(),
            "email",
            kycBinding.kycEmailIdText
        )
        kycBinding.kycAdhaarNumberEt.bindField(
            viewModel.getInputFormValues(),
            "aadhar_number",
            kycBinding.kycAdhaarNumberText
        )
        kycBinding.kycAddressLine1Et.bindField(
            viewModel.getInputFormValues(),
            "address_line_1",
            kycBinding.kycAddressLine1Text
        )
        kycBinding.kycAddressLine2Et.bindField(
            viewModel.getInputFormValues(),
            "address_line_2",
            kycBinding.kycAddressLine2Text
        )
        kycBinding.kycPinCodeEt.bindField(
            viewModel.getInputFormValues(),
            "pin_code",
            kycBinding.kycPinCodeText
        )
        kycBinding.kycCityEt.bindField(viewModel.getInputFormValues(), "city", kycBinding.kycCityText)

        // The state is recorded only while the spinner is enabled, which after populateForm
        // happens only when showFieldErrors flagged it; for example position 3 is stored as "3".
        val stateSpinner = if (kycBinding.kycStateSpinner.isEnabled) {
            kycBinding.kycStateSpinner
        } else null
        stateSpinner?.let {
            viewModel.getInputFormValues()["state"] = it.selectedItemPosition.toString()
        }
        // An image URL is written only when its selector holds files, and then only the first
        // attachment's uri; untouched selectors leave their key unset.
        getPanFragment()?.let { frag ->
            if (!frag.isFileListEmpty())
                viewModel.getInputFormValues()["pan_url"] = frag.getAttachments()?.firstOrNull()?.uri
        }
        getAadharFrontFragment()?.let { frag ->
            if (!frag.isFileListEmpty())
                viewModel.getInputFormValues()["aadhar_front_url"] = frag.getAttachments()?.firstOrNull()?.uri
        }
        getAadharBackFragment()?.let { frag ->
            if (!frag.isFileListEmpty())
                viewModel.getInputFormValues()["aadhar_back_url"] = frag.getAttachments()?.firstOrNull()?.uri
        }
    }

    /**
     * Branches on the same launch extra that onCreate used to pick the rejected path.
     */
    private fun onSubmitClicked(view: View) {
        if (intent.getIntExtra(KYC_STATUS, 0) == KycFlowStatus.REJECTED.statusValue) {
            resubmitRejectedKyc()
        } else {
            submitKyc()
        }
    }

    /**
     * The validators are bound before the hasKycDetails check, so the map is filled even if
     * nothing is sent. The resubmission targets the id from getKycId, and the loader is hidden
     * here only when a result carries data.
     */
    private fun resubmitRejectedKyc() {
        kycBinding.kycLoader.llLoader.show()
        bindFormValidators()
        if (viewModel.hasKycDetails()) {
            val resubmitResult = viewModel.resubmitKyc(viewModel.getKycId())
            if (resubmitResult != null && !resubmitResult.hasObservers()) {
                resubmitResult.observe(this) {
                    if (it?.data != null) {
                        kycBinding.kycLoader.llLoader.hide()
                        postKycSuccessEvent()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The text inputs and spinner are locked, and multiple selection is switched off on the three
     * image selectors; showFieldErrors turns selection back on only for flagged images.
     */
    private fun disableForm() {
        kycBinding.kycFirstNameEt.isEnabled = false
        kycBinding.kycLastNameText.isEnabled = false
        kycBinding.kycPanNumberText.isEnabled = false
        kycBinding.kycEmailIdText.isEnabled = false
        kycBinding.kycAdhaarNumberText.isEnabled = false
        kycBinding.kycAddressLine1Text.isEnabled = false
        kycBinding.kycAddressLine2Text.isEnabled = false
        kycBinding.kycPinCodeText.isEnabled = false
        kycBinding.kycCityText.isEnabled = false
        kycBinding.kycStateSpinner.isEnabled = false
        getPanFragment()?.setMultipleSelection(false)
        getAadharFrontFragment()?.setMultipleSelection(false)
        getAadharBackFragment()?.setMultipleSelection(false)
    }

    /**
     * The selectors are looked up through findFileSelector by names held in string resources and
     * may be null, so every caller uses safe calls and skips a missing selector.
     */
    private fun getAadharBackFragment(): FileSelectorFragment? =
        findFileSelector(getString(R.string.aadhar_back_image_frag))

    private fun getAadharFrontFragment(): FileSelectorFragment? =
        findFileSelector(getString(R.string.aadhar_front_image_frag))

    private fun getPanFragment(): FileSelectorFragment? =
        findFileSelector(getString(R.string.pan_image_frag))

    /**
     * KYC_STATUS is the intent extra key that callers set to pass the launch status; the other
     * value is the fragment tag used when showing the full-screen image dialog.
     */
    companion object {
        const val KYC_STATUS = "kyc_status"
        const val IMAGE_DISPLAY_FULL_SCREEN_DIALOG = "image_display_full_screen_dialog"
    }
}
