package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentSearchBinding
import com.ixlevio.solsaRel.model.FilterListDataModel
import common.DataCallback

/**
 * The selectable list of a filter search screen. Multi-select lists can start with an "all" row
 * that selects or clears every item; a single-select list reports a pick at once. The callback
 * hears whether anything is selected after each change; a search query narrows the rows shown.
 */
class FilterListAdapter(
    private val items: List<FilterListDataModel>,
    private val selectionCallback: DataCallback<Boolean>,
    private val isMultiSelect: Boolean,
    private val allItem: FilterListDataModel,
    private val showAllItem: Boolean,
) : RecyclerView.Adapter<FilterListAdapter.FilterViewHolder>() {

    private val selectedIds = LinkedHashSet<Long?>()
    private var shownItems: List<FilterListDataModel> = rowsFor(items)
    var isSearchEnable: Boolean = false

    private fun rowsFor(list: List<FilterListDataModel>): List<FilterListDataModel> =
        if (isMultiSelect && showAllItem && !isSearchEnable) listOf(allItem) + list else list

    /** Multi-select: the selected items in list order; single-select: the one picked, or null. */
    fun getSelectedItems(): Any? =
        if (isMultiSelect) ArrayList(items.filter { it.filterId in selectedIds })
        else items.firstOrNull { it.filterId in selectedIds }

    /**
     * Marks the items given (as items or as ids) selected, or every item when selectAll is set;
     * anything selected before is cleared first.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItems(selectAll: Boolean, selected: Set<Any?>? = null) {
        selectedIds.clear()
        if (selectAll) {
            items.forEach { selectedIds.add(it.filterId) }
        } else {
            selected?.forEach { value ->
                when (value) {
                    is FilterListDataModel -> selectedIds.add(value.filterId)
                    is Number -> selectedIds.add(value.toLong())
                }
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSearchQuery(query: String) {
        shownItems = if (isSearchEnable && query.isNotEmpty()) {
            items.filter { it.doesSearchPresent(query) }
        } else {
            rowsFor(items)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shownItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        FilterViewHolder(ItemDocumentSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(shownItems[position])
    }

    private fun isAllRow(item: FilterListDataModel) = item === allItem

    @SuppressLint("NotifyDataSetChanged")
    private fun onRowClicked(item: FilterListDataModel) {
        when {
            isAllRow(item) -> {
                val allSelected = items.all { it.filterId in selectedIds }
                setSelectedItems(!allSelected)
            }
            isMultiSelect -> {
                if (!selectedIds.remove(item.filterId)) selectedIds.add(item.filterId)
                notifyDataSetChanged()
            }
            else -> {
                selectedIds.clear()
                selectedIds.add(item.filterId)
                notifyDataSetChanged()
            }
        }
        selectionCallback.onData(selectedIds.isNotEmpty())
    }

    inner class FilterViewHolder(private val binding: ItemDocumentSearchBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FilterListDataModel) {
            binding.titleText.text = item.filterName
            binding.selectCheckBox.visibility = if (isMultiSelect) android.view.View.VISIBLE else android.view.View.GONE
            binding.selectCheckBox.isChecked = if (isAllRow(item)) {
                items.isNotEmpty() && items.all { it.filterId in selectedIds }
            } else {
                item.filterId in selectedIds
            }
            binding.root.setOnClickListener { onRowClicked(item) }
        }
    }
}
