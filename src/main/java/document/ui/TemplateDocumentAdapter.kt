package document.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.show
import bd.DocumentNavigationListener
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.documents.models.TemplateDocument
import app.viewholder.BaseViewHolder
import app.binding.ItemDocumentCardListBinding
import app.util.DateTimeUtils
import app.date.DateFormats
import java.util.Date

/**
 * Every row shows the same templateName rather than a per-item name, so setTitle applies to the
 * whole list.
 */
class TemplateDocumentAdapter(val navigationListener: DocumentNavigationListener) :
    PaginatedAdapter<TemplateDocument>() {
    fun setTitle(title: String) {
        templateName = title;
    }

    /**
     * setTitle must run before the first bind, or reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var templateName: String


    override fun createViewHolder(
        position: Int,
        viewType: View,
        parent: ViewGroup
    ): BaseViewHolder<TemplateDocument> {
        return TemplateViewHolder(
            ItemDocumentCardListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getLayoutId(postion: Int) = R.layout.item_document_card_list

    override fun onBindViewHolder(holder: BaseViewHolder<TemplateDocument>, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TemplateViewHolder(val binding: ItemDocumentCardListBinding) :
        BaseViewHolder<TemplateDocument>(binding.root) {

        private fun applyExpiryStyle(background: Drawable?, textColor: Int, text: String) {
            binding.expiryDateTv.background = background
            binding.expiryDateTv.setTextColor(textColor)
            binding.expiryDateTv.text = text
        }

        override fun bind(item: TemplateDocument) {
            binding.templateNameTv.text = templateName
            // Template rows never use the name and number fields, so they are hidden on every
            // bind.
            binding.detailsNameTv.hide()
            binding.detailsNumberTv.hide()

            // Holders are recycled, so each branch sets visibility explicitly; otherwise an expiry
            // shown for an earlier row could stay visible here.
            item.expiryDate?.let { expiryDateMillis ->
                binding.expiryDateTv.show()
                val currentMillis = System.currentTimeMillis()

                // An expiry exactly equal to the current time counts as expired.
                if (currentMillis < expiryDateMillis) {
                    /*
                    if expiryDateMillis is more than current time the document is not expired
                     */
                    applyExpiryStyle(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.grey_bg_rounded_4
                        ),
                        ContextCompat.getColor(binding.root.context, R.color.smalltext_lightgrey),
                        getStringResource(R.string.expiring_on).format(
                            DateTimeUtils.formatDate(
                                expiryDateMillis
                            )
                        )
                    )
                } else {
                    applyExpiryStyle(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.bg_red_rounded_4
                        ),
                        ContextCompat.getColor(binding.root.context, R.color.cherry_red),
                        getStringResource(R.string.expired_on).format(
                            DateTimeUtils.formatDate(
                                expiryDateMillis
                            )
                        )
                    )
                }
            } ?: run {
                // A null expiryDate hides the label instead of leaving text from a previously
                // bound row.
                binding.expiryDateTv.hide()
            }

            binding.addedOnTv.text = getStringResource(R.string.added_on).format(
                DateTimeUtils.formatCreationDate(item.creationDate)
            )

            binding.root.setOnClickListener {
                // A row with a null id ignores clicks.
                item.id?.let {
                    navigationListener.openDocument(
                        it, false, null
                    )
                }
            }

            // Either a null reminder or a null overDueDate falls through to the "set reminder"
            // state.
            item.reminder?.overDueDate?.let { overDueMillis ->
                showOverdueReminder(item.id, overDueMillis)
            } ?: run { showSetReminder(item.id) }
        }

        private fun showOverdueReminder(documentId: Int?, overDueMillis: Long) {
            binding.reminderValueTv.show()
            binding.setReminderTv.show()

            // Both constraint fields are set here and the opposite way in showSetReminder, so a
            // recycled view never keeps the anchor from the other state.
            val layoutParams = binding.setReminderTv.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.endToEnd = binding.reminderAnchorView.id
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            binding.setReminderTv.text = getStringResource(R.string.edit_reminder)

            val formattedDate = DateFormats.dateMonthName().format(
                Date(overDueMillis)
            )
            binding.reminderValueTv.text =
                String.format(getStringResource(R.string.reminder_date_value), formattedDate)

            // Reassigned on every bind, replacing the listener left by the previous item.
            binding.setReminderTv.setOnClickListener {
                onEditReminderClick(documentId, it)
            }
        }

        /**
         * Opens the same document as onSetReminderClick; only the third argument differs (true
         * here, false there).
         */
        private fun onEditReminderClick(documentId: Int?, view: View) {
            documentId?.let {
                navigationListener.openDocument(
                    it, true, true
                )
            }
        }

        private fun showSetReminder(documentId: Int?) {
            binding.reminderValueTv.hide()
            binding.setReminderTv.show()

            val layoutParams = binding.setReminderTv.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.startToStart = binding.reminderAnchorView.id
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            binding.setReminderTv.text = getStringResource(R.string.set_reminder)

            binding.setReminderTv.setOnClickListener {
                onSetReminderClick(documentId, it)
            }
        }

        private fun onSetReminderClick(documentId: Int?, itemView: View) {
            documentId?.let {
                navigationListener.openDocument(
                    it, true, false
                )
            }
        }

        /**
         * Nothing is held beyond the binding, so there is nothing to release.
         */
        override fun unbind() = Unit
    }
}
