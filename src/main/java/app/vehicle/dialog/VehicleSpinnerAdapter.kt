/*
 * Adapts a list of Vehicle objects for a spinner, showing each vehicle's number in the same row
 * layout for both the closed spinner and its drop-down. getItem, getCount and getItemId read mData
 * directly, with the position doubling as the id.
 */
package app.vehicle.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class VehicleSpinnerAdapter(
    context: Context,
    private val mData: List<Vehicle>,
    private val inflater: LayoutInflater
) : ArrayAdapter<Vehicle?>(context, R.layout.item_vehicle_spinner, mData) {

    override fun getItem(i: Int): Vehicle {
        return this.mData[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getCount(): Int {
        return this.mData.size
    }

    override fun getDropDownView(position: Int, view: View?, parent: ViewGroup): View {
        return getCustomView(position, view, parent)
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        return getCustomView(position, view, parent)
    }

    private fun getCustomView(position: Int, view: View?, parent: ViewGroup?): View {
        var view = view
        val vehicleNumber = mData[position].vehicleNumber
        // Reuses the view the spinner passes back for recycling, and inflates a new row only when
        // it is null.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_vehicle_spinner, parent, false)
        }
        // The holder is created only to set the text in its init block and is not stored on the
        // view.
        ViewHolder(view!!, vehicleNumber)
        return view
    }

    private inner class ViewHolder(view: View, vehicleNumber: String) {
        private val nameView: TextView = view.findViewById(com.sragconnect1.R.id.vehicle_name)

        init {
            setVehicleNumber(vehicleNumber)
        }

        private fun setVehicleNumber(number: String) {
            nameView.text = number
        }
    }
}
