package fueltank

import android.content.Context
import android.widget.ArrayAdapter
import com.ixlevio.sensor.model.FuelSensor

/** The fuel statistics tank spinner: one row per fuel tank sensor, shown by its name. */
class FuelTankSpinnerAdapter(context: Context, items: ArrayList<FuelSensor>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items.map { it.name.orEmpty() }.toMutableList()) {

    init {
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /** Replaces the rows with [items], in their order. */
    fun updateItems(items: List<FuelSensor>) {
        clear()
        addAll(items.map { it.name.orEmpty() })
        notifyDataSetChanged()
    }
}
