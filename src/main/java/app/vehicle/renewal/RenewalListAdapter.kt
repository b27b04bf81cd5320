/*
 * Shows a selectable list of renewal items under an "all" header row in a RecyclerView and reports
 * whether anything is selected. The selection lives in a set of item ids on the adapter. Row
 * clicks and the reset control change that set, refresh the affected rows, and tell
 * enableProceedCallback whether the set is non-empty. The header's checkbox and reset control are
 * derived from the set on every bind, so any selection change must also refresh row 0.
 */
package app.vehicle.renewal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.hide
import app.ui.colors.setVisible
import com.ixlevio.R
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoCustomCheckBox
import com.ixlevio.vehicle1.model.RenewalDataModel
import callbacks.CursorConsumer

/**
 * Receives true when at least one item is selected, and false after a reset or once the last
 * selection is removed.
 */
class RenewalListAdapter(val enableProceedCallback: CursorConsumer<Boolean>) :
    RecyclerView.Adapter<RenewalListAdapter.RenewalViewHolder>() {

    private var renewalList: ArrayList<RenewalDataModel>? = null
    /**
     * Ids, not positions, are stored, and setRenewalList keeps those still listed.
     */
    private val selectedIds = HashSet<Long>()

    /**
     * The returned ids follow hash set order, not list order.
     */
    fun getSelectedIdList() = selectedIds.toList()

    // Position 0 is the "all" header row, so item rows are shifted by one
    override fun onBindViewHolder(holder: RenewalViewHolder, position: Int) {
        if (position == 0) {
            holder.bindHeader()
        } else {
            holder.bindItem(renewalList?.get(position - 1))
        }
    }

    override fun getItemCount(): Int {
        // With no list there is not even a header row, and with an empty list only the header
        // shows.
        return if (renewalList != null) {
            renewalList!!.size + 1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenewalViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_expired_expiring, parent, false)
        return RenewalViewHolder(view)
    }

    fun setRenewalList(renewalDataList: ArrayList<RenewalDataModel>) {
        renewalList = renewalDataList
        // For example, a selection of {1, 5} and new ids [5, 7] leave {5}.
        selectedIds.retainAll(renewalDataList.map { it.id }.toSet())
        notifyDataSetChanged()
    }

    inner class RenewalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            bindClickListeners()
        }

        private fun setCheckboxSelected(isSelected: Boolean) {
            val checkbox = itemView.findViewById<LocoCustomCheckBox>(R.id.iv_checkbox)
            checkbox.isSelected = isSelected
        }

        private fun bindClickListeners() {
            // Listeners are set once when the holder is created, and the click handler reads the
            // current adapter position each time.
            itemView.setOnClickListener { onItemClicked(this@RenewalViewHolder, this@RenewalListAdapter, it) }
            val clearTV = itemView.findViewById<LocoBrandColorTextView>(R.id.tv_reset)
            clearTV.setOnClickListener { onResetClicked(this@RenewalListAdapter, it) }
        }

        private fun onItemClicked(
            viewHolder: RenewalViewHolder,
            adapter: RenewalListAdapter,
            view: View
        ) {
            val position = viewHolder.adapterPosition

            // A negative position means the holder is no longer bound to a row, so the click is
            // ignored.
            if (position < 0) {
                return
            }

            if (position == 0) {
                // The header acts as a toggle: if the set is as large as the list, everything is
                // cleared; otherwise every id is added.
                if (adapter.renewalList != null && adapter.renewalList!!.size == adapter.selectedIds.size) {
                    adapter.selectedIds.clear()
                } else {
                    adapter.renewalList?.let {
                        for (item in it) {
                            adapter.selectedIds.add(item.id)
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            } else {
                val item = adapter.renewalList?.get(position - 1)

                item?.let {
                    if (adapter.selectedIds.contains(item.id)) {
                        adapter.selectedIds.remove(item.id)
                    } else {
                        adapter.selectedIds.add(item.id)
                    }

                    // Row 0 is refreshed as well, because its checkbox and reset control depend on
                    // the set.
                    adapter.notifyItemChanged(position)
                    adapter.notifyItemChanged(0)
                }
            }

            adapter.enableProceedCallback.onResponse(adapter.selectedIds.size > 0)
        }

        private fun onResetClicked(adapter: RenewalListAdapter, view: View) {
            adapter.selectedIds.clear()
            adapter.notifyDataSetChanged()
            adapter.enableProceedCallback.onResponse(false)
        }

        fun bindHeader() {
            val nameTV = itemView.findViewById<TextView>(R.id.tv_name)
            nameTV.text = itemView.context.resources.getString(R.string.all_text)

            val clearTV = itemView.findViewById<LocoBrandColorTextView>(R.id.tv_reset)
            // The reset control appears only on the header, and only while something is selected.
            clearTV.setVisible(selectedIds.isNotEmpty())

            val expiredLabelTV = itemView.findViewById<TextView>(R.id.tv_label_expired)
            expiredLabelTV.hide()

            val expiringLabelTV = itemView.findViewById<TextView>(R.id.tv_label_expiring)
            expiringLabelTV.hide()

            // With a null list this compares against null, so the box stays unchecked.
            setCheckboxSelected(selectedIds.size == renewalList?.size)
        }

        fun bindItem(item: RenewalDataModel?) {
            item?.let {
                val nameTV = itemView.findViewById<TextView>(R.id.tv_name)
                nameTV.text = item.name

                val expiredLabelTV = itemView.findViewById<TextView>(R.id.tv_label_expired)
                expiredLabelTV.setVisible(item.isExpired)

                val expiringLabelTV = itemView.findViewById<TextView>(R.id.tv_label_expiring)
                // Each item shows exactly one of the expired and expiring labels.
                expiringLabelTV.setVisible(item.isExpired.not())

                val clearTV = itemView.findViewById<LocoBrandColorTextView>(R.id.tv_reset)
                clearTV.hide()

                setCheckboxSelected(selectedIds.contains(item.id))
            }
        }
    }
}
