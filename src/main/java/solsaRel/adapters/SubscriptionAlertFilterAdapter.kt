/*
 * Lists subscription alert filters as selectable rows, in single- or multi-select mode. After each
 * change it tells responseListener whether any selection remains. Selection state lives in the
 * base adapter's selectedIds. The base adapter's searchQuery decides whether the first row offers
 * a clear action.
 */
package solsaRel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemDocumentSearchBinding
import callbacks.CursorConsumer
import app.ui.colors.hide
import app.ui.colors.setVisible
import app.viewholder.BaseViewHolder
import com.ixlevio.solsaRel.model.SubscriptionAlertFilter
import com.ixlevio.common.base.BaseSelectableAdapter

class SubscriptionAlertFilterAdapter(
    subscriptionAlertFiltersList: List<SubscriptionAlertFilter>,
    private val responseListener: CursorConsumer<Boolean>?,
    private val multiSelect: Boolean,
    private val addFirstItemForAll: SubscriptionAlertFilter
) : BaseSelectableAdapter<SubscriptionAlertFilter>(subscriptionAlertFiltersList, multiSelect) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SubscriptionAlertFilter> {
        val binding = ItemDocumentSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(view = binding.root, binding = binding)

    }

    /**
     * Always hands back the same addFirstItemForAll instance that was given to the constructor.
     */
    override fun getFirstItem(): SubscriptionAlertFilter {
      return  addFirstItemForAll
    }

    fun isMultiSelect(): Boolean {
        return multiSelect
    }

    inner class FilterViewHolder(private val view: View, private val binding: ItemDocumentSearchBinding?) :
        BaseViewHolder<SubscriptionAlertFilter>(view) {

        override fun bind(subscriptionFilter: SubscriptionAlertFilter) {
            // This only ever sets isSelected to true. A filter whose id is no longer selected
            // keeps whatever flag it already had.
            if (isMultiSelect() && selectedIds.contains(subscriptionFilter.alertId)) {
                subscriptionFilter.isSelected = true
            }
            // The first row carries the clear-selection action while no search query is active
            if (bindingAdapterPosition == 0 && searchQuery.isEmpty()) {
                // The clear action is visible only while at least one id is selected.
                binding?.clearText?.let { it.setVisible(!selectedIds.isEmpty()) }
                binding?.clearText?.setOnClickListener { onSelectAllClick(it) }
            } else binding?.clearText?.let { it.hide() }
            binding?.selectCheckBox?.let { it.setVisible(isMultiSelect()) }
            binding?.titleText?.text = subscriptionFilter.alertName
            binding?.root?.setOnClickListener { onItemClick(subscriptionFilter, it) }
            binding?.selectCheckBox?.isSelected = subscriptionFilter.isSelected
        }

        override fun onRecycled() {
        }

        private fun onSelectAllClick(view: View) {
            clearSelection()
            // false tells the listener that nothing is selected any more.
            responseListener?.onResponse(false)
        }

        /**
         * Single-select replaces any earlier ids with uniqueId, while bind checks alertId, so
         * the two lookups use different keys.
         */
        private fun onItemClick(subscriptionFilter: SubscriptionAlertFilter, view: View) {
            if (isMultiSelect()) {
                // Toggling is keyed by the row's current adapter position rather than by the
                // filter object itself.
                toggleSelection(bindingAdapterPosition)
            } else {
                selectedIds.clear()
                selectedIds.add(subscriptionFilter.getUniqueId().toLong())
            }
            // The listener gets true while at least one id is selected. After a single-select tap
            // this is always true, since one id was just added.
            responseListener?.onResponse(!selectedIds.isEmpty())
        }
    }
}
