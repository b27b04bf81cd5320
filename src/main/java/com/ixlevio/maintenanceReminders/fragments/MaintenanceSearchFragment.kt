/*
 * setupViews hides the add-new panel, shows the loader and, in a coroutine, builds one of three
 * list branches. Each branch takes its rows from a process-wide data manager, fetching only when
 * the cached list is null, wraps them in a SelectableSearchAdapter and hands it to showList, which
 * wires the search box. The adapter calls back into showAddNew to swap the list for the add-new
 * panel, and each pick ends in postAndClose. The binding is cleared in onDestroyView, so every
 * view access goes through safe calls and does nothing once the view is gone.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.MaintenanceSearchBinding
import app.loader.LoaderListener
import app.ui.colors.hide
import app.ui.colors.setVisible
import app.ui.colors.show
import app.util.ToastUtils
import callbacks.CursorConsumer
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.SearchableItem
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import document.ui.SelectableSearchAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maintenance.reminders.data.MaintenanceReminderDataManager
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager

/**
 * The picker the service-record and schedule forms open (argument "entry_source"): service tasks
 * (several, with select-all, for SOURCE_SELECT_SERVICE_TASK, SOURCE_SERVICE_SCHEDULE_TASKS and
 * SOURCE_SELECT_TASK_FROM_FILTERS), a vendor (SOURCE_SELECT_SERVICE_VENDOR) or a vehicle
 * (SOURCE_SERVICE_RECORD_VEHICLE, SOURCE_SERVICE_SCHEDULE_VEHICLE). The choice is posted as a
 * MaintenanceReminderEvent (SERVICE_TASK_SELECTED_LIST_RECEIVED with the task ids,
 * SELECTED_VENDOR_RECEIVED, SELECTED_VEHICLE_RECEIVED) and the screen closes. A query that
 * matches nothing offers to add it: a task is created on the server, a vendor or a vehicle opens
 * its form.
 */
class MaintenanceSearchFragment : BaseFragment2() {

    /**
     * Only non-null between onCreateView and onDestroyView.
     */
    private var binding: MaintenanceSearchBinding? = null
    /**
     * Obtained through activityViewModels, so it is shared with the other fragments of the host
     * activity; only addTask uses it here.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()

    /**
     * Read from the arguments on every access. It is null when there are no arguments or no such
     * key, and that case falls to the vehicle branch in setupViews and showAddNew.
     */
    private val entrySource: String?
        get() = arguments?.getString("entry_source")

    /**
     * A null entrySource is not in TASK_SOURCES, so it gives false.
     */
    private val isTaskPicker: Boolean
        get() = entrySource in TASK_SOURCES

    private val isVendorPicker: Boolean
        get() = entrySource == "SOURCE_SELECT_SERVICE_VENDOR"

    override fun getScreenName(): String = "Maintenance Search Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MaintenanceSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun setupViews() {
        setToolbarTitle(arguments?.getString("category"))
        binding?.addNewLayout?.root?.hide()
        // Done is shown only for the task picker; its enabled state is then set by the adapter's
        // CursorConsumer.
        binding?.doneButton?.setVisible(isTaskPicker)
        binding?.loader?.show()
        // Runs in a coroutine because the task and vendor branches may suspend on a fetch.
        // isTaskPicker is checked first, so a task source never reaches the vendor or vehicle
        // branch.
        lifecycleScope.launch {
            when {
                isTaskPicker -> showTasks()
                isVendorPicker -> showVendors()
                else -> showVehicles()
            }
        }
    }

    private suspend fun showTasks() {
        val manager = MaintenanceReminderDataManager.getInstance()
        // Fetches only when the cache is null; an empty list counts as loaded and is not fetched
        // again.
        if (manager.serviceTasks == null) {
            // The list is read again after the fetch returns, and if it is still null the picker
            // shows no rows.
            withContext(Dispatchers.IO) { manager.fetchServiceTasks { } }
        }
        val tasks = manager.serviceTasks ?: emptyList()
        // The arguments, in order: the rows, the loader listener, the add-new callback, and an
        // empty per-row click, since the result is read from Done instead. Then a ServiceTask with
        // a null id as the select-all row, true, the ids already chosen in the calling form, and a
        // consumer whose Boolean sets whether Done is enabled.
        val adapter = SelectableSearchAdapter(
            tasks,
            loaderListener,
            { addNew, query -> showAddNew(addNew, query) },
            { },
            ServiceTask(null, getString(R.string.select_all, getString(R.string.service_tasks))),
            true,
            arguments?.getIntegerArrayList("MULTIPLE_SELECTED_ITEM_LIST"),
            CursorConsumer { anySelected -> binding?.doneButton?.isEnabled = anySelected }
        )
        // getSelectedIdList is read at click time, so it reflects the selection made after the
        // list was built.
        binding?.doneButton?.setOnClickListener {
            postAndClose("SERVICE_TASK_SELECTED_LIST_RECEIVED", adapter.getSelectedIdList())
        }
        showList(adapter)
    }

    private suspend fun showVendors() {
        val manager = MaintenanceReminderDataManager.getInstance()
        // Follows the same null-only fetch rule as the tasks.
        if (manager.vendors == null) {
            withContext(Dispatchers.IO) { manager.fetchVendors { } }
        }
        // There is no select-all row or preselection here: a tap on a vendor posts it and closes
        // at once.
        val adapter = SelectableSearchAdapter(
            manager.vendors ?: emptyList<VendorModel>(),
            loaderListener,
            { addNew, query -> showAddNew(addNew, query) },
            { vendor -> postAndClose("SELECTED_VENDOR_RECEIVED", vendor) }
        )
        showList(adapter)
    }

    /**
     * Does not suspend, because vehicles come straight from the current dataList with no fetch.
     */
    private fun showVehicles() {
        val adapter = SelectableSearchAdapter(
            VehicleFragmentDataManager.getInstance().dataList,
            loaderListener,
            { addNew, query -> showAddNew(addNew, query) },
            { vehicle: Vehicle -> postAndClose("SELECTED_VEHICLE_RECEIVED", vehicle) }
        )
        showList(adapter)
    }

    /**
     * Lets the adapter toggle the loader view. A call after onDestroyView does nothing because
     * binding is then null.
     */
    private val loaderListener = LoaderListener { show -> binding?.loader?.setVisible(show) }

    /**
     * Hides the loader that setupViews showed, then installs the adapter.
     */
    private fun <T : SearchableItem> showList(adapter: SelectableSearchAdapter<T>) {
        binding?.loader?.hide()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
        binding?.searchView?.queryHint = arguments?.getString("category")
        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling; filtering happens
            // only on text change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Loading is flagged before the query is set. A null text becomes an empty query,
                // which ServiceTask and VendorModel treat as matching every row.
                adapter.setLoading(true)
                adapter.setSearchQuery(newText ?: "")
                return true
            }
        })
    }

    /**
     * The panel and the list are shown exclusively: true shows the panel and hides the list, and
     * false does the reverse. When hiding, it returns before rewiring the button.
     */
    private fun showAddNew(visible: Boolean, query: String) {
        binding?.addNewLayout?.root?.setVisible(visible)
        binding?.recyclerView?.setVisible(!visible)
        if (!visible) return
        binding?.addNewLayout?.vehicleNumberText?.text = query
        binding?.addNewLayout?.addButton?.text = getString(R.string.add_new)
        // The listener captures this query, and each later showAddNew(true, …) replaces it with
        // the current one.
        binding?.addNewLayout?.addButton?.setOnClickListener {
            when {
                // Tasks are created on the server here. Vendors and vehicles instead open their
                // add forms, with the query passed as entity_value.
                isTaskPicker -> addTask(query)
                isVendorPicker -> navigate(
                    R.id.action_maintenanceSearchFragment_to_addVendorFragment,
                    Bundle().apply { putString("entity_value", query) }
                )
                else -> navigate(
                    R.id.action_maintenanceSearchFragment_to_addVehicleFragment,
                    Bundle().apply {
                        putString("entity_value", query)
                        putString("entity_type", "vehicle")
                        // Passes on the same entry_source this picker received.
                        putString("entry_source", entrySource)
                    }
                )
            }
        }
    }

    private fun addTask(title: String) {
        binding?.loader?.show()
        // Observed with the view's lifecycle, so results that arrive after the view is destroyed
        // are not delivered.
        viewModel.addServiceTask(title).observe(viewLifecycleOwner) { resource ->
            binding?.loader?.hide()
            // Only a result with data is handled. The new task is appended to the cached list, so
            // the next picker shows it without a fetch.
            resource.data?.let { task ->
                val manager = MaintenanceReminderDataManager.getInstance()
                // If the cache was null it becomes a one-item list, e.g. null plus the task gives
                // [task].
                manager.serviceTasks = (manager.serviceTasks ?: emptyList()) + task
                // Starts from the ids the caller passed in, so the new task joins the existing
                // selection; e.g. [3, 7] with a new id 12 gives [3, 7, 12]. A null id is not
                // added.
                val selected = arguments?.getIntegerArrayList("MULTIPLE_SELECTED_ITEM_LIST") ?: arrayListOf()
                task.id?.let { selected.add(it) }
                postAndClose("SERVICE_TASK_SELECTED_LIST_RECEIVED", selected)
            }
            // A resource with neither data nor error only hides the loader.
            resource.error?.let { ToastUtils.showToast(it.message) }
        }
    }

    /**
     * Posts on the default EventBus, then goes back through the activity's dispatcher. The
     * selection is an id list, a VendorModel or a Vehicle, depending on the branch.
     */
    private fun postAndClose(message: String, selection: Any?) {
        EventBus.getDefault().post(MaintenanceReminderEvent(message, selection))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks then see null and skip their view work.
        binding = null
    }

    companion object {
        /**
         * Any other entry source, including null, gives a vendor or vehicle pick.
         */
        private val TASK_SOURCES = setOf(
            "SOURCE_SELECT_SERVICE_TASK",
            "SOURCE_SERVICE_SCHEDULE_TASKS",
            "SOURCE_SELECT_TASK_FROM_FILTERS"
        )
    }
}
