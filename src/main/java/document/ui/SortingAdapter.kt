/*
 * Lists sort option labels and passes the tapped row's position to sortingListener. The row at
 * selectedPosition is drawn in the brand colour and every other row in the standard list text
 * colour. Each holder sets its click listener once and reads the position it recorded at its last
 * bind.
 */
package document.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding.ItemSortingBinding
import app.util.ThemeColors
import com.ixlevio.R
import app.viewholder.BaseViewHolder
import app.adapter.BaseRecyclerAdapter

/**
 * selectedPosition is fixed at construction, so the highlighted row only changes with a new
 * adapter.
 */
class SortingAdapter(list: List<String>?, private val selectedPosition: Int, val sortingListener: (Int) -> Unit) :
    BaseRecyclerAdapter<SortingAdapter.SortingViewHolder, String>() {

    init {
        items = list
    }

    override fun onBindViewHolder(holder: SortingViewHolder, position: Int) {
        // Null labels are left unbound.
        items[position]?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortingViewHolder {
        val binding = ItemSortingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SortingViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size


    inner class SortingViewHolder(private val binding: ItemSortingBinding) :
        BaseViewHolder<String>(binding.root) {

        /**
         * Recorded at bind, so tapping the third label calls sortingListener(2).
         */
        private var boundPosition: Int = 0

        init {
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            sortingListener.invoke(boundPosition)
        }

        override fun onViewRecycled() {
        }

        override fun bind(item: String) {
            boundPosition = bindingAdapterPosition
            binding.sortOptionText.text = item

            // Compares the live adapter position with selectedPosition to pick the text colour.
            val color = if (bindingAdapterPosition == selectedPosition) {
                ThemeColors.getBrandColor()
            } else {
                ContextCompat.getColor(binding.root.context, R.color.listprimary_black)
            }

            binding.sortOptionText.setTextColor(
                color
            )

        }
    }
}
