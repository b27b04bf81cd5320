/*
 * Holds card transactions in one list and shows an optional loader row after the last transaction.
 * Pages are appended with addItems, clearItems starts over, and setLoadingVisible adds or removes
 * the loader. getItemCount and getItemViewType work out the loader's position from the list size,
 * so the loader is always the last row. onBindViewHolder fills only transaction rows.
 */
package transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionItemBinding
import app.date.DateFormats
import app.transactions.TransactionViewHolder
import app.ui.colors.getStringResource
import app.util.DateTimeUtils
import app.util.PriceFormatter
import com.ixlevio.R
import com.ixlevio.landing.cardfragment.model.CardTransaction
import java.util.Date

/**
 * Card passbook rows, page after page, with a loader row at the end while the next page loads.
 */
class TransactionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is the only store of rows, and the loader row is not in it.
     */
    private val items = ArrayList<CardTransaction>()
    private var loadingVisible = false

    /**
     * Notifies only the new range. For example, 20 items plus 10 more gives an insert at positions
     * 20 to 29.
     */
    fun addItems(transactions: List<CardTransaction>) {
        val start = items.size
        items.addAll(transactions)
        notifyItemRangeInserted(start, transactions.size)
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun setLoadingVisible(visible: Boolean) {
        // Returns early when nothing changes, so the loader row is never inserted or removed
        // twice.
        if (loadingVisible == visible) return
        loadingVisible = visible
        // The loader sits at position items.size, just after the last transaction.
        if (visible) notifyItemInserted(items.size) else notifyItemRemoved(items.size)
    }

    /**
     * One extra row when the loader shows: 20 transactions give a count of 21.
     */
    override fun getItemCount(): Int = items.size + if (loadingVisible) 1 else 0

    /**
     * Any position past the end of the list is the loader.
     */
    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_TRANSACTION else TYPE_LOADER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TRANSACTION) {
            TransactionViewHolder(TransactionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            // The loader row is a bare ProgressBar with no binding.
            object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader holders have nothing to bind.
        if (holder !is TransactionViewHolder) return
        val transaction = items[position]
        val context = holder.itemView.context
        // A null isCredit counts as a debit: grey icon and red amount.
        val credit = transaction.isCredit == true
        holder.typeImage.setImageResource(if (credit) R.drawable.ic_green_fill_tick else R.drawable.ic_debit_grey)
        holder.transactionType.text = transaction.transactionType
        holder.cardNumber.text = transaction.cardNumber
        holder.referenceNumber.text = transaction.referenceNumber
        // A null amount shows the no-data text.
        holder.amount.text = transaction.amount?.let {
            String.format(getStringResource(R.string.price_format), PriceFormatter.format(it))
        } ?: getStringResource(R.string.hyphen_no_data)
        holder.amount.setTextColor(
            ContextCompat.getColor(context, if (credit) R.color.successtext_green else R.color.errortext_red)
        )
        // Date reads transactionTs as milliseconds. The text joins the formatted timestamp and a
        // 12-hour time with str_comma_str, or shows no_time when the timestamp is null.
        holder.time.text = transaction.transactionTs?.let {
            String.format(
                getStringResource(R.string.str_comma_str),
                DateTimeUtils.formatTimestamp(it),
                DateFormats.timeOnly12h().format(Date(it))
            )
        } ?: getStringResource(R.string.no_time)
    }

    private companion object {
        const val TYPE_TRANSACTION = 0
        const val TYPE_LOADER = 1
    }
}
