/*
 * Lists vehicles for search and picking. A radio tap marks one vehicle as selected, calls
 * buttonEnableListener with true and records the tapped row's position. Search input goes through
 * onSearch to addNewVehicleListener, and getSelectedVehicle reads the pick back from the
 * isSelected flags. The selection therefore lives in the vehicle objects themselves, while
 * selectedPosition holds only the last tapped row's position.
 */
package device.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemDeviceVehicleSearchBinding
import app.viewholder.BaseViewHolder
import com.ixlevio.common.base.SearchListAdapter
import devices.PortableInstallationVehicle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceVehicleSearchAdapter(
    portableDeviceVehicleList: List<PortableInstallationVehicle>,
    private val addNewVehicleListener: (Boolean, String) -> Unit,
    private val buttonEnableListener: (Boolean) -> Unit,
) : SearchListAdapter<PortableInstallationVehicle>(portableDeviceVehicleList) {
    /**
     * -1 means nothing has been picked yet; each tap sets it to the tapped row's
     * bindingAdapterPosition.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseViewHolder<PortableInstallationVehicle> {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ItemDeviceVehicleSearchBinding.inflate(inflater, parent, false)
        return VehicleViewHolder(binding.root, binding)
    }

    inner class VehicleViewHolder(
        view: View,
        private val binding: ItemDeviceVehicleSearchBinding?,
    ) : BaseViewHolder<PortableInstallationVehicle>(view) {
        override fun bind(portableDeviceVehicle: PortableInstallationVehicle) {
            binding?.vehicleRadioButton?.text = portableDeviceVehicle.vehicleNumber
            // The checked state comes from the model flag, so a recycled row shows the stored pick
            // rather than its old radio state.
            binding?.vehicleRadioButton?.isChecked = portableDeviceVehicle.isSelected
            binding?.vehicleRadioButton?.setOnClickListener {
                // The enable callback runs on every tap, before the selection is updated.
                buttonEnableListener.invoke(true)
                if (isMultiSelect()) {
                    // This branch clears isSelected across allItems on the main thread. The full
                    // redraw also runs on Main, because adapter notifications must run there.
                    CoroutineScope(Dispatchers.Main.immediate).launch {
                        allItems.forEach { it.isSelected = false }
                        portableDeviceVehicle.isSelected = true
                        selectedPosition = bindingAdapterPosition
                        withContext(Dispatchers.Main) {
                            notifyDataSetChanged()
                        }
                    }
                } else {
                    // Only the previously picked vehicle is cleared, and then only its row, if
                    // still shown, and the tapped row are redrawn.
                    if (selectedPosition != -1) {
                        // === matches the exact object in vehicleList. A cleared item missing from
                        // it (index -1) only loses its flag. Example: a earlier pick at shown row
                        // 3 and a tap on row 5 notify rows 3 and 5.
                        allItems.filter { it.isSelected }.forEach { item ->
                            item.isSelected = false
                            val index = vehicleList.indexOfFirst { it === item }
                            if (index != -1) notifyItemChanged(index)
                        }
                    }
                    portableDeviceVehicle.isSelected = true
                    selectedPosition = bindingAdapterPosition
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }

        override fun unbind() {}
    }

    /**
     * The add-new flag and the query are passed on unchanged.
     */
    override fun onSearch(
        isAddNew: Boolean,
        searchQuery: String,
    ) {
        addNewVehicleListener.invoke(isAddNew, searchQuery)
    }

    override fun emptyItem(): PortableInstallationVehicle? = null

    /**
     * The picked vehicle, found among all items, so a search after the pick still gives it; null
     * before a pick.
     */
    fun getSelectedVehicle(): PortableInstallationVehicle? = allItems.firstOrNull { it.isSelected }
}
