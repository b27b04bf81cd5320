/*
 * Shows a list of languages as single-choice rows and tracks which one is picked. The adapter
 * holds the chosen index in selectedPosition. A row click updates that index, rebinds the old and
 * new rows, and passes the clicked language to optionListener. onBindViewHolder reads
 * selectedPosition and selectionDisabled to set each row's checked state, which is why
 * setSelectionDisabled rebinds every row.
 */
package app.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioOptionsBinding
import app.ui.colors.hide
import com.ixlevio.R
import com.ixlevio.language.model.LanguageResponseModel

class LanguageAdapter(
    val languageList: List<LanguageResponseModel>,
    language: LanguageResponseModel?,
    val optionListener: (LanguageResponseModel) -> Unit
) :
    RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    /**
     * indexOf gives -1 when language is null or not in the list, so no row starts checked.
     */
    var selectedPosition = languageList.indexOf(language)
    private var selectionDisabled = false

    fun setSelectionDisabled(disabled: Boolean) {
        this.selectionDisabled = disabled
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = DataBindingUtil.inflate<RadioOptionsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_single_choice,
            parent,
            false
        )
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int = languageList.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languageList[position]
        holder.bindLanguage(language)
        // While disabled every row shows unchecked but selectedPosition is kept, so re-enabling
        // restores the earlier choice.
        if (selectionDisabled) {
            holder.setChecked(false)
        } else {
            holder.setChecked(selectedPosition == position)
        }
    }

    inner class LanguageViewHolder(private val itemBinding: RadioOptionsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        init {
            // Clicks still change selectedPosition and call optionListener while selection is
            // disabled; only the checked display is suppressed.
            itemBinding.root.setOnClickListener { view ->
                onItemClick(this@LanguageAdapter, this@LanguageViewHolder, view)
            }
        }

        fun setChecked(checked: Boolean) {
            itemBinding.radioButton.isSelected = checked
        }

        fun bindLanguage(option: LanguageResponseModel) {
            itemBinding.subtitleText.text = option.languageName
            itemBinding.tvFlag.hide()
        }

        private fun onItemClick(
            adapter: LanguageAdapter,
            viewHolder: LanguageViewHolder,
            view: View
        ) {
            // The old index is read before it is overwritten so both rows rebind; picking row 2
            // after row 0 refreshes rows 0 and 2.
            val lastSelectedPos = adapter.selectedPosition
            val selectedPos = viewHolder.bindingAdapterPosition
            adapter.selectedPosition = selectedPos
            adapter.notifyItemChanged(lastSelectedPos)
            adapter.notifyItemChanged(selectedPos)
            adapter.optionListener(adapter.languageList[selectedPos])
        }
    }
}
