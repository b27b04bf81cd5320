/*
 * Displays vehicles through the base adapter's differ, sorted by VehicleSorter. List updates are
 * diffed with VehicleDiffCallback. At bind time each row does not use the list item directly. It
 * looks up the current vehicle by uniqueId in VehicleFragmentDataManager and attaches that
 * vehicle's latest sensor data from SensorDataManager. View holders receive a lambda that maps an
 * adapter position back to the differ's vehicle. Loading-state changes go straight to the supplied
 * LoaderListener.
 */
package app.vehicle

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VehicleItemBinding
import app.loader.LoaderListener
import app.sorter.VehicleSorter
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.BaseListAdapter
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.common.base.ListEntry
import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import vehicle.manager.VehicleFragmentDataManager

class VehicleListAdapter(
    vehicleList: List<Vehicle>,
    private val fragmentManager: FragmentManager,
    layoutManager: LinearLayoutManager,
    private val showLoaderListener: LoaderListener
) : BaseListAdapter<Vehicle>(vehicleList) {

    override fun getSearchItems(): List<ListEntry<Vehicle>> = super.getSearchItems()

    override fun createSorter(): Pair<BaseSorter<Vehicle>, Boolean> {
        // The second value, true, is passed to the base adapter together with the sorter.
        return Pair(VehicleSorter(), true)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<Vehicle> {
        return VehicleDiffCallback()
    }

    override fun createViewHolder(
        view: View, viewType: Int
    ): BaseViewHolder<Vehicle> {
        // Unlike onCreateViewHolder, this path creates the holder without a binding, passing only
        // the raw view.
        return VehicleViewHolder(null, view, fragmentManager) { getVehicle(it) }
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.item_vehicle_list_1
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Vehicle>, position: Int) {
        // The differ's item serves only as a key; the displayed data comes from the manager's
        // copy.
        val vehicleFragmentDataManager = VehicleFragmentDataManager.getInstance()
        val vehicle =
            vehicleFragmentDataManager.getVehicleByUniqueId(differ.currentList[position].uniqueId)
        // If the manager has no vehicle for that uniqueId, nothing is bound and the recycled
        // holder keeps its previous row's content.
        vehicle?.let {
            // This overwrites sensorDataList on the manager's vehicle object; a null lookup result
            // sets it to null.
            it.sensorDataList =
                SensorDataManager.getInstance()
                    .getVehicleSensorsById(it.uniqueId)?.data
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Vehicle> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val vehicleItemBinding = VehicleItemBinding.inflate(layoutInflater, parent, false)
        // The binding is inflated without attaching to parent; RecyclerView adds the view itself.
        return VehicleViewHolder(
            vehicleItemBinding,
            vehicleItemBinding.root,
            fragmentManager
        ) { getVehicle(it) }
    }

    override fun setLoading(value: Boolean) {
        showLoaderListener.showLoader(value)
    }

    class VehicleDiffCallback : DiffUtil.ItemCallback<Vehicle>() {
        /**
         * Rows are matched by uniqueId, so a vehicle that changes fields keeps its row and is
         * rebound rather than moved.
         */
        override fun areItemsTheSame(oldVehicle: Vehicle, newVehicle: Vehicle): Boolean {
            return oldVehicle.uniqueId == newVehicle.uniqueId
        }

        override fun areContentsTheSame(oldVehicle: Vehicle, newVehicle: Vehicle): Boolean {
            // Besides plain equality, the old vehicle's attached sensor data must equal the
            // manager's current data for that id. For example, if sensors update while the vehicle
            // itself is unchanged, this returns false and the row is rebound with fresh readings.
            return (oldVehicle == newVehicle && oldVehicle.sensorDataList == SensorDataManager.getInstance()
                .getVehicleSensorsById(
                    newVehicle.uniqueId
                )?.data)
        }
    }

    fun getVehicle(adapterPosition: Int): Vehicle {
        // There is no bounds check; a stale or NO_POSITION index throws.
        return differ.currentList[adapterPosition]
    }
}
