/*
 * Subclasses add items through append and turn each item into a Row in describe; this class owns
 * the list and the single footer state. When a footer exists, it sits at position items.size, one
 * past the last item. Each footer change is reported as a single insert, remove or change at that
 * position. Row holders are TransactionViewHolder; footer holders are plain views with nothing to
 * bind.
 */
package adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionItemBinding
import app.date.DateFormats
import app.transactions.TransactionViewHolder
import app.util.DateTimeUtils
import app.util.PriceFormatter
import com.ixlevio.R
import java.util.Date

/**
 * Wallet passbook rows, page after page, with one footer row at the end: a loader while a page
 * loads, or an error line when a page failed.
 */
abstract class PassbookRowsAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<T>()
    /**
     * At most one footer exists; with NONE, getItemCount equals items.size.
     */
    private var footer = Footer.NONE

    private enum class Footer { NONE, LOADING, ERROR }

    /** Row values of one item. */
    protected abstract fun describe(item: T): Row

    protected class Row(
        val title: String?,
        val subtitle: String?,
        val reference: String?,
        val amount: Double?,
        val isCredit: Boolean,
        val timestamp: Long?,
    )

    protected fun append(list: List<T>) {
        /**
         * The footer is removed first, while it still sits at the old items.size. That way its
         * removal is reported at the right position before new rows are inserted there.
         */
        setFooter(Footer.NONE)
        val start = items.size
        items.addAll(list)
        /**
         * For example, with 20 items and 10 new ones, positions 20 to 29 are reported as inserted.
         */
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        items.clear()
        footer = Footer.NONE
        notifyDataSetChanged()
    }

    protected fun setLoadingFooter(loading: Boolean) = setFooter(if (loading) Footer.LOADING else Footer.NONE)

    protected fun setErrorFooter(error: Boolean) = setFooter(if (error) Footer.ERROR else Footer.NONE)

    private fun setFooter(newFooter: Footer) {
        // Nothing to report when the state is unchanged; a repeated setLoadingFooter(true)
        // therefore never adds a second footer row.
        if (footer == newFooter) return
        val had = footer != Footer.NONE
        footer = newFooter
        // With 20 items the footer is position 20. Going from a footer to none removes that row,
        // going from none to a footer inserts it, and swapping LOADING for ERROR changes it in
        // place.
        when {
            had && newFooter == Footer.NONE -> notifyItemRemoved(items.size)
            !had -> notifyItemInserted(items.size)
            else -> notifyItemChanged(items.size)
        }
    }

    override fun getItemCount(): Int = items.size + if (footer != Footer.NONE) 1 else 0

    /**
     * Positions past the items can only be the footer, since getItemCount adds at most one row.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < items.size) TYPE_ROW else if (footer == Footer.LOADING) TYPE_LOADING else TYPE_ERROR

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            // Row holders return here at once; only the footer types fall through to the shared
            // plain holder.
            TYPE_ROW -> return TransactionViewHolder(
                TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            TYPE_LOADING -> ProgressBar(parent.context)
            else -> TextView(parent.context).apply {
                gravity = Gravity.CENTER
                setText(R.string.some_err_occ)
            }
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders have nothing to bind.
        if (holder !is TransactionViewHolder) return
        val row = describe(items[position])
        val context = holder.itemView.context
        // Credits get the tick icon and a green amount; debits get the grey icon and a red amount.
        holder.typeImage.setImageResource(if (row.isCredit) R.drawable.ic_green_fill_tick else R.drawable.ic_debit_grey)
        holder.transactionType.text = row.title
        holder.cardNumber.text = row.subtitle
        holder.referenceNumber.text = row.reference
        holder.amount.text = row.amount?.let {
            String.format(context.getString(R.string.price_format), PriceFormatter.format(it))
        } ?: context.getString(R.string.hyphen_no_data)
        holder.amount.setTextColor(
            ContextCompat.getColor(context, if (row.isCredit) R.color.successtext_green else R.color.errortext_red)
        )
        // The timestamp is read as milliseconds by Date(it); a null timestamp shows the no-time
        // text.
        holder.time.text = row.timestamp?.let {
            String.format(
                context.getString(R.string.str_comma_str),
                DateTimeUtils.formatTimestamp(it),
                DateFormats.timeOnly12h().format(Date(it))
            )
        } ?: context.getString(R.string.no_time)
    }

    private companion object {
        const val TYPE_ROW = 0
        const val TYPE_LOADING = 1
        const val TYPE_ERROR = 2
    }
}
