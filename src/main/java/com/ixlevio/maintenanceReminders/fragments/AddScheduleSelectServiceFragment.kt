/*
 * The fragment is the first step of adding or editing a service schedule. It shows the chosen
 * vehicle, the service title and the task chips from the activity-scoped ServiceScheduleViewModel,
 * and enables Continue only when all three are filled. setupViews first wires the views; when the
 * arguments carry the edit entry source, it then loads the schedule and re-runs the same view
 * updates in edit mode. Tasks and vehicles are picked on a search screen, and the chosen vehicle
 * comes back through viewModel.vehicle. The title is written to the view model when its field
 * loses focus.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.maintenance.AbstractScheduleFragment
import callbacks.CursorConsumer
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.ixlevio.maintenanceReminders.activities.AddServiceScheduleNavigationActivity
import com.ixlevio.maintenanceReminders.models.ServiceSchedule
import app.binding.AddScheduleSelectServiceBinding
import kotlinx.coroutines.launch
import maintenance.reminders.data.MaintenanceReminderDataManager
import network.Resource
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setVisible
import vehicle.manager.VehicleFragmentDataManager
import app.maintenance.reminders.ServiceScheduleViewModel

class AddScheduleSelectServiceFragment : AbstractScheduleFragment() {
  lateinit var binding: AddScheduleSelectServiceBinding
  private val viewModel: ServiceScheduleViewModel by activityViewModels()
  var chipGroupController: ChipGroupController? = null
    private set
  private val continueClickListener = View.OnClickListener { onContinueClicked() }
  /**
   * Carries the enable decision from updateContinueButton to onContinueEnabledChanged, which
   * rebinds continueClickListener on every decision.
   */
  private val continueEnabledCallback = CursorConsumer<Boolean> {
    onContinueEnabledChanged(it)
  }

  private fun setDataInViews() {
    lifecycleScope.launch {
      viewModel.serviceSchedule.apply {
        // Falls back to the "please select" text when there is no schedule or no vehicle matches
        // truckId. updateContinueButton compares against that same text to keep Continue disabled.
        val nameOfSelectedVehicle =
          VehicleFragmentDataManager.getInstance().getVehicleById(this?.truckId)?.vehicleNumber ?: getString(
            R.string.please_select
          )
        binding.layoutEditableVehicle.etSelectedVehicle.setText(nameOfSelectedVehicle)
        binding.layoutNonEditableVehicle.etSelectedVehicle.setText(nameOfSelectedVehicle)
        // Needs chipGroupController, so initViews creates the controller before calling this. If
        // the controller is null, the safe call skips setting the chips.
        addChipGroupView()
        this?.title?.also {
          binding.etServiceTitle.setText(it)
        }
      }
    }
    // Assigning the listener replaces the previous one, so the second call made after an edit load
    // does not add a duplicate.
    binding.etServiceTitle.onFocusChangeListener =
      View.OnFocusChangeListener { _, hasFocus ->
        onServiceTitleFocusChanged(hasFocus)
      }
  }

  private fun onServiceTitleFocusChanged(hasFocus: Boolean) {
    if ( hasFocus.not()) {
      //on losing focus after editing title
      if (binding.etServiceTitle.text?.isNotEmpty() == true) {
        viewModel.serviceSchedule?.title = binding.etServiceTitle.text.toString()
      }
    }
  }

  private fun updateVehicleViews() {
    binding.layoutEditableVehicle.apply {
      // In edit mode the whole picker row and its label are hidden; only the read-only field
      // shows, and its clicks are disabled.
      root.setVisible(viewModel.isEditMode.not())
      serviceVehicleText.setVisible(viewModel.isEditMode.not())
    }
    binding.layoutNonEditableVehicle.etSelectedVehicle.apply {
      setVisible(viewModel.isEditMode)
      setEnabledWithClick(false, null)
    }
  }

  private fun updateContinueButton() {
    when {
      // Cases are checked in order and the first match disables Continue. For example, title "Oil
      // change" with the vehicle still showing the please-select text and 2 chips gives false at
      // the second case.
      binding.etServiceTitle.text.isNullOrEmpty() -> continueEnabledCallback.onResponse(false)
      binding.layoutEditableVehicle.etSelectedVehicle.text.toString()
        == getString(R.string.please_select) -> continueEnabledCallback.onResponse(false)
      binding.tasksCg.chipGroup.childCount == 0 -> continueEnabledCallback.onResponse(false)
      else -> continueEnabledCallback.onResponse(true)
    }
  }

  private fun initViews() {
    updateToolbarTitle(viewModel.isEditMode)
    chipGroupController = ChipGroupController(binding.tasksCg).apply {
      bind()
    }
    updateVehicleViews()
    setDataInViews()
    updateContinueButton()
    observeVehicleSelection()
    viewModel.apply {
      // Posted true on setup; both the task and the vehicle click handlers post false before
      // navigating away.
      enabled.postValue(true)
    }
    binding.tasksRow.setOnClickListener { onTasksClicked(it) }
    binding.layoutEditableVehicle.selectVehicleLayout.setOnClickListener { onVehicleClicked(it) }
    binding.etServiceTitle.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(text: Editable?) {
        updateContinueButton()
      }
    })
  }

  private suspend fun addChipGroupView() {
    // A null taskIds list leaves the chips untouched. Ids without a title are dropped by
    // mapNotNull, so 3 ids with one unknown give 2 chips.
    viewModel.serviceSchedule?.taskIds?.let { listOfIds ->
      listOfIds.mapNotNull { id ->
        MaintenanceReminderDataManager.getInstance().getServiceTaskTitle(id)
      }.run {
        chipGroupController?.setChips(this)
      }
    }
  }

  private fun onContinueClicked() {
    (requireActivity() as? AddServiceScheduleNavigationActivity)?.expandSteps()
    // The next step receives the category and an entry source that marks it as the set-schedule
    // step.
    navigate(
      R.id.action_addScheduleSelectServiceFragment_to_addScheduleSetScheduleFragment,
      Bundle().apply {
        putString("category", getString(R.string.service_tasks))
        putString("entry_source", "SOURCE_SERVICE_SCHEDULE_SET_SCHEDULE")
      })
  }

  private fun observeScheduleForEdit() {
    // Returns unless the arguments carry the edit entry source. A missing schedule_id loads id 0.
    if (requireArguments().getString(
        "entry_source"
      ) != "SOURCE_SERVICE_SCHEDULE_EDIT_SCHEDULE"
    ) return
    viewModel.showLoaderLiveData.postValue(true)
    val scheduleLiveData = viewModel.loadSchedule(requireArguments().getInt("schedule_id", 0))
    val owner = viewLifecycleOwner
    // The loader is hidden on every response, including one without data. In that case the
    // observer returns before edit mode is switched on.
    val scheduleObserver = Observer<Resource<*>> { response ->
      viewModel.showLoaderLiveData.postValue(false)
      val serviceSchedule = response?.data as ServiceSchedule? ?: return@Observer
      viewModel.serviceSchedule = serviceSchedule
      // Setting isEditMode to true puts the screen into edit mode: updateVehicleViews then hides the
      // editable vehicle picker and shows the read-only field instead, and the options menu and
      // toolbar title follow the same flag.
      viewModel.isEditMode = true
      updateVehicleViews()
      setDataInViews()
      updateContinueButton()
      setHasOptionsMenu(viewModel.isEditMode)
      updateToolbarTitle(viewModel.isEditMode)
    }
    // attach only while the schedule has no active observer
    if (!scheduleLiveData.hasActiveObservers()) {
      scheduleLiveData.observe(owner, scheduleObserver)
    }
  }

  private fun onTasksClicked(view: View) {
    viewModel.enabled.postValue(false)
    navigate(
      R.id.action_addScheduleSelectServiceFragment_to_maintenanceSearchFragment,
      Bundle().apply {
        putString("category", getString(R.string.service_tasks))
        putString("entry_source", "SOURCE_SERVICE_SCHEDULE_TASKS")
        // Passes the current task ids, or null when there is no schedule, under
        // MULTIPLE_SELECTED_ITEM_LIST.
        putIntegerArrayList(
          "MULTIPLE_SELECTED_ITEM_LIST",
          viewModel.serviceSchedule?.taskIds
        )
      })
  }

  private fun onVehicleClicked(view: View) {
    viewModel.enabled.postValue(false)
    navigate(
      R.id.action_addScheduleSelectServiceFragment_to_maintenanceSearchFragment,
      Bundle().apply {
        putString("category", requireContext().getString(R.string.select_vehicle))
        putString("entity_type", "vehicle")
        putString("entry_source", "SOURCE_SERVICE_SCHEDULE_VEHICLE")
      })
  }

  private fun observeVehicleSelection() {
    // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
    viewModel.vehicle.observe(viewLifecycleOwner) {
      onVehicleSelected(it)
    }
  }

  private fun onVehicleSelected(vehicle: Vehicle) {
    // Both the editable and read-only fields get the number, so whichever one is visible shows it.
    // Nothing here writes to serviceSchedule.
    binding.layoutEditableVehicle.etSelectedVehicle.setText(vehicle.vehicleNumber)
    binding.layoutNonEditableVehicle.etSelectedVehicle.setText(vehicle.vehicleNumber)
  }

  private fun onContinueEnabledChanged(enable: Boolean) {
    // Passes the flag together with the shared listener.
    binding.continueBtn.setEnabledWithClick(enable, continueClickListener)
  }

  /**
   * initViews must run first so the chip controller, listeners and vehicle observer exist when the
   * loaded schedule is applied.
   */
  override fun setupViews() {
    initViews()
    observeScheduleForEdit()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = AddScheduleSelectServiceBinding.inflate(inflater, container, false)
    return binding.root
  }

  fun getFragmentTag() = "Add Schedule select service fragment"

  override fun getScreenName() = "Add Schedule Schedule fragment"
}
