/*
 * Keeps no selection of its own: each bind asks isSelected whether the row's radio button is
 * checked. A tap on the button or the row goes through select, which reports the model to
 * onClassSelected and then rebinds every row, so the checks follow whatever the caller now holds.
 * setClasses swaps the whole list, and refresh rebinds the same list after the caller's selection
 * changed elsewhere.
 */
package app.deliveryaddress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTaltazoVehicleClassBinding
import app.ui.colors.loadImage
import com.ixlevio.R
import com.ixlevio.taltazo_new.model.NPCIClassModel

/**
 * One section of NPCI vehicle classes, each row a radio button with icon, name and price. The
 * selection is held by the caller (isSelected), so two sections can share one.
 */
class VehicleClassAdapter(
    private val onClassSelected: (NPCIClassModel) -> Unit,
    private val isSelected: (NPCIClassModel) -> Boolean
) : RecyclerView.Adapter<VehicleClassAdapter.ClassViewHolder>() {

    private var classes: List<NPCIClassModel> = listOf()

    fun setClasses(list: List<NPCIClassModel>) {
        classes = list
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()

    /**
     * The callback runs before the rebind, so isSelected already sees the new choice when the rows
     * redraw; a sharing section needs its own refresh to clear its old check.
     */
    fun select(model: NPCIClassModel) {
        onClassSelected(model)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ClassViewHolder(ItemTaltazoVehicleClassBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ClassViewHolder, position: Int) = holder.bind(classes[position])

    override fun getItemCount() = classes.size

    inner class ClassViewHolder(private val binding: ItemTaltazoVehicleClassBinding) : RecyclerView.ViewHolder(binding.rootView) {
        fun bind(model: NPCIClassModel) {
            binding.titleText.text = model.name
            binding.taltazoPriceText.text = binding.rootView.context.getString(R.string.price_format, model.cost_breakup?.totalString)
            binding.vehicleClassIcon.loadImage(model.image_url)
            binding.radioButton.isChecked = isSelected(model)
            // Listeners are set again on every bind, so a recycled row always selects the model it
            // now shows.
            binding.radioButton.setOnClickListener { select(model) }
            binding.itemLayout.setOnClickListener { select(model) }
        }
    }
}
