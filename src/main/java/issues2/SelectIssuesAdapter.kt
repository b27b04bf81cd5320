/*
 * Shows a single-choice list of issues as cards and reports the tapped one to an
 * IssueSelectedListener. The adapter holds the current list and one selectedPosition index, where
 * -1 means nothing is selected. A tap updates that index and rebinds the old and new rows.
 * onBindViewHolder marks a card selected only when its position matches the index.
 */
package issues2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.hide
import app.util.DeviceInfo
import com.ixlevio.R
import com.ixlevio.reportIssue.models.SelectIssuesModel
import app.binding.CardContentBinding

class SelectIssuesAdapter(
    selectIssuesList: List<SelectIssuesModel>,
    val listener: IssueSelectedListener
) :
    RecyclerView.Adapter<SelectIssuesAdapter.SelectIssueViewHolder>() {

    interface IssueSelectedListener {
        fun  onIssueSelected(item: SelectIssuesModel)
    }

    private var items: List<SelectIssuesModel> = selectIssuesList

    /**
     * This is an index into items, not an item reference; -1 means no selection.
     */
    private var selectedPosition = -1
    inner class SelectIssueViewHolder(private val binding: CardContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.cardView.setOnClickListener { onItemClicked(it) }
        }

        /**
         * Tapping row 5 while row 2 is selected rebinds rows 2 and 5, then reports items[5].
         * Tapping the already selected row rebinds it and reports it again. The NO_POSITION check
         * skips a holder that is no longer tied to a position.
         */
        private fun onItemClicked(v: View?) {
            val previousSelected: Int = selectedPosition
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            selectedPosition = position
            if (previousSelected != -1) notifyItemChanged(previousSelected)
            notifyItemChanged(position)
            listener.onIssueSelected(items[position])
        }

        fun setSelectedState(isSelected: Boolean) {
            binding.cardView.isSelected = isSelected
        }

        fun bindIssue(issueitem: SelectIssuesModel) {
            binding.itemSingleChoice.subtitleText.text = issueitem.name
        }
    }

    override fun onBindViewHolder(holder: SelectIssueViewHolder, position: Int) {
        holder.bindIssue(items[position])
        val isSelected = selectedPosition == position
        holder.setSelectedState(isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectIssueViewHolder {
        val binding: CardContentBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_report_an_issue,
            parent,
            false
        )
        // This cast requires container to sit inside a ConstraintLayout.
        binding.itemSingleChoice.divider.hide()

        val layoutParams =
            binding.itemSingleChoice.container.layoutParams as ConstraintLayout.LayoutParams
        // Sets 12 dp left and right and 20 dp top and bottom, converted to pixels once per created
        // holder rather than on every bind.
        layoutParams.setMargins(
            DeviceInfo.dpToPx(12f, parent.context).toInt(),
            DeviceInfo.dpToPx(20f, parent.context).toInt(),
            DeviceInfo.dpToPx(12f, parent.context).toInt(),
            DeviceInfo.dpToPx(20f, parent.context).toInt()
        )
        return SelectIssueViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<SelectIssuesModel> = items

    /**
     * Replaces the list and rebinds everything; selectedPosition is left as is, so it keeps
     * pointing at the same index in the new list.
     */
    fun setItems(selectIssuesList: List<SelectIssuesModel>) {
        items = selectIssuesList
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedPosition

    /**
     * Only stores the index and rebinds nothing, so the cards show it only after a notify call.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
