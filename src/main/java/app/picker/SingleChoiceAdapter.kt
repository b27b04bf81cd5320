/*
 * Renders a list of text options as radio rows with one selected at a time, and passes the chosen
 * text to optionListener on each tap. selectedIndex is the only selection state. Taps change it
 * and redraw the affected rows, and onBindViewHolder derives each row's checked look from it.
 */
package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioOptionsBinding
import app.ui.colors.hide
import com.ixlevio.R

class SingleChoiceAdapter(
    val options: List<String>,
    currentSelection: String,
    val optionListener: (String) -> Unit
) : RecyclerView.Adapter<SingleChoiceAdapter.ChoiceViewHolder>() {

    /**
     * While true, every row renders unchecked regardless of selectedIndex.
     */
    private var locked = false
    /**
     * indexOf gives -1 when currentSelection is not among options, so no row starts checked; with
     * duplicate options the first match wins.
     */
    var selectedIndex: Int = options.indexOf(currentSelection)

    inner class ChoiceViewHolder(private val itemBinding: RadioOptionsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            itemBinding.root.setOnClickListener { view ->
                val oldIndex = selectedIndex
                selectedIndex = bindingAdapterPosition
                notifyItemChanged(oldIndex)
                notifyItemChanged(selectedIndex)
                optionListener(options[selectedIndex])
            }
        }

        fun setChecked(isChecked: Boolean) {
            // The checked state is shown through the view's selected flag, not a checked flag.
            itemBinding.radioButton.isSelected = isChecked
        }

        fun bindOption(option: String) {
            itemBinding.subtitleText.text = option
            // The flag view in the layout is hidden on every bind; these rows show only text.
            itemBinding.tvFlag.hide()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val binding = DataBindingUtil.inflate<RadioOptionsBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_single_choice,
            parent,
            false
        )
        return ChoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bindOption(options[position])
        if (locked) {
            holder.setChecked(false)
        } else {
            holder.setChecked(selectedIndex == position)
        }
    }

    override fun getItemCount(): Int {
        return options.size
    }
}
