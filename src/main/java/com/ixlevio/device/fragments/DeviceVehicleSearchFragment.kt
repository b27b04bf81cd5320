/*
 * Lets the user pick a vehicle to assign to a device, using the device_id and device_number
 * arguments passed in. When the view model's vehicle list arrives, it builds the list adapter and
 * then a search controller that feeds queries into that adapter. Adapter callbacks switch between
 * the list and an "add new" panel and enable the assign button once a selection exists. Assigning
 * asks for confirmation, then calls the view model; success posts a refresh event and leaves the
 * screen.
 */
package com.ixlevio.device.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DeviceVehicleSearchBinding
import app.ui.colors.capitalize
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setViewVisible
import app.ui.colors.toUpperCaseLocale
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.controller.SearchController
import device.adapters.DeviceVehicleSearchAdapter
import device.data.DeviceMessageEvent
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import devices.PortableInstallationVehicle
import devicelist.DeviceStatsViewModel

class DeviceVehicleSearchFragment : BaseFragment2() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls.
     */
    private var binding: DeviceVehicleSearchBinding? = null
    /**
     * Created only after the vehicle list loads; until then search hint and clear calls do
     * nothing.
     */
    private var searchController: SearchController<PortableInstallationVehicle>? = null
    /**
     * Holds the current selection read by onAssignClick; replaced each time the vehicle list emits
     * data.
     */
    private var adapter: DeviceVehicleSearchAdapter? = null
    private val viewModel by viewModels<DeviceStatsViewModel>()

    override fun setupViews() {
        setToolbarTitle(getString(R.string.select_vehicle))
        // The button starts disabled with no listener; the adapter's selection callback later
        // enables it and attaches clickListener.
        binding?.bottomCtaBinding?.ctaButton?.setEnabledWithClick(false, null)
        observeVehicles()
        binding?.bottomCtaBinding?.ctaText?.text = getString(R.string.cancel_text)
        binding?.bottomCtaBinding?.ctaButton?.isAllCaps = false
        binding?.bottomCtaBinding?.ctaButton?.text = getString(R.string.assign).capitalize()

        binding?.bottomCtaBinding?.ctaText?.setOnClickListener {
            onBackClick()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DeviceVehicleSearchBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        searchController = null
        adapter = null
    }

    /**
     * One shared listener instance, passed to the CTA whenever the adapter reports a selection
     * change.
     */
    private val clickListener = View.OnClickListener { onAssignClick() }

    private fun onAssignClick() {
        // With no selected vehicle nothing happens; otherwise a dialog with an empty title is
        // built whose confirm path performs the assignment.
        adapter?.getSelectedVehicle()?.let { selectedVehicle ->
            val assignDialogText = getString(R.string.assign_dialog_text)
            val assignText = getString(R.string.assign)
            val cancelText = getString(R.string.cancel_text)
            ConfirmationDialog(
                requireContext(), "", assignDialogText, assignText,
                cancelText.toUpperCaseLocale(), object : DialogCallback {
                    override fun onConfirm() {
                        assignVehicle(selectedVehicle)
                    }

                    // Cancelling leaves the selection and screen unchanged.
                    override fun onCancel() {
                    }
                }
            )
        }
    }

    private fun assignVehicle(selectedVehicle: PortableInstallationVehicle) {
        // A vehicle without an id is skipped silently; otherwise the id is converted to Int for
        // the view model call.
        selectedVehicle.vehicleId?.let {
            // getInt returns 0 when the argument is missing.
            val deviceId = requireArguments().getInt("device_id")
            val assignResult = viewModel.assignDevice(deviceId, it.toInt())
            // Attach an observer only if none is observing yet
            if (!assignResult.hasObservers()) {
                assignResult.observe(viewLifecycleOwner, { result ->
                    if (result.data?.success == true) {
                        ToastUtils.showToast(
                            getString(
                                R.string.assign_success_text,
                                requireArguments().getString("device_number").toString(),
                                selectedVehicle.vehicleNumber
                            )
                        )
                        // Tells other screens listening on the default EventBus to reload their
                        // device list.
                        EventBus.getDefault().post(
                            DeviceMessageEvent(
                                "notify_refresh_device_list", null
                            )
                        )
                        requireActivity().onBackPressed()
                    } else {
                        // Without data the error's message is shown; with data but no message, the
                        // generic fallback string is used.
                        ToastUtils.showToast(
                            if (result.data == null)
                                result.error?.message
                            else result.data?.message ?: getString(R.string.error_something_went_wrong)
                        )
                    }
                })
            }
        }
    }

    private fun observeVehicles() {
        val vehiclesResult = viewModel.getDeviceGroups()
        // Attach an observer only if none is observing yet
        if (!vehiclesResult.hasObservers()) {
            // Emissions with null data are ignored, so the loader stays visible until a list
            // arrives.
            vehiclesResult.observe(viewLifecycleOwner, { vehicles ->
                if (vehicles.data != null) {
                    binding?.loaderLayout?.hide()
                    vehicles.data?.let { list ->
                        setupRecyclerView(list)
                        setupSearchController()
                        configureSearchHint()
                    }
                }
            })
        }
    }

    private fun configureSearchHint() {
        searchController?.attachSearchView(binding?.searchView)
        searchController?.setSearchHint(getString(R.string.search_vehicle_hint))
    }

    private fun setupRecyclerView(list: List<PortableInstallationVehicle>) {
        // The first callback gets a visibility flag and the current query; the second gets whether
        // the assign button should be enabled.
        adapter = DeviceVehicleSearchAdapter(list, { visible, query ->
            lifecycleScope.launch {
                setAddNewVehicleView(visible, query)
            }
        }, { showCta ->
            val binding = this.binding
            binding?.bottomCtaBinding?.ctaButton?.setEnabledWithClick(showCta, clickListener)
        })
        binding?.listView?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding?.listView?.adapter = adapter
    }

    private fun setAddNewVehicleView(visible: Boolean, query: String) {
        // The add panel and the list are shown alternately, never together.
        binding?.addNewLayout?.root?.setViewVisible(visible)
        binding?.listView?.setViewVisible(visible.not())
        if (visible) {
            binding?.addNewLayout?.vehicleNumberText?.text = query
            binding?.addNewLayout?.addButton?.text = getString(R.string.taptoadd_vehicle)
            // The listener is replaced on every call, so a tap always uses the latest query.
            setAddButtonListener(query)
        }
    }

    private fun setAddButtonListener(query: String) {
        binding?.addNewLayout?.addButton?.setOnClickListener {
            // Clears the search before leaving so the query is not left in the search view.
            searchController?.clearSearch()
            navigateTo(
                R.id.action_deviceVehicleSearchFragment_to_addVehicleFragment,
                Bundle().apply {
                    // Passes the typed query as the new vehicle's value and forwards the device
                    // details so the next screen can assign the vehicle too.
                    putString("entity_value", query)
                    putString("entity_type", "vehicle")
                    putString("entry_source", "source_device_select_vehicle")
                    putInt("device_id", requireArguments().getInt("device_id"))
                    putString("device_number", requireArguments().getString("device_number"))
                    putString("cta_text", getString(R.string.add_assign_vehicle))
                }
            )
        }
    }

    private fun onBackClick() {
        requireActivity().onBackPressed()
    }

    private fun setupSearchController() {
        searchController = SearchController<PortableInstallationVehicle> {
            // Null queries are ignored; any other query, empty included, turns on the add-new
            // option and filters the adapter.
            it?.let {
                adapter?.setAddNewVehicleVisible(true)
                adapter?.setSearchQuery(it)
            }
        }.also {
            // Registered on the view lifecycle so the controller follows the view's lifetime
            // rather than the fragment's.
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
    }

    override fun getScreenName() = "Device Vehicle Search Fragment"
}
