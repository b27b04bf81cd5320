/*
 * Shows one device's details, loaded by the integer "device_id" argument through
 * DeviceDetailViewModel, and offers unassigning it or assigning it to a vehicle. The first load
 * and every reload go through loadDeviceDetails, whose observer passes each result to
 * handleDeviceResult, which fills the device fields, the history list and the status badge. The
 * status code picks the badge and the button action: ASSIGNED or UNASSIGNMENT_FAILED opens a
 * confirmation dialog that calls unassignDevice, and any other code opens vehicle search. After an
 * unassign result the screen reloads and posts a list refresh event. The binding is shared by all
 * methods and is non-null only between onCreateView and onDestroyView.
 */
package com.ixlevio.device.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import device.adapters.DeviceHistoryAdapter
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import app.binding.DeviceDetailsBinding
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setTextOrPlaceholder
import app.ui.colors.setVisible
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import device.data.DeviceMessageEvent
import device.data.DeviceStatusMapper
import org.greenrobot.eventbus.EventBus
import devices.DeviceAssignmentStatus as AssignmentStatus
import devices.DeviceResponse
import devices.InstallationResponse
import devices.DeviceHistory
import permissions.PermissionsManager
import network.Resource
import app.util.ToastUtils
import devicelist.DeviceDetailViewModel

class DeviceDetailsFragment : BaseFragment2() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses safe calls, so a result
     * that arrives after the view is gone updates nothing.
     */
    private var binding: DeviceDetailsBinding? = null
    private val viewModel: DeviceDetailViewModel by viewModels()
    override fun getScreenName(): String {
        return "Device Details Fragment"
    }

    private fun loadDeviceDetails() {
        binding?.progressLayout?.loaderLayout?.show()
        // requireArguments throws if the fragment has no arguments, and a missing key yields 0.
        val deviceId = requireArguments().getInt("device_id")

        val deviceData = viewModel.getDevice(deviceId)
        // An observer is attached only when hasActiveObservers() returns false. Otherwise no result is handled
        // here, and the progress layout stays shown.
        if (!deviceData.hasActiveObservers()) {
            deviceData.observe(viewLifecycleOwner) { data ->
                data?.let { handleDeviceResult(it) }
            }
        }

    }


    private fun handleDeviceResult(result: Resource<DeviceResponse>) {
        // Data and error are checked separately: if both are set, both run, and if neither is set,
        // the loader stays shown.
        result.data?.let { data ->
            binding?.progressLayout?.loaderLayout?.hide()
            bindDeviceInfo(data)
            // A null vehicle list leaves the list's earlier adapter in place.
            data.vehicles?.let { setupVehicleList(it) }
            bindAssignmentState(data)
        }
        result.error?.let {
            binding?.progressLayout?.loaderLayout?.hide()
            ToastUtils.showToast(it.message)
        }
    }

    private fun navigateToVehicleSearch(device: DeviceResponse) {
        navigate(
            R.id.action_deviceDetailsFragment_to_deviceVehicleSearchFragment,
            Bundle().apply {
                // Passes on this fragment's own argument, not device.id.
                putInt("device_id", requireArguments().getInt("device_id"))
                putString("device_number", device.deviceNumber)
            })
    }

    private fun bindDeviceInfo(data: DeviceResponse) {
        binding?.deviceNumberView?.apply {
            setTextOrPlaceholder(data.deviceNumber)
        }
        binding?.vehicleLabelView?.apply {
            setVisible(data.vehicleNumber != null)
        }
        binding?.vehicleNumberView?.apply {
            setVisible(data.vehicleNumber != null)
            setTextOrPlaceholder(data.vehicleNumber)
        }

        binding?.installationView?.apply {
            setTextOrPlaceholder(data.installation)
        }
        // Both false and null portable values show the non-portable text.
        binding?.portableView?.text = when (data.portable) {
            true -> getString(R.string.portable)
            else -> getString(R.string.non_portable)
        }
        // Elvis binds tighter than &&, so the button shows only when portable is true and the
        // write permission is true; null in either counts as false.
        binding?.assignButton?.setVisible(
            data.portable ?: false && PermissionsManager.deviceInstallationPermissions?.isWritable ?: false
        )
    }

    private fun setupVehicleList(vehicles: List<DeviceHistory>) {
        binding?.vehicleList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.vehicleList?.adapter = DeviceHistoryAdapter(vehicles)
    }

    private fun bindAssignmentState(data: DeviceResponse) {
        // With a null status code nothing below runs, so the badge and button keep their earlier
        // state.
        data.statusCode?.let { code->
            val status = DeviceStatusMapper.toStatusDisplay(code)
            bindStatusBadge(
                status.background,
                status.color,
                status.status
            )
            binding?.assignButton?.text = status.buttonText
            val actionText = status.progress
            // When the mapper gives a progress text, the button is disabled without a click
            // handler and the text is shown instead of an action.
            if (actionText != null) {
                binding?.assignButton?.setEnabledWithClick(false, null)
                binding?.assignedVehicleView?.apply {
                    show()
                    text = actionText
                }
            } else {
                // The click captures this status code and device, so a later reload installs a new
                // handler with the new values.
                binding?.assignButton?.setEnabledWithClick(true) { view ->
                    onAssignClick(code, data, view)
                }
                binding?.assignedVehicleView?.hide()
            }
        }
    }

    private fun onAssignClick(
        code: Int,
        device: DeviceResponse,
        view: View?
    ) {
        // For example, a code equal to UNASSIGNMENT_FAILED.enumValue opens the dialog, while any
        // other code, including one the enum doesn't list, opens vehicle search.
        when (code) {
            AssignmentStatus.ASSIGNED.enumValue, AssignmentStatus.UNASSIGNMENT_FAILED.enumValue -> {
                showUnassignDialog(device)
            }
            else -> {
                navigateToVehicleSearch(device)
            }
        }
    }

    private fun bindStatusBadge(
        backgroundRes: Int,
        textColorRes: Int,
        text: String
    ) {
        // Both ids come from DeviceStatusMapper and must be a drawable and a color resource for
        // these lookups.
        binding?.statusBadge?.background =
            ContextCompat.getDrawable(requireContext(), backgroundRes)
        binding?.statusBadge?.setTextColor(
            ContextCompat.getColor(requireContext(), textColorRes)
        )
        binding?.statusBadge?.text = text
    }

    private fun onUnassignResult(
        device: DeviceResponse,
        result: Resource<InstallationResponse>
    ) {
        // A null success counts as failure; on failure, null data shows the error message, and
        // data without a message shows the generic error string.
        if (result.data?.success == true)
            ToastUtils.showToast(getString(
                    R.string.unassign_success_text,
                    device.deviceNumber,
                    device.vehicleNumber
                )
            )
        else
            ToastUtils.showToast(
                if (result.data == null) {result.error?.message} else {result.data?.message ?: getString(R.string.error_something_went_wrong)}
            )
        // Runs whatever the outcome, so the screen reloads its status and the list screen is told
        // to refresh.
        loadDeviceDetails()
        EventBus.getDefault()
            .post(DeviceMessageEvent("notify_refresh_device_list", null))
    }

    private fun showUnassignDialog(device: DeviceResponse) {
        ConfirmationDialog(
            context = requireContext(),
            title = "",
            message = getString(R.string.unassign_dialog_text),
            positiveButtonText = getString(R.string.unassign),
            negativeButtonText = getString(R.string.cancel_text).toUpperCaseLocale(),
            callback = object : DialogCallback {
                override fun onConfirm() {
                    // A device without an id makes confirm do nothing; the API takes the device's id.
                    device.id?.toInt()?.let { deviceId ->
                        val unassignData = viewModel.unassignDevice(deviceId)
                        // If the returned object already has an active observer, no new one is
                        // attached, so only that observer handles the result.
                        if (!unassignData.hasActiveObservers()) {
                            unassignData.observe(viewLifecycleOwner) { data ->
                                onUnassignResult(device, data)
                            }
                        }
                    }
                }

                // Cancelling leaves the device and the screen unchanged.
                override fun onCancel() {
                }
            })
    }

    /**
     * Sets the title first, then starts the first load.
     */
    override fun initScreen() {
        setScreenTitle(getString(R.string.device_details))
        loadDeviceDetails()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment attaches the returned root.
        binding = DeviceDetailsBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
