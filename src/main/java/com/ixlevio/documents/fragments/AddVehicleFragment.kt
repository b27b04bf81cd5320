/*
 * Collects a vehicle number, an optional name and an icon choice, and sends them through the view
 * model's add call for the entity type named in the arguments. The reply comes back as a LiveData
 * of Resource observed on the view lifecycle. Data hides the loader and then either assigns the
 * new vehicle to a device or navigates on; an error hides the loader and shows a toast. A
 * horizontal icon list has page dots that follow scrolling, and the chosen icon arrives as an
 * EventBus event while the view exists. The argument bundle drives titles, button text, prefill
 * and every branch.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddVehicleBinding
import app.documents.viewmodels.AddVehicleViewModel
import app.pdf.PdfHelper
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.tintWithPrimary
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import app.vehicleicon.VehicleIconManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.documents.models.AddVehicleRequest
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel
import network.Resource
import device.data.DeviceMessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import devices.InstallationResponse
import adapter.VehicleIconAdapter
import vehicle.manager.VehicleFragmentDataManager
import event.SelectIconEvent

class AddVehicleFragment : BaseFragment2() {

    lateinit var binding: AddVehicleBinding
    private val viewModel: AddVehicleViewModel by viewModels()

    /**
     * Read at submit time to send its iconKind, and replaced each time an icon-selected event
     * arrives.
     */
    private var selectedIcon: VehicleIconDetail? = null

    override fun setupViews() {
        setTitle(PdfHelper.getDetailsTitle(requireArguments().getString("entity_type")))

        // The button keeps its layout text unless the caller passes a non-empty cta_text.
        val cta = requireArguments().getString("cta_text")
        if(!cta.isNullOrEmpty()){
            binding.addVehicleButton.text = requireArguments().getString("cta_text")
        }

        binding.addVehicleButton.setOnClickListener {
            handleSubmit(it)
        }

        binding.vehicleNumberEdit.setText(requireArguments().getString("entity_value"))

        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.iconLayout.iconsRecyclerView.layoutManager = layoutManager
        binding.iconLayout.iconsRecyclerView.adapter = VehicleIconAdapter(VehicleIconManager.get().getAllDataCopy(),0,VehicleIconDetailsActivityViewModel.Mode.VEHICLE_ICON)
        // Defaults to the first icon, so a submit with no icon event still sends an iconKind.
        selectedIcon = VehicleIconManager.get().getAllDataCopy()[0]
        binding.iconLayout.iconsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Check if the recyclerView can scroll horizontally
                if (recyclerView.canScrollHorizontally(-1)) {
                    // When the list has scrolled away from its start, the dot is the last fully
                    // visible position minus one. For example, position 4 lights dot 3. Otherwise
                    // the first dot is lit.
                    selectDot(layoutManager.findLastCompletelyVisibleItemPosition() - 1)
                } else {
                    // Handle case where recyclerView cannot scroll
                    selectDot(0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }
        })
        addPageDots()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddVehicleBinding.inflate(inflater)
        // Registered here and unregistered in onDestroyView, so the icon subscriber below gets
        // events only while the view exists.
        registerEventBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    private fun addPageDots() {
        val allDataSize = VehicleIconManager.get().getAllDataCopy().size
        if (allDataSize > 1) {
            // Adds one dot fewer than the icon count, starting from index 1. Five icons give four
            // dots, and one icon or none gives no dots.
            for (i in 1 until allDataSize) {
                val dotLayout = layoutInflater.inflate(
                    R.layout.layout_vehicle_icon_dots, RelativeLayout(requireContext()), false
                )
                val dot = dotLayout.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)

                dot.setImageResource(R.drawable.bg_shape_dot_gray)

                binding.iconLayout.dotsLayout.addView(dotLayout)
            }
        }
        selectDot(0)
    }

    private fun handleSubmit(v: View) {
        val vehicleNumber = binding.vehicleNumberEdit.text.toString()

        if(viewModel.validateVehicleNumber(vehicleNumber)){
            binding.progressView.llLoader.show()

            // Get entity type from arguments (passed from previous fragment)
            val entityType = requireArguments().getString("entity_type", "")

            // Make API call based on entity type
            val addVehicleLiveData = viewModel.searchDocuments(
                entityType,
                AddVehicleRequest(binding.vehicleNumberEdit.text.toString(), binding.vehicleNameEdit.text.toString(), selectedIcon?.iconKind)
            )
            val owner = viewLifecycleOwner
            // Attaches handleAddResult only when the returned LiveData has no active observer. If
            // the view model hands back the same LiveData on repeated taps, this keeps the result
            // from being handled several times.
            if (!addVehicleLiveData.hasActiveObservers()) {
                addVehicleLiveData.observe(owner, ::handleAddResult)
            }
        }
    }

    private fun handleAddResult(addVehicleResult: Resource<DocumentSearch>) {
        addVehicleResult.data?.run {
            // Hide loader
            binding.progressView.llLoader.hide()

            val vehicle =  VehicleFragmentDataManager.getInstance().getAndFetch(id.toString())
            vehicle?.vehicleNumber

            // Only callers that set this source get the device assignment. Every other source goes
            // through navigateAfterAdd.
            if(requireArguments().getString("entry_source") == "source_device_select_vehicle"){
                assignDeviceVehicle(this)
            }else{
                navigateAfterAdd(this)
            }
        }

        addVehicleResult.error?.run {
            // Hide loader
            binding.progressView.llLoader.hide()
            ToastUtils.showToast(this.message)
        }
    }

    private fun assignDeviceVehicle(document: DocumentSearch) {
        // Bundle.getInt returns 0 when device_id is absent.
        val deviceId = requireArguments().getInt("device_id")
        val vehicleId = document.id?.toInt()

        // With no usable id, no assignment call is made. The loader is already hidden, so the
        // screen simply stays as it is.
        vehicleId?.run {
            val deviceLiveData = viewModel.assignDevice(deviceId, this)
            val owner = viewLifecycleOwner
            if (!deviceLiveData.hasActiveObservers()) {
                deviceLiveData.observe(owner) {
                    onDeviceAssigned(document, it)
                }
            }
        }
    }

    private fun onDeviceAssigned(document: DocumentSearch, resource: Resource<InstallationResponse>) {
        resource.data?.run {
            ToastUtils.showToast(getString(R.string.assign_success_text,"${requireArguments().getString("device_number")}", document.valuePoint1))

            // Refresh device list
            EventBus.getDefault()
                .post(DeviceMessageEvent("notify_refresh_device_list", null))

            // Pop the back stack up to and including Device Vehicle Search,
            // finishing the activity when it is not on the back stack
            val navigated = findNavController().popBackStack(
                R.id.deviceVehicleSearchFragment, true
            )
            if (!navigated) {
                requireActivity().finish()
            }
        }

        resource.error?.run {
            ToastUtils.showToast(this.message)
        }
    }

    private fun selectDot(position: Int) {
        // Every dot is reset to grey first, so at most one dot is highlighted afterward.
        val childCount = binding.iconLayout.dotsLayout.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = binding.iconLayout.dotsLayout.getChildAt(i)
                val childImageView = child.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)

                childImageView.setImageResource(R.drawable.bg_shape_dot_gray)
            }
        }
        // A position with no child, such as -1 or one past the last dot, leaves all dots grey
        // because getChildAt returns null.
        binding.iconLayout.dotsLayout.getChildAt(position)?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.setImageResource(R.drawable.bg_shape_dot_teal)
        binding.iconLayout.dotsLayout.getChildAt(position)?.findViewById<ImageView>(R.id.vehicle_icon_dots_iv)?.drawable?.tintWithPrimary()
    }

    private fun navigateAfterAdd(document: DocumentSearch) {
        // Get entity type for navigation
        val entityType = requireArguments().getString("entity_type")
        val entity = PdfHelper.getNameLabel(entityType)

        // Show success message
        ToastUtils.showToast(String.format(getString(R.string.entity_added), entity, binding.vehicleNumberEdit.text, getString(R.string.entity_added)))

        // Navigate to the next screen depending on the entry source
        val args = Bundle().apply {
            putString("entity_type", requireArguments().getString("entity_type"))
            // The document id is sent as a string, so a null id becomes the text "null".
            putString("entity_id", "${document.id}")
            putString("entity_value", document.valuePoint1)
            putString("entity_heading", entity)
            // The next screen always sees entry_source as add_new_entity, whatever source this
            // fragment received.
            putString("entry_source", "add_new_entity")
        }

        // Only the two service sources change the destination. Any other value, including a
        // missing one, goes to the document template list.
        when (requireArguments().getString("entry_source")) {
            "SOURCE_SERVICE_RECORD_VEHICLE" -> navigate(
                R.id.action_addVehicleFragment_to_addServiceRecordFragment,
                args
            )

            "SOURCE_SERVICE_SCHEDULE_VEHICLE" -> navigate(
                R.id.action_addVehicleFragment_to_addScheduleSelectServiceFragment,
                args
            )

            else -> navigate(
                R.id.action_addVehicleFragment_to_documentTemplateListFragment,
                args
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: SelectIconEvent) {
        selectIconEventBus.run {
            if(message == "icon_selected_event"){
                // The event object is taken as an index into a fresh copy of the icon list. It is
                // delivered on the main thread, so the later submit reads a value set on the same
                // thread.
                selectedIcon = VehicleIconManager.get().getAllDataCopy()[`object` as Int]
            }
        }
    }
    override fun getTitle(): String = "Document Add Vehicle Fragment"

    companion object
}
