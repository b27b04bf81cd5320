/*
 * Shows drivers as a single-choice list, one radio button per row, with the checked row tracked by
 * the adapter's selectedId. Binding checks a row's radio only when its driver's uniqueId matches
 * selectedId. A tap on the row or its radio button stores that driver's id in selectedId and posts
 * it on the default EventBus. It then redraws every row, so the old choice loses its check.
 */
package app.driver

import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemNameRadioButtonBinding
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.BaseRecyclerListAdapter
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.drivers.model.base.DriverModel
import event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * selectedId is the initial selection and is overwritten on each tap; if it matches no driver,
 * every radio starts unchecked.
 */
class DriverSelectAdapter(
    private var selectedId: Long, driverModelList: List<DriverModel>
) : BaseRecyclerListAdapter<DriverModel>(driverModelList) {

    /**
     * Returning null leaves the list unsorted, so rows keep the order of driverModelList.
     */
    override fun createSorter(): Pair<BaseSorter<DriverModel>, Boolean>? = null

    override fun getItemLayout(position: Int): Int = R.layout.item_name_radio_button

    override fun createViewHolder(
        view: View, viewType: Int
    ): BaseViewHolder<DriverModel> {
        val binding = ItemNameRadioButtonBinding.bind(view)
        return DriverViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DriverModel>, position: Int) {
        if (holder is DriverViewHolder) {
            // The radio state is set here, before the base bind, because DriverViewHolder.bind
            // only writes the name.
            holder.binding.radioButton.isChecked =
                selectedId == getDisplayList()[position].uniqueId.toLong()
        }
        super.onBindViewHolder(holder, position)
    }

    inner class DriverViewHolder(val binding: ItemNameRadioButtonBinding) :
        BaseViewHolder<DriverModel>(binding.root), View.OnClickListener {

        init {
            // Both the row and the radio get this listener, so a tap on either selects the same
            // driver.
            itemView.setOnClickListener(this)
            binding.radioButton.setOnClickListener(this)
        }

        override fun bind(driverModel: DriverModel) {
            binding.nameText.text = driverModel.name
        }

        override fun unbind() = Unit

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            // NO_POSITION appears while the holder is detached or the list is changing; reading
            // the list at that index would fail.
            if (position != RecyclerView.NO_POSITION) {
                selectedId = getDisplayList()[position].uniqueId.toLong()
                EventBus.getDefault().post(
                    MessageEvent(
                        "driver_name_selected",
                        selectedId
                    )
                )
                // A full refresh is needed because the previously checked row is not tracked and
                // must be rebound to clear its check.
                notifyDataSetChanged()
            }
        }
    }
}
