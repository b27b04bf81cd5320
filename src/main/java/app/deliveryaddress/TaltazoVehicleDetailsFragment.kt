/*
 * Drives a vehicle tag purchase form. The user enters and verifies a vehicle number, attaches RC
 * images through a file selector supplied by the host activity, picks or edits a delivery address,
 * and submits. Shared purchase state lives on the activity-scoped BuyTaltazoActivityViewModel,
 * while loader, error text, selected address and the address adapter live on this fragment's own
 * view model. Verifying runs a local pattern check and then fetches any existing application; the
 * result feeds refreshAll, which reselects the address, rebinds class and price, reloads server
 * images and recomputes whether Continue is enabled. Submitting sends the form plus any removed
 * server images, then opens the returned deep link in a web view.
 */
package app.deliveryaddress

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.colors.hide
import app.ui.colors.loadImage
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.toggleExpansion
import app.ui.colors.toUpperCaseLocale
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.taltazo_new.viewmodels.BuyTaltazoActivityViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleDetailsFragmentViewModel
import com.ixlevio.reportIssue.models.Attachment
import app.navigation.IntentNavigator
import app.binding.TaltazoVehicleDetailsBinding
import app.binding.FormBinding
import app.util.KeyboardUtils
import app.util.ToastUtils
import deliveryAddress.listeners.DeliveryAddressListener
import app.di.component.AppComponent
import java.util.regex.Pattern
import javax.inject.Inject

/**
 * Implements DeliveryAddressListener so the add and edit address dialogs it opens can report back
 * into deliveryAddressList.
 */
class TaltazoVehicleDetailsFragment : BaseFragment(), DeliveryAddressListener {


    private val logTag = "TaltazoVehicleDetailsFragment"
    /**
     * Scoped to this fragment and holds the loader flag, the error message, the selected address
     * and the address adapter.
     */
    private val vehicleViewModel: TaltazoVehicleDetailsFragmentViewModel by viewModels()
    /**
     * Scoped to the host activity, so its vehicle class, vehicle number and application objects
     * are shared with anything else using activityViewModels on that activity.
     */
    private val buyViewModel: BuyTaltazoActivityViewModel by activityViewModels()
    private lateinit var dataBinding: TaltazoVehicleDetailsBinding
    private lateinit var enterVehicleBinding: FormBinding
    /**
     * Server RC images the user removed, keyed by image id with the URL as value, and sent with
     * the submission. Removing the same image twice rewrites the same key, so each id appears at
     * most once.
     */
    private val deletedImages = HashMap<String, String>()
    /**
     * Set in onViewCreated only when the host is a MediaPickerBaseActivity. Every use goes through
     * a safe call, so on other hosts attachment steps are skipped and getAttachments yields null,
     * which keeps Continue disabled.
     */
    private var fileSelectorFragment: FileSelectorFragment? = null

    @Inject
    lateinit var activityNavigator: IntentNavigator
    /**
     * Local list that the dialog callbacks change in place and then push to the adapter with
     * refreshAdapter.
     */
    private var deliveryAddressList: MutableList<DeliveryAddressModel> = ArrayList()


    /**
     * Injection at construction makes activityNavigator available before any lifecycle callback
     * runs.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)

    }

    companion object {
        fun newInstance(): TaltazoVehicleDetailsFragment {
            return TaltazoVehicleDetailsFragment()
        }
    }

    /**
     * Passed to the Continue button every time setContinueEnabled sets its state.
     */
    private val submitClickListener = View.OnClickListener {
        submitAttachments()
    }
    private val verifyClickListener = View.OnClickListener {
        validateVehicleNumber()
    }

    override fun getScreenName(): String {
        return "Taltazo_vehicle_Details"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = TaltazoVehicleDetailsBinding.inflate(inflater, container, false)
        // Cached because the vehicle number section is read and updated from many methods.
        enterVehicleBinding = dataBinding.enterVehicleNumberLayout
        return dataBinding.root
    }

    override fun setViewId(): Int {
        return R.layout.fragment_taltazo_vehicle_details
    }

    override fun setupComponents() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun setupAddressSection() {
        // The adapter is attached just after this call, but the fetch result is delivered through
        // LiveData on the view lifecycle, which does not dispatch until that lifecycle is started.
        // The RecyclerView therefore has its adapter before refreshAdapter runs.
        fetchDeliveryAddresses()
        setupDeliveryAddressList()
        dataBinding.deliveryAddressLayout.addDeliveryAddressButton.setOnClickListener { openAddAddressDialog() }
    }

    private fun setupDeliveryAddressList() {
        dataBinding.deliveryAddressLayout.deliveryAddressRv.layoutManager = LinearLayoutManager(requireContext())
        dataBinding.deliveryAddressLayout.deliveryAddressRv.adapter = vehicleViewModel.deliveryAddressAdapter
        dataBinding.deliveryAddressLayout.deliveryAddressRv.itemAnimator = DefaultItemAnimator()
    }

    private fun setupVehicleNumberInput() {
        // Appending keeps any filters already set in the layout. AllCaps upper-cases typed
        // letters, so the text that is checked and submitted is in upper case.
        enterVehicleBinding.vehicleNumberEt.filters += InputFilter.AllCaps()
        enterVehicleBinding.vehicleNumberEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Verify is enabled only while the field holds text, so clearing the field
                // disables it again.
                s?.let { setVerifyEnabled(it.isNotEmpty()) }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setupEnterVehicleSection() {
        populateVehicleNumber()
        setupVehicleNumberInput()
        setupEditVehicleNumber()
    }

    private fun setupEditVehicleNumber() {
        // Reopens a locked number for changes. It enables and focuses the field with the cursor at
        // the end, then swaps the edit icon for the verify button.
        enterVehicleBinding.editVehicleNumberIv.setOnClickListener {
            enterVehicleBinding.vehicleNumberEt.isEnabled = true
            KeyboardUtils.showKeyboard(context, enterVehicleBinding.vehicleNumberEt)
            enterVehicleBinding.vehicleNumberEt.requestFocus()
            enterVehicleBinding.vehicleNumberEt.setSelection(enterVehicleBinding.vehicleNumberEt.length())
            enterVehicleBinding.editVehicleNumberIv.hide()
            enterVehicleBinding.saveButton.show()
        }

        enterVehicleBinding.vehicleNumberEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any keystroke clears the error flag that refreshSubmitState reads as hasError,
                // so the next refresh no longer blocks on an earlier failed check.
                enterVehicleBinding.inputLayout.isErrorEnabled = false
            }
        })
    }


    private fun showPriceBreakup() {
        // The panel starts collapsed with the show label, so the click handler's visibility check
        // and the label agree from the first tap.
        dataBinding.layoutPriceBreakupView.priceBreakupCl.hide()
        dataBinding.showBreakupTv.text = getString(R.string.show_breakup)
        val vehicleClass = buyViewModel.selectedVehicleClass
        dataBinding.layoutPriceBreakupView.tagIssuanceFeeTv.text =
            getString(R.string.price_format, vehicleClass?.cost_breakup?.tag_issuance_fee.toString())
        dataBinding.layoutPriceBreakupView.gstOnTagIssuanceFeeTv.text =
            getString(R.string.price_format, vehicleClass?.cost_breakup?.gst_on_tag_issuance_fee.toString())
        dataBinding.layoutPriceBreakupView.deliveryChargesTv.text =
            getString(R.string.price_format, vehicleClass?.cost_breakup?.delivery_charges.toString())
        dataBinding.totalPriceTv.text = getString(R.string.price_format, vehicleClass?.cost_breakup?.totalString)
        // The toggle depends on current visibility. A visible panel collapses and the label reads
        // show; otherwise the panel expands and the label reads hide.
        dataBinding.showBreakupTv.setOnClickListener {
            if (dataBinding.layoutPriceBreakupView.priceBreakupCl.visibility == View.VISIBLE) {
                dataBinding.layoutPriceBreakupView.priceBreakupCl.toggleExpansion(false)
                dataBinding.showBreakupTv.text = getString(R.string.show_breakup)
            } else {
                dataBinding.layoutPriceBreakupView.priceBreakupCl.toggleExpansion(true)
                dataBinding.showBreakupTv.text = getString(R.string.hide_breakup)
            }
        }
    }

    private fun observeEditIconClicked() {
        // Only a true value opens the edit dialog; false is ignored.
        vehicleViewModel.editIconClickedLiveData.observe(this.viewLifecycleOwner) {
            if (it) {
                openEditAddressDialog()
            }
        }
    }

    private fun observeLoader() {
        vehicleViewModel.showLoader.observe(this.viewLifecycleOwner) {

            dataBinding.progressView.root.setVisibilityTriState(it)

        }
    }

    private fun observeErrorMessage() {

        // Every validation error and status message arrives here. It marks the input as errored,
        // which blocks Continue in refreshSubmitState, and re-enables the field with the keyboard
        // up so the number can be corrected.
        vehicleViewModel.taltazoVehicleErrorMessageLiveData.observe(
            this.viewLifecycleOwner
        ) {
            enterVehicleBinding.inputLayout.isErrorEnabled = true
            enterVehicleBinding.inputLayout.error = it
            enterVehicleBinding.vehicleNumberEt.isEnabled = true
            KeyboardUtils.showKeyboard(context, enterVehicleBinding.vehicleNumberEt)
            enterVehicleBinding.vehicleNumberEt.setSelection(enterVehicleBinding.vehicleNumberEt.length())
        }

    }

    private fun observeSelectedAddress() {
        vehicleViewModel.selectedDeliveryAddressLiveData.observe(this.viewLifecycleOwner) {
            refreshSubmitState()
        }
    }

    private fun setupImageSelector() {
        // Emptying the attachment list re-evaluates Continue, because Continue needs at least one
        // attachment.
        fileSelectorFragment?.setOnFileListEmptyListener { refreshSubmitState() }
        // A removed attachment counts as a server image when its uri contains that image's URL.
        // Only entries with both an id and a URL are recorded in deletedImages.
        fileSelectorFragment?.setOnAttachmentRemovedListener { attachment ->
            buyViewModel.taltazoVehicleApplication?.rcImageList?.forEach { rcImageModel ->
                if (attachment.uri.orEmpty().contains(rcImageModel.imageUrl.orEmpty())) {
                    rcImageModel.imageId?.let { imageId ->
                        rcImageModel.imageUrl?.let { imageUrl ->
                            deletedImages[imageId] = imageUrl
                        }
                    }
                }
            }
        }
    }

    private fun loadRcImages() {
        // Only server images that have a URL become attachments. When none do, the selector keeps
        // its current contents rather than being cleared.
        buyViewModel.taltazoVehicleApplication?.rcImageList?.let {
            val rcImageList = mutableListOf<Attachment>()
            it.forEach { rcImageModel ->
                rcImageModel.imageUrl?.let { imageUrl ->
                    rcImageList.add(Attachment(imageUrl))
                }
            }
            if (rcImageList.isNotEmpty()) {
                fileSelectorFragment?.clearAttachments()
                fileSelectorFragment?.setAttachments(rcImageList)

            }
        }
    }

    private fun selectDefaultDeliveryAddress() {
        // Prefers the address saved on an existing application and otherwise falls back to the
        // first fetched address. This runs from refreshAll and again after the list arrives,
        // because the list may still be empty on the first call.
        buyViewModel.taltazoVehicleApplication?.deliveryAddress?.let { deliveryAddress ->
            vehicleViewModel.deliveryAddressAdapter.select(deliveryAddress)

        } ?: run {
            if (deliveryAddressList.isNotEmpty())
                vehicleViewModel.deliveryAddressAdapter.select(deliveryAddressList[0])
        }

    }

    private fun bindVehicleClass() {
        val vehicleClass = buyViewModel.selectedVehicleClass

        dataBinding.vehicleItemCl.vehicleClassIv.loadImage(vehicleClass?.image_url)
        dataBinding.vehicleItemCl.vehicleClassNameTv.text = vehicleClass?.name
    }

    private fun initViews() {
        observeLoader()
        setupEnterVehicleSection()
        setContinueEnabled(false)
        setupAddressSection()
        observeEditIconClicked()
        observeSelectedAddress()
        observeErrorMessage()
        refreshAll()

    }

    private fun updateAddAddressButton() {
        // Hides the add button once the list holds 10 or more addresses, for example after the
        // tenth one is added in onAddressUpdated.
        if (deliveryAddressList.size >= 10) {
            dataBinding.deliveryAddressLayout.addDeliveryAddressButton.hide()
        }
    }

    private fun validateVehicleNumber() {
        // Whitespace is stripped before matching, so "KA 01 AB 1234" is checked as "KA01AB1234".
        val vehicleNumber =
            enterVehicleBinding.vehicleNumberEt.text.toString().replace("\\s".toRegex(), "")
        // Pattern.matches requires the whole string to match: two letters first, three digits
        // last, and anything in between. "KA01AB1234" passes, while "1234AB" fails on its first
        // two characters.
        val p = Pattern.matches("(^[A-Za-z]{2})(.*[0-9]{3}\$)", vehicleNumber)
        if (p) {
            // Writes the stripped number back, so the field and the later submission use the same
            // text as the lookup.
            enterVehicleBinding.vehicleNumberEt.setText(vehicleNumber)
            KeyboardUtils.hideKeyboard(enterVehicleBinding.vehicleNumberEt, context)
            enterVehicleBinding.vehicleNumberEt.isEnabled = false
            fetchVehicleApplicationStatus(vehicleNumber)
        } else {
            vehicleViewModel.taltazoVehicleErrorMessageLiveData.value =
                getString(R.string.please_enter_a_valid_vehicle_number)
        }


    }

    /**
     * Continue needs all four conditions: a non-empty number, a selected address id, at least one
     * attachment, and no error shown on the number input. A missing selector gives a null list,
     * which disables Continue.
     */
    private fun refreshSubmitState() {
        val deliveryAddressId: Int? = vehicleViewModel.selectedDeliveryAddressLiveData.value?.id
        val vehicleNumber = enterVehicleBinding.vehicleNumberEt.text.toString()

        val recordCount = fileSelectorFragment?.getAttachments()
        val hasError = enterVehicleBinding.inputLayout.isErrorEnabled

        setContinueEnabled(
            vehicleNumber.isNotEmpty() && deliveryAddressId != null &&
                recordCount != null && recordCount.isNotEmpty()
                    && !hasError
        )
    }

    private fun setContinueEnabled(enabled: Boolean) {
        dataBinding.continueButton.setEnabledWithClick(enabled, submitClickListener)
    }

    private fun setVerifyEnabled(enabled: Boolean) {
        enterVehicleBinding.saveButton.setEnabledWithClick(enabled, verifyClickListener)
    }

    /**
     * Rebinds everything derived from buyViewModel. It runs at start and after each status fetch,
     * and refreshSubmitState runs last so it sees the address and images just set.
     */
    private fun refreshAll() {
        selectDefaultDeliveryAddress()
        bindVehicleClass()
        showPriceBreakup()
        loadRcImages()
        refreshSubmitState()
    }

    private fun fetchDeliveryAddresses() {
        // Each call creates a new LiveData observed on the view lifecycle. The loader is cleared
        // on any result, and an error shows a generic toast and leaves the list unchanged.
        vehicleViewModel.fetchAddressList()
            .observe(this.viewLifecycleOwner, {
                vehicleViewModel.showLoader.value = false
                if (it.error != null) {
                    ToastUtils.showUnknownError()
                    return@observe
                }
                it.data?.let { addressList ->
                    deliveryAddressList =
                        java.util.ArrayList(addressList)
                    updateAddAddressButton()
                    vehicleViewModel.refreshAdapter(deliveryAddressList)
                    selectDefaultDeliveryAddress()
                }
            })
    }

    private fun fetchVehicleApplicationStatus(vehicleNumber: String) {
        // There are three outcomes. An error shows a toast and leaves the field disabled, as
        // validateVehicleNumber left it. Null data means no existing application. Otherwise the
        // application is stored on buyViewModel before refreshAll runs.
        vehicleViewModel.fetchTaltazoVehicleApplicationStatus(vehicleNumber)
            .observe(this.viewLifecycleOwner, {
                vehicleViewModel.showLoader.value = false
                if (it.error != null) {
                    ToastUtils.showToast(it.error.message)
                    return@observe
                }
                // With no existing application, the number is locked behind the edit icon. Only
                // attachments whose uri is not a web URL are kept, which drops images loaded from
                // an earlier application while keeping locally picked files.
                if (it.data == null) {
                    enterVehicleBinding.vehicleNumberEt.isEnabled = false
                    enterVehicleBinding.editVehicleNumberIv.show()
                    enterVehicleBinding.saveButton.hide()
                    val updatedImageList = ArrayList<Attachment>()
                    fileSelectorFragment?.getAttachments()?.let { attachmentList ->
                        attachmentList.forEach { attachment ->
                            attachment.uri?.let { uri ->
                                if (Patterns.WEB_URL.matcher(uri).matches().not())
                                    updatedImageList.add(attachment)
                            }
                        }
                    }
                    fileSelectorFragment?.clearAttachments()
                    fileSelectorFragment?.setAttachments(updatedImageList)
                    refreshSubmitState()
                    return@observe
                }
                buyViewModel.taltazoVehicleApplication =
                    it.data
                // A status posts its message through the error LiveData, which also marks the
                // input as errored, so the refreshSubmitState inside refreshAll keeps Continue
                // disabled. Statuses 1 and 2 post no message, so that refresh can enable Continue
                // again. With no status, the number is locked behind the edit icon.
                buyViewModel.taltazoVehicleApplication?.taltazoStatus?.let { taltazoStatus ->
                    showStatusMessage(taltazoStatus.toInt())
                    setContinueEnabled(false)
                } ?: run {
                    enterVehicleBinding.editVehicleNumberIv.show()
                    enterVehicleBinding.saveButton.hide()
                }
                refreshAll()

            })
    }


    private fun submitAttachments() {
        val attachmentList = fileSelectorFragment?.getAttachments()
        // A null attachment list, which occurs when no file selector exists, shows the
        // attach-images toast instead of submitting.
        vehicleViewModel.showLoader.value = true
        attachmentList?.let {
            submitTaltazoApplication(it)
        } ?: ToastUtils.showToast(R.string.please_attach_rc_images)
    }

    private fun submitTaltazoApplication(attachmentList: List<Attachment>) {
        val deliveryAddressId: Int? = vehicleViewModel.selectedDeliveryAddressLiveData.value?.id
        val vehicleClassId: Int? = buyViewModel.selectedVehicleClass?.id?.toInt()
        val vehicleNumber = enterVehicleBinding.vehicleNumberEt.text.toString()
        // Counts as an edit when an existing vehicle application was found or an earlier submit
        // already stored a returned application, so a second Continue after a successful one also
        // sends editMode true.
        val editMode =
            buyViewModel.taltazoVehicleApplication != null || buyViewModel.taltazoApplication != null

        vehicleViewModel.sendTaltazoApplication(
            vehicleNumber,
            deliveryAddressId,
            vehicleClassId,
            attachmentList,
            deletedImages,
            editMode
        ).observe(this.viewLifecycleOwner, { dataWrapper ->
            dataWrapper.data?.let { buyViewModel.taltazoApplication = it }
            // The returned application is stored just above, before this error check, so it is
            // kept even when an error comes back with it.
            vehicleViewModel.showLoader.value = false
            if (dataWrapper.error != null) {
                ToastUtils.showToast(dataWrapper.error.message)
                return@observe
            }
            dataWrapper.data?.let {
                // Opens the payment web view at the returned deep link, then asks
                // TaltaZoDataManager to fetch the application when an id is present.
                activityNavigator.openWebView(
                    activity,
                    it.deepLink,
                    getString(R.string.taltazo_payment),
                    null,
                    false
                )
                it.taltazoId?.let { id ->
                    TaltaZoDataManager.getInstance().getAndFetch(id)
                }

            }
        }
        )
    }

    /**
     * Statuses 1 and 2 show nothing, 3 and 6 show the under-verification message, 7 dispatched, 11
     * confirmed, 12 rejected, and any other code shows the applied message. For example, a status
     * of "7" after toInt posts the dispatched text as the input error.
     */
    private fun showStatusMessage(statusCode: Int) {
        when (statusCode) {
            1, 2 -> {
            }

            3, 6 ->
                vehicleViewModel.taltazoVehicleErrorMessageLiveData.value =
                    getString(R.string.taltazo_under_verification_message)

            7 ->
                vehicleViewModel.taltazoVehicleErrorMessageLiveData.value =
                    getString(R.string.taltazo_dispatched_message)

            11 ->
                vehicleViewModel.taltazoVehicleErrorMessageLiveData.value =
                    getString(R.string.taltazo_confirmed_message)

            12 ->
                vehicleViewModel.taltazoVehicleErrorMessageLiveData.value =
                    getString(R.string.taltazo_rejected_message)

            else ->
                vehicleViewModel.taltazoVehicleErrorMessageLiveData.value =
                    getString(R.string.taltazo_applied_message)
        }
    }

    private fun openAddAddressDialog() {
        // Passing null opens the dialog without a prefilled address. Its result returns through
        // the DeliveryAddressListener callbacks set just after show.
        val addDeliveryAddressDialog =
            AddDeliveryAddressFragment.newInstance(null)
        addDeliveryAddressDialog.show(childFragmentManager, "ADD_DELIVERY_ADDRESS_DIALOG")
        addDeliveryAddressDialog.listener = this
    }

    private fun openEditAddressDialog() {
        val addDeliveryAddressDialog =
            AddDeliveryAddressFragment.newInstance(vehicleViewModel.selectedDeliveryAddressLiveData.value)
        addDeliveryAddressDialog.show(childFragmentManager, "ADD_DELIVERY_ADDRESS_DIALOG")
        addDeliveryAddressDialog.listener = this
    }

    private fun populateVehicleNumber() {
        // The default is an editable, empty field with Verify disabled. A number already on
        // buyViewModel is shown in upper case and locked, with Verify hidden; the edit icon is
        // hidden in both cases.
        enterVehicleBinding.vehicleNumberEt.isEnabled = true
        enterVehicleBinding.editVehicleNumberIv.hide()
        setVerifyEnabled(false)
        val vehicleNumber = buyViewModel.taltazoVehicleNumber
        vehicleNumber?.also {
            enterVehicleBinding.vehicleNumberEt.setText(vehicleNumber.toUpperCaseLocale())
            enterVehicleBinding.saveButton.hide()
            enterVehicleBinding.vehicleNumberEt.isEnabled = false

        } ?: enterVehicleBinding.saveButton.show()

    }

    override fun onAddressChanged(deliveryAddresses: DeliveryAddressModel?) {
        // Replaces the entry whose id, converted with toInt, equals the returned address's id. The
        // selection is set to the returned address for every entry that has an id, so it becomes
        // selected as long as any entry has one.
        deliveryAddresses?.let { address ->
            deliveryAddressList.forEachIndexed { index, addressModel ->
                addressModel.id?.let {
                    if (it.toInt() == address.id) {
                        deliveryAddressList[index] = address
                    }
                    vehicleViewModel.selectedDeliveryAddressLiveData.value = address
                }
            }
            vehicleViewModel.refreshAdapter(deliveryAddressList)
        }
    }

    override fun onAddressUpdated(address: DeliveryAddressModel?) {
        // The new address goes to the front of the list and is selected. The add button is hidden
        // if this brings the count to 10.
        address?.let { address ->
            deliveryAddressList.add(0, address)
            updateAddAddressButton()
            vehicleViewModel.refreshAdapter(deliveryAddressList)
            vehicleViewModel.deliveryAddressAdapter.select(address)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The file selector is created before initViews because loadRcImages and
        // refreshSubmitState read fileSelectorFragment. setupImageSelector then attaches its
        // listeners to that same instance.
        super.onViewCreated(view, savedInstanceState)
        fileSelectorFragment =
            (context as? MediaPickerBaseActivity)?.setFileSelector(
                childFragmentManager,
                getString(R.string.apply_taltazo_tag)
            )
        initViews()
        setupImageSelector()
    }

}
