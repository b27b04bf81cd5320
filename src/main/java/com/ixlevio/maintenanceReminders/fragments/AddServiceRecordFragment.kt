/*
 * Drives one screen that creates, shows, edits and deletes a vehicle service record. Its screen
 * mode, record, attachments and flags live in a view model shared with the host activity. On first
 * setup the entry arguments pick the mode and may load a record, or a reminder to prefill from;
 * the screen-mode observer then shows, hides and enables the views, and text fields copy their
 * values into the shared record as focus leaves them. Tasks, vendor and vehicle are chosen by
 * navigating to a search screen, and attachments go through a file selector fragment obtained from
 * the host activity. Submitting validates the form, writes the remaining fields into the record,
 * saves it, posts list-refresh events and finishes the activity; deletion ends the same way after
 * a confirmation dialog.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.MediaPickerBaseActivity as GalleryCameraActivity
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceRecordModel
import com.ixlevio.maintenanceReminders.models.ServiceRecordScreenMode
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import com.ixlevio.reportIssue.models.Attachment
import app.binding.AddServiceRecordBinding
import app.date.DateFormats
import app.di.component.AppComponent
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.pdf.DocumentListEvent
import app.pdf.PdfHelper
import org.greenrobot.eventbus.EventBus
import app.ui.colors.hide
import app.ui.colors.millisToSeconds
import app.ui.colors.registerEventBus
import app.ui.colors.secondsToMillis
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisible
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.ui.colors.unregisterEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maintenance.reminders.data.MaintenanceReminderDataManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import app.util.DatePickerHelper
import app.util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager
import java.util.Calendar
import java.util.Date

class AddServiceRecordFragment : BaseFragment2() {

    /**
     * Inflated in onCreateView, so it must not be touched before the view is created.
     */
    lateinit var binding: AddServiceRecordBinding

    /**
     * Scoped to the activity, so mode, record and attachment state outlive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()

    /**
     * Overwritten with the selector's current list each time an attachment is tapped, just before
     * that list is passed to the activity.
     */
    var attachments: ArrayList<Attachment> = ArrayList()
    /**
     * Stays null until initViews builds it; addChipGroupView skips setting chips while it is null.
     */
    var chipGroupController: ChipGroupController? = null
        private set

    init {
        // Runs at construction, before any lifecycle callback.
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * initViews must run before setDataInViews, because the chip controller it creates is what
     * addChipGroupView fills with task names.
     */
    override fun onFragmentReady() {
        setHasOptionsMenu(true)
        initViews()
        setDataInViews()
        observeLoader()
        observeScreenMode()
        registerBackPressCallback()
    }

    /**
     * Reads the entry arguments first so the mode and any load are started before listeners and
     * hints are set up.
     */
    fun initViews() {
        handleEntryArguments()
        val controller = ChipGroupController(binding.layoutTasksChips)
        chipGroupController = controller
        controller.bind()
        // A tapped attachment hands the whole current list, the edit flag and the tapped index to
        // the host activity.
        fileSelectorFragment?.setOnImageSelectedListener { _, _, position ->
            attachments = fileSelectorFragment?.getAttachments() as ArrayList<Attachment>
            val activity = requireActivity() as GalleryCameraActivity
            activity.selectAttachments(attachments, viewModel.isEditing, position)
        }
        fileSelectorFragment?.setOnAttachmentAddedListener { attachment ->
            viewModel.serviceRecord?.attachments?.forEach { serviceAttachment ->
                if (attachment.uri.equals(serviceAttachment.url)) {
                    val id = serviceAttachment.id
                    val url = serviceAttachment.url
                    if (id != null && url != null) {
                        viewModel.dropAttachments?.put(id.toString(), url)
                    }
                }
            }
            updateAttachmentHeading()
        }
        fileSelectorFragment?.setOnAttachmentRemovedListener {
            updateAttachmentHeading()
        }
        binding.attachmentViewMoreTv.setOnClickListener {
            // Toggles between a limit of 5 shown files with the view-all label and 50 with the
            // view-less label.
            viewModel.isViewAllCollapsed = !viewModel.isViewAllCollapsed
            if (viewModel.isViewAllCollapsed) {
                updateViewMoreLabel(5, getString(R.string.view_all))
            } else {
                updateViewMoreLabel(50, getString(R.string.view_less))
            }
        }

        binding.addServiceTaskTv.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("category", getString(R.string.service_tasks))
            bundle.putString("entry_source", "SOURCE_SELECT_SERVICE_TASK")
            // Passes the record's current task ids so the search screen opens with them already
            // selected.
            bundle.putIntegerArrayList("MULTIPLE_SELECTED_ITEM_LIST", viewModel.serviceRecord?.taskIds)
            navigate(R.id.action_addServiceRecordFragment_to_maintenanceSearchFragment, bundle)
        }

        binding.etVendor.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("category", requireContext().getString(R.string.title_vendor))
            bundle.putString("entity_type", "SELECT_VENDOR")
            bundle.putString("entry_source", "SOURCE_SELECT_SERVICE_VENDOR")
            navigate(R.id.action_addServiceRecordFragment_to_maintenanceSearchFragment, bundle)
        }

        binding.etServicedOn.setOnClickListener {
            showDatePicker()
        }

        // Stored preference values are JSON; a value that cannot be parsed is shown as null.
        val distanceUnitPrefs = viewModel.sharedPref.get()
        val distanceUnitJson = distanceUnitPrefs.getString("distance_unit", "")
        var distanceUnit: Any? = null
        try {
            distanceUnit = distanceUnitPrefs.getGson().fromJson(distanceUnitJson, Any::class.java)
        } catch (e: Exception) {
        }
        // The parsed preference value is formatted into the hint text, so a value that failed to
        // parse is formatted as null.
        binding.tilOdometer.hint = getString(
            R.string.odometer_reading_in_kms_optional,
            distanceUnit
        )
        val currencyPrefs = viewModel.sharedPref.get()
        val currencyJson = currencyPrefs.getString("user_currency", "")
        var currency: Any? = null
        try {
            currency = currencyPrefs.getGson().fromJson(currencyJson, Any::class.java)
        } catch (e: Exception) {
        }
        binding.tilExpenses.hint = getString(
            R.string.expenses_in_currency_optional,
            currency
        )

        binding.submitButton.setOnClickListener {
            createServiceRecord()
        }
        observeVehicle()
    }

    /**
     * The menu is inflated only when document permissions are writable; otherwise the menu stays
     * empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        if (PermissionsManager.documentsPermissions?.isWritable == true) {
            inflater.inflate(R.menu.menu_document_detail, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddServiceRecordBinding.inflate(layoutInflater)
        // Registered here and unregistered in onDestroyView, so document events reach this
        // fragment only while its view exists.
        registerEventBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Edit turns the fields on before switching the mode to RECORD_EDIT, whose observer turns
        // them on again and shows the save button.
        when (item.itemId) {
            R.id.edit -> {
                setEditingEnabled(true)
                viewModel.screenMode.value = ServiceRecordScreenMode.RECORD_EDIT
            }
            R.id.delete -> {
                showConfirmationDialog(DIALOG_TYPE_DELETE)
            }
        }
        // Every item, handled or not, is reported as consumed.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Saves the selector's list so updateAttachments can restore it into an empty selector
        // when the view is built again.
        viewModel.attachments = fileSelectorFragment?.getAttachments()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The edit item is removed in every mode except RECORD_DETAILS, and also whenever editing
        // is on, so it only appears on a read-only details screen.
        when (viewModel.screenMode.value) {
            ServiceRecordScreenMode.ADD_NEW_RECORD -> {
                menu.removeItem(R.id.edit)
            }
            ServiceRecordScreenMode.RECORD_DETAILS -> {
            }
            ServiceRecordScreenMode.RECORD_EDIT -> {
                menu.removeItem(R.id.edit)
            }
            ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE -> {
                menu.removeItem(R.id.edit)
            }
            else -> Unit
        }
        if (viewModel.isEditing) {
            menu.removeItem(R.id.edit)
        }
        // A record without an id has not been saved yet, so there is nothing to delete.
        if (viewModel.serviceRecord?.id == null) {
            menu.removeItem(R.id.delete)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedDocumentEvent(documentEvent: DocumentListEvent) {
        // Only delete events matter: the deleted attachment's id is put into dropAttachments with
        // a null value, then the item at the event's position is removed from the selector.
        if (documentEvent.message == "document_delete_position") {
            val eventModel = documentEvent.`object` as? DeleteDocumentEventModel
            eventModel?.attachment?.id?.let { id -> viewModel.dropAttachments?.put(id.toString(), null) }
            eventModel?.position?.let { position ->
                fileSelectorFragment?.removeAttachment(position)
            }
            updateAttachmentHeading()
        }
    }

    /**
     * Adds the service task chips to the screen.
     */
    private suspend fun addChipGroupView() {
        // Task ids are turned into titles one by one; ids with no title are dropped, so three ids
        // with one unknown give two chips.
        val serviceRecord = viewModel.serviceRecord ?: return
        val taskIds = serviceRecord.taskIds ?: return
        val serviceTaskNames = mutableListOf<String>()
        for (serviceTaskId in taskIds) {
            val serviceTask =
                MaintenanceReminderDataManager.getInstance()
                    .getServiceTaskTitle(serviceTaskId)
            if (serviceTask != null) {
                serviceTaskNames.add(serviceTask)
            }
        }
        chipGroupController?.setChips(serviceTaskNames)
    }

    /**
     * Sets the view more label.
     * @param limit The number of attachments to show.
     * @param viewLabel The view more label to display.
     */
    private fun updateViewMoreLabel(limit: Int, viewLabel: String) {
        // The limit is passed to the selector; the caller also keeps the label in step with
        // isViewAllCollapsed.
        fileSelectorFragment?.setFileLimit(limit)
        binding.attachmentViewMoreTv.text = viewLabel
    }

    /**
     * Sends details of the service record to create or update it.
     */
    private fun createServiceRecord() {
        // Nothing is sent unless every required field passes, and the first failing check shows
        // its own message.
        if (!validateInputs()) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            // A non-empty field overwrites the record value; an empty field leaves the earlier
            // value in place. Text that does not parse as a number, such as "12a", stores null.
            viewModel.serviceRecord?.let {
                it.title = binding.etTitle.text.toString()
                if (!binding.etOdometer.text.isNullOrEmpty()) {
                    it.odometerReading = binding.etOdometer.text.toString().toIntOrNull()
                }
                if (!binding.etDaysTaken.text.isNullOrEmpty()) {
                    it.daysTaken = binding.etDaysTaken.text.toString().toIntOrNull()
                }
                if (!binding.etTotalCost.text.isNullOrEmpty()) {
                    it.totalCost = binding.etTotalCost.text.toString().toFloatOrNull()
                }
                if (!binding.etRemarks.text.isNullOrEmpty()) {
                    it.remarks = binding.etRemarks.text.toString()
                }
            }
            // createReminderRecord may return null, in which case nothing is observed and the
            // screen stays open.
            viewModel.createReminderRecord()?.observe(this@AddServiceRecordFragment) { resource ->
                viewModel.showLoaderLiveData.value = false
                if (resource.error != null) {
                    ToastUtils.show(resource.error?.message)
                    return@observe
                }
                // The success message depends on the mode at the time of the reply: ADD_NEW_RECORD
                // reports an addition, and every other mode reports an update.
                if (viewModel.screenMode.value == ServiceRecordScreenMode.ADD_NEW_RECORD) {
                    ToastUtils.show(getString(R.string.added_message, resource.data?.title))
                } else {
                    ToastUtils.show(getString(R.string.update_message, resource.data?.title))
                }
                // Other screens are told to refresh before this activity closes.
                notifyReminderListUpdated()
                requireActivity().finish()
            }
        }
    }

    /**
     * Deletes the service record and closes the screen on success.
     */
    private fun deleteServiceRecord() {
        viewModel.serviceRecord?.id?.let {
            val deleteLiveData = viewModel.deleteServiceRecord(it.toInt())
            // An observer is attached only when the returned LiveData has none, so repeated delete
            // taps do not stack observers.
            if (!deleteLiveData.hasObservers()) {
                deleteLiveData.observe(this@AddServiceRecordFragment) { resource ->
                    viewModel.showLoaderLiveData.value = false
                    // A reply with data refreshes the lists and closes the activity; a reply with
                    // an error only shows its message.
                    resource.data?.let {
                        notifyReminderListUpdated()
                        requireActivity().finish()
                    }
                    resource.error?.let { error ->
                        ToastUtils.show(error.message)
                    }
                }
            }
        }
    }

    /**
     * Fetches details of the service record.
     */
    private fun fetchServiceRecord(serviceRecordId: Int) {
        viewModel.fetchServiceRecord(serviceRecordId).observe(viewLifecycleOwner) { resource ->
            viewModel.showLoaderLiveData.value = false
            // The menu is rebuilt because a loaded record has an id, which brings back the delete
            // item.
            resource.data?.let { serviceRecord ->
                requireActivity().invalidateOptionsMenu()
                viewModel.serviceRecord = serviceRecord
                val sentAttachments = serviceRecord.attachments
                if (sentAttachments != null) {

                    // Each attachment is typed "pdf" when PdfHelper reports a PDF url and "jpg"
                    // otherwise, off the main thread; the list is stored and shown afterwards on
                    // the main thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        val transformedList = ArrayList<Attachment>()
                        withContext(Dispatchers.IO) {
                            for (sentAttachment in sentAttachments) {
                                val type = if (PdfHelper.isPdf(sentAttachment.url)) "pdf" else "jpg"
                                transformedList.add(Attachment(sentAttachment.url, type, sentAttachment.id))
                            }
                        }
                        viewModel.attachments = transformedList
                        updateAttachments()
                    }
                }
                // Runs at once, not after the attachment coroutine, so form fields may fill before
                // attachments appear.
                setDataInViews()
            }
            resource.error?.let { error ->
                ToastUtils.show(error.message)
            }
        }
    }

    /**
     * Fetches details of the service reminder.
     */
    private fun fetchServiceReminder(serviceRecordId: Int) {
        // A reminder is not turned into a record directly; its fields prefill a new record through
        // prefillFromReminder.
        viewModel.fetchServiceReminder(serviceRecordId).observe(viewLifecycleOwner) { resource ->
            viewModel.showLoaderLiveData.value = false
            resource.data?.let { serviceReminder ->
                requireActivity().invalidateOptionsMenu()
                prefillFromReminder(serviceReminder)
            }
            resource.error?.let { error ->
                ToastUtils.show(error.message)
            }
        }
    }

    private fun handleEntryArguments() {
        // Screen mode and record live in the activity-scoped view model. Arguments are only read
        // while the mode is still null, so a view recreated on the return from a picker keeps the
        // record as the user filled it, and a mode chosen later (RECORD_EDIT from the edit menu).
        if (viewModel.screenMode.value != null) {
            return
        }
        // For dashboard entries, a reminder id takes precedence over a record id when both could
        // be present.
        if (requireArguments().getString("entry_source") == "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM") {
            if (requireArguments().containsKey("key_service_reminder_id")) {
                fetchServiceReminder(requireArguments().getInt("key_service_reminder_id"))
            } else {
                fetchServiceRecord(requireArguments().getInt("KEY_SERVICE_RECORD"))
            }
        }
        // An unknown or missing action leaves the mode null, which the screen-mode observer
        // ignores.
        when (requireArguments().getString("KEY_ACTION")) {
            "ACTION_SERVICE_REMINDER_DETAILS" -> {
                viewModel.screenMode.value =
                    ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE
            }
            "ACTION_ADD_RECORD" -> {
                viewModel.screenMode.value = ServiceRecordScreenMode.ADD_NEW_RECORD
            }
            "ACTION_VIEW_DETAILS" -> {
                viewModel.screenMode.value = ServiceRecordScreenMode.RECORD_DETAILS
            }
            "ACTION_EDIT" -> {
                viewModel.screenMode.value = ServiceRecordScreenMode.RECORD_EDIT
            }
        }
    }

    private fun registerBackPressCallback() {
        // Only the mark-as-complete mode asks for confirmation before leaving; every other mode
        // closes the activity directly.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.screenMode.value == ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE) {
                    showConfirmationDialog(DIALOG_TYPE_MARK_AS_COMPLETE)
                } else {
                    requireActivity().finish()
                }
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and
        // added again with the next one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun validateInputs(): Boolean {
        if (binding.etTitle.text.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.please_enter_service_title))
            return false
        }
        // The vehicle field shows the select-vehicle label until a vehicle is found, so matching
        // that label means none was chosen.
        if (binding.layoutEditableVehicle.etSelectedVehicle.text.toString() == getString(R.string.select_vehicle)) {
            ToastUtils.show(getString(R.string.please_select_a_vehicle))
            return false
        }
        if (binding.etServicedOn.text.isNullOrEmpty()) {
            ToastUtils.show(getString(R.string.please_select_service_date))
            return false
        }
        // Checks the rendered chips, not the record's task ids, so ids whose titles were not found
        // do not count.
        if (binding.layoutTasksChips.chipGroup.childCount == 0) {
            ToastUtils.show(getString(R.string.please_select_service_task))
            return false
        }
        return true
    }

    private fun observeLoader() {
        viewModel.showLoaderLiveData.observe(viewLifecycleOwner) { isShow ->
            binding.progressView.llLoader.setVisible(isShow)
        }
    }

    private fun observeVehicle() {
        viewModel.vehicleLiveData.observe(viewLifecycleOwner) {
            binding.layoutEditableVehicle.etSelectedVehicle.setText(it.vehicleNumber)
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(it.vehicleNumber)
        }
    }

    private fun observeScreenMode() {
        // Mode changes made before this observer is attached are still delivered, since LiveData
        // sends its current value on observe.
        viewModel.screenMode.observe(viewLifecycleOwner) {
            when (it) {
                // Read-only details: the submit button and the vehicle picker are hidden and every
                // field is disabled.
                ServiceRecordScreenMode.RECORD_DETAILS -> {
                    binding.submitButton.hide()
                    binding.layoutEditableVehicle.root.hide()
                    setEditingEnabled(false)
                }

                ServiceRecordScreenMode.RECORD_EDIT -> {
                    binding.layoutEditableVehicle.root.hide()
                    binding.layoutNonEditableVehicle.root.show()
                    binding.submitButton.text = getString(R.string.save_caps).toUpperCaseLocale()
                    binding.submitButton.show()
                    setEditingEnabled(true)
                }

                ServiceRecordScreenMode.RECORD_MARK_AS_COMPLETE -> {
                    binding.submitButton.show()
                    binding.layoutEditableVehicle.root.hide()
                    binding.submitButton.text = getString(R.string.done).toUpperCaseLocale()
                    setEditingEnabled(true)
                }

                ServiceRecordScreenMode.ADD_NEW_RECORD -> {
                    // The vehicle can only be chosen in this mode; other modes show the
                    // non-editable vehicle row instead.
                    binding.layoutEditableVehicle.selectVehicleLayout.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("category", requireContext().getString(R.string.select_vehicle))
                        bundle.putString("entity_type", "vehicle")
                        bundle.putString("entry_source", "SOURCE_SERVICE_RECORD_VEHICLE")
                        navigate(R.id.action_addServiceRecordFragment_to_maintenanceSearchFragment, bundle)
                    }
                    binding.layoutEditableVehicle.root.show()
                    binding.layoutNonEditableVehicle.root.hide()
                    binding.submitButton.show()
                    setEditingEnabled(true)
                }

                null -> Unit
            }
        }
    }

    private fun showDatePicker() {
        // The picker opens on today's date and its validator only allows dates before the current
        // moment.
        val currentDateCalendar = Calendar.getInstance()
        val activity = binding.root.context as GalleryCameraActivity
        DatePickerHelper.showDatePicker(
            activity.supportFragmentManager,
            currentDateCalendar.timeInMillis,
            arrayListOf<CalendarConstraints.DateValidator>(
                DateValidatorPointBackward.before(currentDateCalendar.timeInMillis)
            )
        ) { selectedDate ->
            setServicedOnText(selectedDate)
            // The picker gives milliseconds; the record stores seconds, and setDataInViews
            // converts back before formatting.
            viewModel.serviceRecord?.servicedOn = selectedDate.millisToSeconds()
        }
    }

    /**
     * Loads the stored attachments into the file selector when it has none yet.
     */
    private fun updateAttachments() {
        viewModel.attachments?.let { attachments ->
            if (fileSelectorFragment?.getAttachments().isNullOrEmpty()) {
                fileSelectorFragment?.setAttachments(attachments)
                // The heading shows while editing or when there is at least one attachment.
                binding.attachmentHeadingTv.setVisible(viewModel.isEditing || attachments.isNotEmpty())
                fileSelectorFragment?.setMultipleSelection(viewModel.isEditing)
                if (viewModel.isViewAllCollapsed) {
                    updateViewMoreLabel(5, getString(R.string.view_all))
                } else {
                    updateViewMoreLabel(50, getString(R.string.view_less))
                }
            }
        }
        // Runs even when no stored list exists, so the heading still matches whatever the selector
        // holds.
        updateAttachmentHeading()
    }

    /**
     * Update view more link text and attachments heading text.
     */
    private fun updateAttachmentHeading() {
        // With 0 files the heading is the plain label and the link is hidden; with 3 the heading
        // carries the count and the link stays hidden; with 7 the link shows because 7 is more
        // than 5.
        val attachments = fileSelectorFragment?.getAttachments() ?: return
        if (attachments.isEmpty()) {
            binding.attachmentViewMoreTv.hide()
        } else {
            binding.attachmentViewMoreTv.setVisible(attachments.size > 5)
        }
        binding.attachmentHeadingTv.text =
            if (attachments.isEmpty()) {
                getString(R.string.attachments)
            } else {
                String.format(
                    getString(R.string.str_braces),
                    getString(R.string.attachments),
                    attachments.size
                )
            }
    }

    private fun setDataInViews() {
        // Launched as a coroutine because addChipGroupView suspends; the lookups are then applied
        // to the views in order.
        CoroutineScope(Dispatchers.Main).launch {
            val serviceRecord = viewModel.serviceRecord
            updateActionBarTitle()
            // Vehicle
            val vehicle =
                VehicleFragmentDataManager.getInstance().getVehicleById(serviceRecord?.truckId)
            // With no matching vehicle, the select-vehicle label is shown, which validateInputs
            // treats as no vehicle chosen.
            val vehicleNumber = vehicle?.vehicleNumber ?: getString(R.string.select_vehicle)
            binding.layoutEditableVehicle.etSelectedVehicle.setText(vehicleNumber)
            binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicleNumber)
            binding.layoutNonEditableVehicle.etSelectedVehicle.setEnabledWithClick(false, null)
            // Tasks
            addChipGroupView()
            // Date
            serviceRecord?.servicedOn?.let { setServicedOnText(it.secondsToMillis()) }
            // Vendor
            serviceRecord?.vendorId?.let {
                val vendor =
                    MaintenanceReminderDataManager.getInstance().getVendorName(it)
                binding.etVendor.setText(vendor)
            }

            serviceRecord?.title?.let { binding.etTitle.setText(it) }
            serviceRecord?.odometerReading?.let { binding.etOdometer.setText(it.toInt().toString()) }
            serviceRecord?.daysTaken?.let { binding.etDaysTaken.setText(it.toInt().toString()) }
            serviceRecord?.totalCost?.let { binding.etTotalCost.setText(it.toFloat().toString()) }
            serviceRecord?.remarks?.let { binding.etRemarks.setText(it) }
            updateAttachments()
        }

        // Each field writes back to the shared record when it loses focus and is not empty, so
        // values typed before leaving for a picker are kept in the record.
        binding.etTitle.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !binding.etTitle.text.isNullOrEmpty()) {
                viewModel.serviceRecord?.title = binding.etTitle.text.toString()
            }
        }

        binding.etOdometer.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !binding.etOdometer.text.isNullOrEmpty()) {
                viewModel.serviceRecord?.odometerReading =
                    binding.etOdometer.text.toString().toIntOrNull()
            }
        }

        binding.etDaysTaken.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !binding.etDaysTaken.text.isNullOrEmpty()) {
                viewModel.serviceRecord?.daysTaken =
                    binding.etDaysTaken.text.toString().toIntOrNull()
            }
        }

        binding.etTotalCost.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !binding.etTotalCost.text.isNullOrEmpty()) {
                viewModel.serviceRecord?.totalCost =
                    binding.etTotalCost.text.toString().toFloatOrNull()
            }
        }

        binding.etRemarks.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !binding.etRemarks.text.isNullOrEmpty()) {
                viewModel.serviceRecord?.remarks = binding.etRemarks.text.toString()
            }
        }
    }

    private fun setServicedOnText(date: Long) {
        // Expects milliseconds since the epoch and formats them with the app's long date format.
        val result = DateFormats.longDate().format(Date(date))
        binding.etServicedOn.setText(result)
    }

    private fun prefillFromReminder(serviceReminder: ServiceReminder) {
        // The task ids are copied into a new list, so later changes to the record's list do not
        // touch the reminder's.
        val taskIdList = ArrayList<Int>()
        serviceReminder.serviceTaskIds?.let { taskIdList.addAll(it) }
        viewModel.serviceRecord =
            ServiceRecordModel(
                null,
                serviceReminder.title,
                serviceReminder.truckId?.toLong(),
                serviceReminder.id?.toLong(),
                null,
                null,
                serviceReminder.originalServiceDate,
                taskIdList
            )
        // The view is refilled from the new record, including title, tasks and date.
        setDataInViews()
    }

    private fun updateActionBarTitle() {
        // A record without an id is treated as new.
        val title = if (viewModel.serviceRecord?.id == null) {
            getString(R.string.new_service_record)
        } else {
            getString(R.string.service_record)
        }
        setTitle(title)
    }

    private fun setEditingEnabled(enable: Boolean) {
        // The menu is rebuilt first, and its prepare step then reads the new isEditing value set
        // below.
        requireActivity().invalidateOptionsMenu()
        viewModel.isEditing = enable
        binding.etTitle.isEnabled = enable
        binding.etServicedOn.isEnabled = enable
        // The date field shows the picker icon only while editing.
        binding.etServicedOn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (enable) R.drawable.ic_datepicker_grey else 0, 0)
        binding.etOdometer.isEnabled = enable
        binding.addServiceTaskTv.isEnabled = enable
        binding.etVendor.isEnabled = enable
        binding.etDaysTaken.isEnabled = enable
        binding.etTotalCost.isEnabled = enable
        binding.etRemarks.isEnabled = enable
        fileSelectorFragment?.setMultipleSelection(enable)
        // The attachment heading follows the editing state here, even when attachments exist;
        // updateAttachments can show it again.
        binding.attachmentHeadingTv.setVisible(enable)
    }

    private fun showConfirmationDialog(type: String) {
        val title: String
        val positiveCTA: String
        val negativeCTA: String
        val callback: DialogCallback
        // Any type other than mark-as-complete gets the delete dialog.
        if (type == DIALOG_TYPE_MARK_AS_COMPLETE) {
            title = getString(R.string.mark_as_complete_confirmation_text)
            positiveCTA = getString(R.string.yes_iam_ok)
            negativeCTA = getString(R.string.cancel_text)
            callback = object : DialogCallback {
                override fun onPositiveClick() {
                    // Confirming closes the activity without saving the record.
                    requireActivity().finish()
                }

                override fun onNegativeClick() {
                    // DO NOTHING
                }
            }
        } else {
            title = getString(R.string.delete_service_record_title)
            positiveCTA = getString(R.string.delete)
            negativeCTA = getString(R.string.cancel_text)
            callback = object : DialogCallback {
                override fun onPositiveClick() {
                    deleteServiceRecord()
                }

                override fun onNegativeClick() {
                    // DO NOTHING
                }
            }
        }

        ConfirmationDialog(
            requireContext(),
            "",
            title,
            positiveCTA,
            negativeCTA,
            callback
        )
    }

    /**
     * The same refresh message is posted twice, once for each listening source, so both lists
     * reload.
     */
    private fun notifyReminderListUpdated() {
        EventBus.getDefault().post(
            MaintenanceReminderEvent(
                "update_reminder_list",
                null,
                MaintenanceReminderEvent.ReminderSource.MAINTENANCE_FRAGMENT
            )
        )
        EventBus.getDefault().post(
            MaintenanceReminderEvent(
                "update_reminder_list",
                null,
                MaintenanceReminderEvent.ReminderSource.SCHEDULE_DETAILS
            )
        )
    }

    override fun getScreenName(): String {
        return TAG
    }

    /**
     * Looked up through the host activity on every access rather than held in a field, so each
     * call depends on the current activity and child fragment manager.
     */
    private val fileSelectorFragment: FileSelectorFragment?
        get() = (requireActivity() as GalleryCameraActivity).setFileSelector(
            childFragmentManager,
            getString(R.string.add_service_record_tag)
        )

    companion object {
        // Tags passed to showConfirmationDialog to choose which dialog to build.
        private const val DIALOG_TYPE_MARK_AS_COMPLETE = "mark as complete dialog"
        private const val DIALOG_TYPE_DELETE = "delete dialog"
        private const val TAG = "Maintenance Fragment"
    }
}
