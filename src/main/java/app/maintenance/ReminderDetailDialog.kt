/*
 * Shows one service reminder in a bottom sheet: its title, vehicle number, service task chips and
 * conditions, plus buttons that open the schedule or start a service record. The reminder comes
 * either as a parcelable in the arguments or as an id that is fetched through the activity-scoped
 * view model. That view model's loader flag drives the progress overlay. onCreateView builds the
 * binding and the chip controller, and only then does onViewCreated wire the buttons and restore
 * the reminder, so setReminderData always finds both ready.
 */
package app.maintenance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.R
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.models.ServiceReminder
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import app.di.component.AppComponent
import app.binding.ReminderDetailBinding
import app.navigation.IntentNavigator
import app.reminder.ui.ConditionsBinder
import app.ui.colors.setVisible
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.sheet.BottomSheetDialogBase
import app.util.KeyboardUtils
import app.util.ToastUtils
import permissions.PermissionsManager
import vehicle.manager.VehicleFragmentDataManager
import maintenance.reminders.data.MaintenanceReminderDataManager
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Item detail page bottom sheet
 */
class ReminderDetailDialog : BottomSheetDialogBase() {

    private lateinit var binding: ReminderDetailBinding
    lateinit var localInflater: LayoutInflater
    /**
     * Null until onCreateView creates it, so a chip update made before then is silently dropped.
     */
    var chipGroupController: ChipGroupController? = null
        private set
    var serviceReminder: ServiceReminder? = null

    @Inject lateinit var activityNavigator: IntentNavigator

    /**
     * Injection runs at construction, so activityNavigator is set before any lifecycle callback,
     * including when the system recreates the fragment.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }
    companion object Factory {
        /**
         * A null reminder or source leaves its key out. restoreReminder then reads a null
         * parcelable and nothing is filled in.
         */
        fun newInstance(
            serviceReminder: ServiceReminder?,
            source: String? = null
        ): ReminderDetailDialog {
            val fragment = ReminderDetailDialog()
            val args = Bundle()
            serviceReminder?.let {
                args.putParcelable("key_service_reminder", it)
            }
            source?.let { args.putString("source", source) }
            fragment.arguments = args
            return fragment
        }

        /**
         * No "source" key is written, so the schedule button navigates whenever the schedule and
         * truck ids are present.
         */
        fun newInstanceById(id: Int?): ReminderDetailDialog {
            val fragment = ReminderDetailDialog()
            val args = Bundle()
            id?.let {
                args.putInt("key_service_reminder_id", it)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel by activityViewModels<ServiceRecordActivityViewModel>()
    private val conditionsBinder = ConditionsBinder()

    /**
     * The observer is tied to the view lifecycle. Every emission clears the loader flag, and one
     * emission can both fill the views and show an error toast.
     */
    private fun loadReminder(id: Int) {
        viewModel.fetchServiceReminder(id).observe(viewLifecycleOwner) { resource ->
            viewModel.showLoaderLiveData.value = false
            resource.data?.let { reminder ->
                serviceReminder = reminder
                setReminderData()
            }
            resource.error?.let { error ->
                ToastUtils.showToast(error.message)
            }
        }
    }

    private fun restoreReminder(args: Bundle) {
        // If both keys are present, the id wins and the reminder is fetched rather than read from
        // the parcelable.
        if (requireArguments().containsKey("key_service_reminder_id")) {
            loadReminder(requireArguments().getInt("key_service_reminder_id"))
        } else {
            serviceReminder = args.getParcelable("key_service_reminder")
            setReminderData()
        }
    }

    private fun observeLoader() {
        viewModel.showLoaderLiveData.observe(
            viewLifecycleOwner
        ) { isShow -> binding.progressView.llLoader.setVisible(isShow) }
    }

    /**
     * An existing service record is preferred. For example, with no record and reminder id 12,
     * only key_service_reminder_id=12 is sent; with neither id, no id key is sent at all.
     */
    private fun openServiceRecord() {
        val bundle = Bundle().apply {
            putString("category", requireContext().getString(R.string.service_record))
            putString("entry_source", "SOURCE_DASHBOARD_SERVICE_REMINDER_ITEM")
            putString("KEY_ACTION", "ACTION_SERVICE_REMINDER_DETAILS")
            val serviceRecordId = serviceReminder?.serviceRecord?.id?.toInt()
            if (serviceRecordId != null)
                putInt("KEY_SERVICE_RECORD", serviceRecordId)
            else
                serviceReminder?.id?.toInt()?.let { putInt("key_service_reminder_id", it) }
        }
        activityNavigator.openServiceRecord(context, bundle)
    }

    private fun openSchedule(scheduleId: Int, truckId: Long) {
        val bundle = Bundle().apply {
            putString("category", context?.getString(R.string.service_schedule))
            putString("entry_source", "SOURCE_DASHBOARD_SERVICE_RECORD_DETAILS")
            putInt("schedule_id", scheduleId)
            putLong("truck_id", truckId)
        }
        activityNavigator.openServiceSchedule(context, bundle)
    }

    private fun setupButtons() {

        binding.layoutButtonBar.ctaText.run {
            setText(R.string.view_schedule)
            setOnClickListener {
                dismiss()
                // Opened from the schedule detail screen: closing is enough
                if (requireArguments().getString("source") != "source_schedule_detail") {
                    val scheduleId = serviceReminder?.serviceScheduleId
                    val truckId = serviceReminder?.truckId?.toLong()
                    // Navigation needs both ids; if either is missing, the button only dismisses
                    // the sheet.
                    if (scheduleId != null && truckId != null) {
                        openSchedule(scheduleId, truckId)
                    }
                }
            }
        }
        // Null permissions count as not writable, so the complete button is hidden.
        if (PermissionsManager.maintenancePermissions?.isWritable == true) {
            binding.layoutButtonBar.ctaButton.run {
                show()
                setText(R.string.mark_as_complete)
                isAllCaps = false
                setOnClickListener {
                    dismiss()
                    openServiceRecord()
                }
            }
        } else {
           binding.layoutButtonBar.ctaButton.hide()
        }
    }

    private fun applyBackground(res: Int) {
        // Returns quietly instead of letting requireView or requireContext throw when the fragment
        // has no view or context.
        if (view != null && context != null) {
            requireView().background = ContextCompat.getDrawable(requireContext(), res)
        }
    }

    override fun getTheme(): Int = R.style.LocoBottomSheetDialogTheme

    override fun applyDialogStyle() {
        // Hides the keyboard using whatever view holds focus in the dialog window.
        dialog?.window?.run {
            KeyboardUtils.hideKeyboard(currentFocus, context)
        }
        applyBackground(R.drawable.bg_savings_calculator_white)
    }

    private fun setupCloseButton() {
        binding.closeIcon.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Does nothing while serviceReminder is null. A truck id with no matching vehicle leaves the
     * vehicle number text null.
     */
    private fun setReminderData() {
        serviceReminder?.let { reminder ->
            with(binding) {
                reminderTitle.text = reminder.title
                val truck = VehicleFragmentDataManager.getInstance().getVehicleByUniqueId(
                    reminder.truckId.toString()
                )
                vehicleNumberTv.text = truck?.vehicleNumber
                // Launched because addChipGroupView suspends. It uses the fragment's
                // lifecycleScope, not the view's.
                lifecycleScope.launch {
                    reminder.serviceTaskIds?.let {
                        addChipGroupView(
                            it
                        )
                    }
                }
                conditionsBinder.bind(binding.layoutConditions, reminder)
            }
        }
    }

    private fun initViews() {
        setupCloseButton()
        setupButtons()
        observeLoader()
    }

    /**
     * Ids whose title lookup returns null are skipped. For example, ids [3, 7, 9] with 7
     * unresolved give two chips, while a repeated id gives a repeated chip.
     */
    private suspend fun addChipGroupView(serviceTaskIds: List<Int>) {
        val serviceTasks = ArrayList<String>()
        for (serviceTaskId in serviceTaskIds) {
            val serviceTask =
                MaintenanceReminderDataManager.getInstance().getServiceTaskTitle(
                    serviceTaskId
                )
            serviceTask?.let { serviceTasks.add(serviceTask) }
        }
        chipGroupController?.setChips(serviceTasks)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through this wrapper resolves the layout's attributes from LocoThemeMaterial
        // instead of the dialog theme.
        val contextThemeWrapper: Context = ContextThemeWrapper(
            requireActivity(),
            R.style.LocoThemeMaterial
        )
        localInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = ReminderDetailBinding.inflate(localInflater)
        setView(binding.root)
        // The controller observes the fragment lifecycle and is bound before any reminder data
        // arrives.
        val controller = ChipGroupController(binding.entityChipGroupLayout).apply {
            lifecycle.addObserver(this)
        }
        chipGroupController = controller
        controller.bind()
        applyDialogStyle()
        return view
    }

    fun getInitialState() = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's behavior sits on the parent container. Forcing STATE_EXPANDED opens the
        // sheet fully instead of at its peek height.
        val parent = view.parent as View
        BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
        initViews()
        // With no arguments the views stay empty and no fetch is made.
        arguments?.let {
            restoreReminder(it)
        }
    }
}
