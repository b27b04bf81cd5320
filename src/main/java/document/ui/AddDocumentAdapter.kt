/*
 * Shows at most one row, an "add document" entry, and tapping it calls navigationListener with no
 * arguments. The row count is re-read from PermissionsManager each time the RecyclerView asks, so
 * a missing (null) permissions object or a non-writable one gives an empty list. The String item
 * type is never used, since the row carries no data.
 */
package document.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemAddDocumentBinding
import app.viewholder.BaseViewHolder
import app.adapter.BaseRecyclerAdapter
import permissions.PermissionsManager

class AddDocumentAdapter(
    val navigationListener: () -> Unit
) : BaseRecyclerAdapter<AddDocumentAdapter.AddDocumentViewHolder, String>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddDocumentViewHolder {
        val itemTemplatesListBinding =
            ItemAddDocumentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddDocumentViewHolder(itemTemplatesListBinding)
    }

    // The single "add" item is shown only to users with write access
    override fun getItemCount() =
        if(PermissionsManager.documentsPermissions?.isWritable() == true) 1 else 0

    /**
     * Nothing to bind: the row has no per-item data, and position can only be 0.
     */
    override fun onBindViewHolder(holder: AddDocumentViewHolder, position: Int) {}


    inner class AddDocumentViewHolder(private val binding: ItemAddDocumentBinding) :
        BaseViewHolder<String>(binding.root) {
        override fun bind(t: String) {
        }

        override fun unbind() {
        }

        init {
            // The listener is set once per holder at creation rather than in bind, and it needs no
            // position because only one row can exist.
            itemView.setOnClickListener { navigationListener.invoke() }
        }
    }
}
