/*
 * Lists templates, each with its name and a document-count label. Row clicks report
 * bindingAdapterPosition to navigationListener, leaving the caller to map the position back to a
 * template. In bind, a row whose count is exactly zero is made unclickable and its arrow hidden
 * when permissions exist and are not writable; otherwise the row is restored.
 */
package document.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemTemplatesListBinding
import app.ui.colors.hide
import app.ui.colors.show
import com.ixlevio.R
import com.ixlevio.documents.models.Template
import app.adapter.BaseRecyclerAdapter
import app.viewholder.BaseViewHolder
import permissions.PermissionsManager

class TemplateAdapter(
    private val templates: List<Template>,
    val navigationListener: (position: Int) -> Unit
) : BaseRecyclerAdapter<TemplateAdapter.TemplateViewHolder, Template>() {
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(templates[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val itemTemplatesListBinding = ItemTemplatesListBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(itemTemplatesListBinding)
    }

    override fun getItemCount() = templates.size


    inner class TemplateViewHolder(val binding: ItemTemplatesListBinding) :
        BaseViewHolder<Template>(binding.root) {
        override fun bind(t: Template) {
            binding.templateName.text = t.documentName
            // A null count sets the text to null. A count of 0 shows the add_doc string. A count
            // of 3 picks the document_added plural for quantity 3 and formats it with 3.
            binding.templateCount.text = t.documentCount.let {
                val count = it ?: return@let null
                if (count == 0) binding.root.context.getString(R.string.add_doc)
                else binding.root.context.resources
                    .getQuantityString(R.plurals.document_added, count, count)
            }
            // With no documents and no write access there is nothing to open, so disable the item
            if(t.documentCount!=null && t.documentCount!!.toInt()==0) {
                // If the permissions object is null, this block is skipped and the row stays
                // clickable.
                PermissionsManager.documentsPermissions?.let {
                    if (it.isWritable() == false) {
                        binding.root.isClickable=false
                        binding.arrowIv.hide()
                        // Returning early skips the re-enable steps below, so the row stays
                        // disabled.
                        return
                    }
                }
            }
            // These steps are needed because a recycled holder may have been disabled while bound
            // to an earlier template.
            binding.root.isClickable=true
            binding.arrowIv.show()
        }

        override fun unbind() {
        }

        init {
            // bindingAdapterPosition is read at click time, so it follows later inserts and
            // removals. It is RecyclerView.NO_POSITION when the holder is no longer bound to an
            // adapter position.
            itemView.setOnClickListener { navigationListener.invoke(bindingAdapterPosition) }
        }
    }

}
