package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.wallet.model.FilterModel

/**
 * The options of the picked category in the passbook filter sheet, each with a check box. Checking or unchecking
 * an option adds it to or removes it from [selectedItems], the caller's own list.
 */
class FilterOptionAdapter(
    private var filteredList: List<FilterModel>,
    private var selectedItems: ArrayList<FilterModel>,
) : RecyclerView.Adapter<FilterOptionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.filter_option_cb)
    }

    /** Shows [filteredList] with [selectedItems] checked. */
    fun updateData(filteredList: List<FilterModel>, selectedItems: ArrayList<FilterModel>) {
        this.filteredList = filteredList
        this.selectedItems = selectedItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_passbook_filter_option, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = filteredList[position]
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.text = option.name
        holder.checkBox.isChecked = option in selectedItems
        holder.checkBox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                if (option !in selectedItems) selectedItems.add(option)
            } else {
                selectedItems.remove(option)
            }
        }
    }

    override fun getItemCount(): Int = filteredList.size
}
