/*
 * Binds a list of documents into cards that show type, name, phone, expiry, creation date and
 * reminder state. DocumentAdapter plugs into BaseListAdapter by supplying a diff callback, a view
 * holder factory, loader hooks that forward to the listener and callback passed to the
 * constructor, no sorter, and the card layout. Each DocumentViewHolder fills its binding in bind
 * and colours the expiry label by comparing it with the current time. It sends card and reminder
 * taps to the navigation listener's onTemplateClick with flags that tell apart opening the
 * document, setting a reminder and editing one.
 */
package document.ui

import android.graphics.drawable.Drawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import app.binding.ItemDocumentCardListBinding
import app.date.DateFormats
import app.viewholder.BaseViewHolder
import app.loader.LoaderListener
import app.navigation.DocumentNavigationListener
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.show
import app.util.DateTimeUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseListAdapter
import com.ixlevio.common.base.BaseSorter
import com.ixlevio.documents.models.Document
import java.util.Date

class DocumentAdapter(
    private val list: List<Document>,
    private val showLoaderListener: LoaderListener,
    private val loadingChangedCallback: ((Boolean) -> Unit)?,
    val navigationListener: DocumentNavigationListener
) : BaseListAdapter<Document>(list) {
    class DocumentDiffCallback : DiffUtil.ItemCallback<Document>() {
        /**
         * Sameness is object identity, so a reloaded copy of a document counts as a removal plus
         * an insertion rather than an update, even when areContentsTheSame reports equal data.
         */
        override fun areItemsTheSame(oldDocument: Document, newDocument: Document): Boolean {
            return oldDocument === newDocument
        }

        override fun areContentsTheSame(oldDocument: Document, newDocument: Document): Boolean {
            return oldDocument == newDocument
        }
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<Document> {
        return DocumentDiffCallback()
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<Document> {
        // Holders built here carry no binding, while onCreateViewHolder below passes the inflated
        // one.
        return DocumentViewHolder(view)
    }

    /**
     * Loader display is forwarded to showLoaderListener, and loading-state changes go to the
     * optional callback, which does nothing when it is null.
     */
    override fun setLoading(show: Boolean) {
        showLoaderListener.showLoader(show)
    }

    override fun notifyLoadingChanged(loading: Boolean) {
        this.loadingChangedCallback?.invoke(loading)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Document> {
        val binding = ItemDocumentCardListBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        )
        return DocumentViewHolder(binding.root, binding)
    }

    /**
     * Returning null means no sorter is set up for this list.
     */
    override fun createSorter(): Pair<BaseSorter<Document>, Boolean>? {
        return null
    }

    override fun getItemLayoutRes(i: Int): Int {
        return R.layout.item_document_card_list
    }

    inner class DocumentViewHolder(
        val view: View,
        val binding: ItemDocumentCardListBinding? = null,
    ) : BaseViewHolder<Document>(view) {
        override fun onRecycled() {

        }

        override fun bind(t: Document) {
            binding?.documentType?.text = t.documentTypeName
            // Each optional field hides its view when null and shows it otherwise, and show is
            // called explicitly because the same holder may have hidden that view for an earlier
            // document.
            if (t.name == null) {
                binding?.name?.hide()
            } else {
                binding?.name?.show()
                binding?.name?.text = t.name
            }

            if (t.phoneNumber == null) {
                binding?.phoneNumber?.hide()
            } else {
                binding?.phoneNumber?.show()
                binding?.phoneNumber?.text = t.phoneNumber
            }

            if (t.expiryDate == null) {
                binding?.expiry?.hide()
            } else {
                // The expiry is treated as epoch milliseconds and compared with
                // System.currentTimeMillis. For example, at now = 1000 an expiry of 1500 gives the
                // grey "expiring on" style, while an expiry of 1000 or less gives the red "expired
                // on" style.
                val expiryDate = t.expiryDate.toLong()
                binding?.expiry?.show()
                if (System.currentTimeMillis() < expiryDate) {
                    val background =
                        ContextCompat.getDrawable(view.context, R.drawable.grey_bg_rounded_4)
                    val textColor =
                        ContextCompat.getColor(view.context, R.color.smalltext_lightgrey)
                    setExpiryStyle(
                        background,
                        textColor,
                        String.format(
                            getStringResource(R.string.expiring_on),
                            DateTimeUtils.formatDate(expiryDate)
                        )
                    )
                } else {
                    val background =
                        ContextCompat.getDrawable(view.context, R.drawable.bg_red_rounded_4)
                    val textColor =
                        ContextCompat.getColor(view.context, R.color.cherry_red)
                    setExpiryStyle(
                        background,
                        textColor,
                        String.format(
                            getStringResource(R.string.expired_on),
                            DateTimeUtils.formatDate(expiryDate)
                        )
                    )
                }
            }

            // The creation date goes through formatTimestamp, while expiry above uses formatDate.
            binding?.createdOn?.text =
                String.format(
                    getStringResource(R.string.added_on),
                    DateTimeUtils.formatTimestamp(t.creationDate)
                )

            // Tapping the card opens the document with the reminder flag false and a null third
            // argument, and a document with a null id ignores the tap.
            binding?.root?.setOnClickListener {
                t.id?.toInt()?.let { it1 ->
                    navigationListener?.onTemplateClick(
                        it1.toInt(),
                        false,
                        null
                    )
                }
            }

            // Both a missing reminder and a reminder without overDueDate lead to set mode, and
            // only an overDueDate switches to edit mode. The elvis fires only when overDueDate is
            // null, because showEditReminder returns Unit.
            if(t.reminder == null){
                showSetReminder(t.id)
            }else{
                t.reminder?.overDueDate?.let {
                    showEditReminder(t.id, it.toLong())
                }?: showSetReminder(t.id)
            }
        }

        /**
         * Background, text colour and text are set together so a recycled label never keeps the
         * style of the other expiry state.
         */
        private fun setExpiryStyle(background: Drawable?, textColor: Int, text: String) {
            binding?.expiry?.background = background
            binding?.expiry?.setTextColor(textColor)
            binding?.expiry?.text = text
        }

        /**
         * Set mode hides the date, pins the action's start to reminderAnchor and clears its end
         * constraint with -1 (unset). showEditReminder does the mirror of this, so each mode has
         * to undo the other's constraint.
         */
        private fun showSetReminder(documentId: Int?){
            binding?.reminderDate?.hide()
            binding?.reminderAction?.show()
            val params: ConstraintLayout.LayoutParams =
                binding?.reminderAction?.layoutParams as ConstraintLayout.LayoutParams
            params.startToStart = binding.reminderAnchor.id
            params.endToEnd = -1
            binding.reminderAction.setText(getStringResource(R.string.set_reminder))
            binding.reminderAction.setOnClickListener {
                // The flags true, false ask for the reminder flow in create mode, and nothing
                // happens when documentId is null.
                documentId?.let { navigationListener?.onTemplateClick(documentId.toInt(), true, false) }
            }
        }

        /**
         * Edit mode shows the reminder date, formatted with dateMonthName from the millisecond
         * value, and pins the action to the anchor's end instead of its start.
         */
        private fun showEditReminder(documentId: Int?, date: Long) {
            binding?.reminderDate?.show()
            binding?.reminderAction?.show()
            val params: ConstraintLayout.LayoutParams =
                binding?.reminderAction?.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = binding.reminderAnchor.id
            params.startToStart = -1
            binding.reminderAction.setText(getStringResource(R.string.edit_reminder))
            binding.reminderDate.text =
                String.format(
                    getStringResource(R.string.reminder_date_value),
                    DateFormats.dateMonthName().format(Date(date))
                )
            binding.reminderAction.setOnClickListener {
                // The flags true, true ask for the reminder flow in edit mode for this document.
                documentId?.let { navigationListener?.onTemplateClick(documentId.toInt(), true, true) }
            }
        }


    }
}
