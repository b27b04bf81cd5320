/*
 * Shows attachment thumbnails in a RecyclerView and keeps the backing list in step with its
 * callbacks. Every change path (single add, bulk add, remove from a row, remove by index, clear)
 * changes the shared attachments list in place. It then reports to addListener whether another
 * attachment may be added and rebinds every row. View holders read that same list by their adapter
 * position. The enabled flag hides the remove icons and, in most paths, forces the add flag to
 * false.
 */
package app.reportissue.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.binding.AttachmentItemBinding
import app.pdf.PdfHelper
import app.ui.colors.loadImageWithPlaceholder
import app.ui.colors.setVisibleOrHide
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.reportIssue.models.Attachment
import kotlin.math.min

/**
 * Build the recyclerview representing thumnails of attachemnts for the report issue views
 *
 */
 class AttachmentAdapter(
    val attachments: ArrayList<Attachment>,
    var imageClickListener: ((Uri, Attachment, Int) -> Unit)?,
    val maxCount: Int?,
    val addListener: (Boolean) -> Unit
) : BaseRecyclerAdapter<AttachmentAdapter.AttachmentViewHolder, Attachment>() {
    /**
     * Called with true when a change leaves the list empty, false otherwise.
     */
    private var onEmptyChanged: ((Boolean) -> Unit)? = null
    private var onRemoved: ((Attachment) -> Unit)? = null
    private var onAdded: ((Attachment) -> Unit)? = null
    /**
     * Caps how many rows getItemCount reports and is separate from maxCount; null shows every
     * attachment.
     */
    private var limit: Int? = 50
    /**
     * When false, remove icons are hidden on rebind and most paths report false to addListener.
     */
    private var enabled: Boolean = true
    /**
     * Returns the backing list itself, not a copy, so later adds and removals show through.
     */
    fun getAttachmentList(): List<Attachment> = attachments
    fun isEnabled(): Boolean {
        return enabled
    }
     /**
      * Callbacks run after the item is gone, so onEmptyChanged sees the new size.
      */
     private fun removeItem(attachment: Attachment) {
         attachments.remove(attachment)
         onRemoved?.invoke(attachment)
         onEmptyChanged?.invoke(this.attachments.size == 0)
         notifyDataSetChanged()
     }

    fun addAttachment(item: Attachment) {
        attachments.add(item)
        onAdded?.invoke(item)
        // update listener
        val size = attachments.size
        val max = maxCount
        // Example: with maxCount 3, after the third add size 3 equals max, so add is false; a null
        // maxCount always allows adding.
        val add = if (max == null) true else size != max
        addListener(add && enabled)
        onEmptyChanged?.invoke(this.attachments.size == 0) // trigger listener
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        val local = limit
        // Example: 60 attachments with limit 50 give 50 rows, and a null limit gives 60.
        return if(local == null) {
            attachments.size
        } else {
            min(attachments.size, local)
        }
    }

    fun clearAttachments() {
        attachments.clear()

        onEmptyChanged?.invoke(this.attachments.size == 0)
        // An empty list is below any maxCount of 1 or more, so adding is offered again while enabled.
        addListener(enabled)
        notifyDataSetChanged()
    }
    inner class AttachmentViewHolder(private val itemBinding: AttachmentItemBinding) : BaseViewHolder<Attachment>(itemBinding.root) {
        init {
            itemBinding.ivRemove.setOnClickListener { removeSelf() }
            itemBinding.ivThumb.setOnClickListener {
                // Position is -1 while the holder has no bound adapter position, and indexing with
                // it would fail.
                if (bindingAdapterPosition == -1) return@setOnClickListener
                // Attachments without a uri do nothing on tap; otherwise the callback gets the
                // parsed Uri, the item and its position.
                attachments[bindingAdapterPosition].uri?.let { imageUri ->
                    imageClickListener?.invoke(Uri.parse(imageUri), attachments[bindingAdapterPosition], bindingAdapterPosition)
                }
            }
        }

        private fun removeSelf() {
            if (bindingAdapterPosition == -1) {
                return
            }
            // removeItem already fires the callbacks and rebinds; the add flag is then taken from
            // the smaller list, e.g. maxCount 3 with 2 left gives true.
            removeItem(attachments[bindingAdapterPosition])
            // update listener
            val size = attachments.size
            val max = maxCount
            val add = if (max == null) true else size != max
            addListener(add)
        }

        override fun unbind() {
        }

        override fun bind(data: Attachment) {
            // PDFs get a fixed icon; every other type is loaded from its uri with a placeholder.
            if (PdfHelper.isPdf(data.fileType)) {
                itemBinding.ivThumb.setImageResource(R.drawable.ic_pdf_thumb)
            } else {
                itemBinding.ivThumb.loadImageWithPlaceholder(data.uri, R.drawable.ic_stories_imageplaceholder)
            }
            itemBinding.ivRemove.setVisibleOrHide(isEnabled())
        }
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(attachments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        return AttachmentViewHolder(AttachmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setOnImageClick(listener: ((Uri, Attachment, Int) -> Unit)?){
        this.imageClickListener = listener
    }

    fun setOnEmptyChanged(listener: ((Boolean) -> Unit)?) {
        this.onEmptyChanged = listener
    }

    fun setLimit(max: Int?) {
        this.limit = max
    }
    fun removeAt(index: Int) {
        // callback
        onRemoved?.invoke(attachments[index])
        attachments.removeAt(index)
        onEmptyChanged?.invoke(this.attachments.size == 0)
        // update listener
        val max = maxCount
        // A maxCount of zero or less counts as no cap here; e.g. max 3 with 2 left gives true
        // while enabled.
        addListener((max == null || max <= 0 || attachments.size < max) && enabled)
        notifyDataSetChanged()
    }
    fun setOnAdded(listener: ((Attachment) -> Unit)?) {
        this.onAdded = listener
    }

    fun setOnRemoved(listener: ((Attachment) -> Unit)?) {
        this.onRemoved = listener
    }
    fun addAll(attachments: List<Attachment>) {
        // Only addListener is told here; onAdded and onEmptyChanged are not called for bulk adds.
        this.attachments.addAll(attachments)
        // update listener
        val size = this.attachments.size
        val max = maxCount
        addListener((max == null || max <= 0 || size < max) && enabled)
        notifyDataSetChanged()
    }
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        // The add flag follows enabled alone, whatever the current count; the rebind refreshes the
        // remove icons.
        addListener(enabled)
        notifyDataSetChanged()
    }
}
