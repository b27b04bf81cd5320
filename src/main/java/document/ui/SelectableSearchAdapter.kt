/*
 * Shows a searchable list in one row layout, in either a navigation mode or a multi-select mode
 * chosen by selectionEnabled. In navigation mode DocumentSearch, Vehicle and VendorModel rows are
 * rendered, and a tap hands the item to navigationListener. In selection mode ServiceTask rows
 * toggle their ids in the adapter-wide selectedIds set. While the search query is empty, position
 * 0 acts as a select-all header with a clear action. Every view holder reads and writes
 * selectAllFlag and selectedIds, and most selection changes report whether anything is selected
 * through selectionListener.
 */
package document.ui

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.ItemDocumentSearchBinding
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.toggleBrandColor
import com.ixlevio.R
import com.ixlevio.common.base.BaseListAdapter
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.common.base.ListEntry
import com.ixlevio.common.base.SearchableItem
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.maintenanceReminders.models.ServiceTask
import com.ixlevio.maintenanceReminders.models.VendorModel
import app.viewholder.BaseViewHolder
import app.loader.LoaderListener
import callbacks.CursorConsumer

open class SelectableSearchAdapter<T : SearchableItem>(
    searchList: List<T>,
    private val showLoaderListener: LoaderListener,
    private val addNewEntityListener: (Boolean, String) -> Unit,
    private val navigationListener: (T) -> Unit,
    private val headerItem: T? = null,
    private val selectionEnabled: Boolean = false,
    private val preselectedIds: List<Int>? = emptyList(),
    private val selectionListener: CursorConsumer<Boolean>? = null
) : BaseListAdapter<T>(searchList) {

    /**
     * Stays null until the first selection tap or clear. It becomes true after select-all or when
     * the selected count equals the rows below the header, and false after clearing.
     */
    var selectAllFlag: Boolean? = null
    /**
     * Seeded from preselectedIds. The private setter leaves outside code to read the set or copy
     * it with getSelectedIdList.
     */
    var selectedIds = initSelectedIds()
        private set

    /**
     * Passes the add-new flag and query from the base adapter straight to addNewEntityListener.
     */
    override fun onSearchQueryChanged(addNew: Boolean, searchQuery: String) {
        addNewEntityListener(addNew, searchQuery)
    }

    // keeps the header item at the top while no search query is set
    override fun filterList(finalList: ArrayList<T>): ArrayList<T> {

        // The header is only inserted in selection mode, for a non-empty list with no query typed;
        // every other case uses the base filtering.
        val isStickyHeaderNeeded = selectionEnabled && finalList.isNotEmpty() && getSearchQuery().isEmpty()
        if (isStickyHeaderNeeded) {
            // Returning early when the header is already present keeps repeated filtering from
            // stacking a second header at the top.
            if (finalList.contains(headerItem)) {
                return finalList
            }
            // With no headerItem the list comes back unchanged.
            val header = headerItem ?: return finalList
            finalList.add(0, header)
            return finalList
        }
        return super.filterList(finalList)
    }

    override fun getSearchItems(): List<ListEntry<T>> {
        return super.getSearchItems()
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<T> {
        return ItemDiffCallback()
    }

    class ItemDiffCallback<T : SearchableItem> : DiffUtil.ItemCallback<T>() {
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            if (oldItem == null) return false
            return oldItem == newItem
        }

        /**
         * Rows count as the same item only when they are the same instance; content equality is
         * checked separately by equals.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem === newItem
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<T> {
        return SearchViewHolder(view)
    }

    override fun getItemLayoutRes(viewType: Int): Int {
        return R.layout.item_document_search
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // Reads currentList, the filtered list, so position 0 is the header whenever filterList
        // inserted one.
        holder.bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val binding = ItemDocumentSearchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Holders built here get the binding; a holder created without one leaves every safe call
        // in bind doing nothing.
        return SearchViewHolder(binding.root, binding)
    }

    override fun setLoading(isLoading: Boolean) {
        showLoaderListener.showLoader(isLoading)
    }

    override fun createSorter(): Pair<BaseSorter<T>, Boolean>? {
        // Null means the base adapter gets no sorter.
        return null
    }

    inner class SearchViewHolder(private val view: View, val binding: ItemDocumentSearchBinding? = null) :
        BaseViewHolder<T>(view) {
        override fun onViewRecycled() {}

        override fun bind(item: T) {
            if (selectionEnabled) {
                when (item) {
                    is ServiceTask -> {
                        binding?.titleText?.text = item.title
                        binding?.subtitleText?.hide()

                        // Position 0 with an empty query is the header. Its clear text is
                        // brand-coloured while any id is selected, and its checkbox shows whether
                        // every task below it is selected.
                        if (bindingAdapterPosition == 0 && getSearchQuery().isEmpty()) {
                            binding?.clearText?.show()
                            binding?.clearText?.toggleBrandColor(this@SelectableSearchAdapter.selectedIds.isNotEmpty())
                            setCheckBoxState(areAllServiceTasksSelected())
                        } else {
                            binding?.clearText?.hide()
                            setCheckBoxState(selectedIds.contains(item.id))
                        }
                    }
                }

                // In selection mode every row, header included, routes taps through onItemClicked,
                // which uses the position to tell header from task row.
                binding?.root?.setOnClickListener { onSelectAllClick(it) }
                binding?.clearText?.setOnClickListener { onClearClick(it) }
            } else {
                when (item) {
                    is DocumentSearch -> {
                        binding?.titleText?.text = item.valuePoint1

                        item.valuePoint2?.let {
                            binding?.subtitleText?.show()
                            binding?.subtitleText?.text = it
                        } ?: kotlin.run {
                            binding?.subtitleText?.hide()
                        }
                    }

                    is Vehicle -> {
                        binding?.titleText?.text = item.vehicleNumber
                    }

                    is VendorModel -> {
                        binding?.titleText?.text = item.name
                    }
                }
                // Navigation mode hides the selection controls on every row.
                binding?.clearText?.hide()
                binding?.selectCheckBox?.hide()
                view.setOnClickListener { onItemRowClick(it) }
            }
        }

        private fun setCheckBoxState(areAllServiceTasksSelected: Boolean) {
            binding?.selectCheckBox?.isSelected = areAllServiceTasksSelected
        }

        private fun onSelectAllClick(view: View) {
            onItemClicked()
        }

        private fun areAllServiceTasksSelected(): Boolean {
            // Skips index 0, the header; items that are not ServiceTask are ignored, so a list
            // holding only the header yields true.
            for (item in currentList.drop(1)) {
                if (item is ServiceTask && !selectedIds.contains(item.id)) {
                    return false
                }
            }
            return true
        }

        private fun onClearClick(view: View) {
            clearSelection()
        }

        private fun onItemRowClick(view: View) {
            // A negative position means the holder is no longer bound, so there is no item to hand
            // over.
            if (bindingAdapterPosition < 0) return
            navigationListener.invoke(currentList[bindingAdapterPosition])
        }

        private fun onItemClicked() {
            val position = bindingAdapterPosition
            if (position < 0) return
            if (position == 0 && getSearchQuery().isEmpty()) {
                // A header tap toggles: when the flag is true it empties the set and redraws every
                // row; otherwise it selects every ServiceTask.
                if (selectAllFlag == true) {
                    selectAllFlag = false
                    selectedIds.clear()
                    notifyDataSetChanged()
                } else {
                    selectAllFlag = true
                    selectAllItems()
                }
                setCheckBoxState(areAllServiceTasksSelected())
                notifyItemChanged(0)
            } else {
                val item = currentList[position]
                // A row tap adds or removes just that task's id. Example: with a header plus three
                // tasks, currentList.size is 4, so selecting the third id sets selectAllFlag to
                // true.
                if (item is ServiceTask) {
                    if (selectedIds.contains(item.id)) {
                        setCheckBoxState(false)
                        selectedIds.remove(item.id)
                    } else {
                        setCheckBoxState(true)
                        item.id?.let {
                            selectedIds.add(it.toInt())
                        }
                    }
                    // the first row is the select-all header
                    selectAllFlag = selectedIds.size == currentList.size - 1
                }
                // The header is redrawn as well so its checkbox and clear colour follow the row
                // change.
                notifyItemChanged(0)
                notifyItemChanged(position)
            }
            // Reports true as long as at least one id remains selected.
            selectionListener?.onResponse(selectedIds.isNotEmpty())
        }

        /**
         * Clears selection state, redraws every row and reports an empty selection.
         */
        private fun clearSelection() {
            selectAllFlag = false
            selectedIds.clear()
            notifyDataSetChanged()
            selectionListener?.onResponse(false)
        }

        /**
         * Adds the id of every ServiceTask in currentList; the HashSet ignores ids that are
         * already selected.
         */
        private fun selectAllItems() {
            for (item in currentList) {
                when (item) {
                    is ServiceTask -> {
                        item.id?.let {
                            selectedIds.add(it.toInt())
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Builds a fresh set and copies preselectedIds into it; a null preselectedIds leaves the set
     * empty.
     */
    private fun initSelectedIds(): HashSet<Int> {
        selectedIds = hashSetOf()
        preselectedIds?.forEach {
            selectedIds.add(it)
        }
        return selectedIds
    }

    /**
     * Returns a separate list, so callers cannot change the adapter's set through it; element
     * order follows HashSet iteration.
     */
    fun getSelectedIdList(): ArrayList<Int> {
        return arrayListOf<Int>().apply {
            addAll(selectedIds)
        }
    }
}
