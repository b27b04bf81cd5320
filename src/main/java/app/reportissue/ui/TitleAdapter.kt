/*
 * Supplies a single title row that is hidden by dropping the item count to zero. The title is
 * fixed at construction. A null or empty title keeps the row but hides its text, and taps anywhere
 * on the row call clickListener.
 */
package app.reportissue.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.binding.TitleItemBinding
import app.ui.colors.hide
import app.ui.colors.show
import app.viewholder.BaseViewHolder

/**
 * Build the recycleradapter representing title for report issue and send report views
 *
 */
 class TitleAdapter(
    private val title: String?,
    val clickListener: () -> Unit
) : BaseRecyclerAdapter<TitleAdapter.TitleViewHolder, String>() {
    private var visible: Boolean = true

    inner class TitleViewHolder(private val itemBinding: TitleItemBinding) :
        BaseViewHolder<String>(itemBinding.root) {
        init {
            // The whole container is the tap target, so the row stays clickable even when the text
            // is hidden.
            itemBinding.titleContainer.setOnClickListener { notifyClick() }
        }

        private fun notifyClick() = clickListener()
        override fun unbind() {}
        override fun bind(data: String) {
            if(data.isEmpty()){
                itemBinding.titleTv.hide()
            }
            else{
                itemBinding.titleTv.show()
                itemBinding.titleTv.text = data
            }

        }

    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        // Null is mapped to an empty string, which bind treats as no title.
        holder.bind(title  ?: "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        return TitleViewHolder(TitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Hidden means no row at all, not an empty row.
     */
    override fun getItemCount(): Int  = if (visible) 1 else 0

    fun setVisible(visible: Boolean) {
        this.visible = visible
        notifyDataSetChanged()
    }

}
