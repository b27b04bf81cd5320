package com.ixlevio.fuel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.wallet.model.NewPassbookData
import databinding.ItemTransactionBinding
import app.date.DateFormats
import app.ui.colors.getStringResource
import app.adapter.BaseRecyclerAdapter
import app.transactions.TransactionViewHolder
import app.util.DateTimeUtils
import app.util.PriceFormatter
import java.util.Date

class PassbookAdapter(list: List<NewPassbookData>) : BaseRecyclerAdapter<TransactionViewHolder, NewPassbookData>() {

    init {
        items = list
    }

    private fun bindPassbookItem(holder: TransactionViewHolder, data: NewPassbookData) {
        // Every row is drawn as a debit, with a red amount, the debit icon and the debit string,
        // whatever the data holds.
        val mainAppColor: Int = ContextCompat.getColor(LocoApplication.getInstance(), R.color.errortext_red)
        val amountDisplay = getStringResource(R.string.debit_amount)
        holder.typeImage.setImageResource(R.drawable.ic_debit_grey)
        holder.cardNumber.text = data.valuePoint2
        holder.transactionType.text = data.valuePoint1
        holder.referenceNumber.text = data.valuePoint3

        data.transactionAmount?.let { transactionAmount ->
            holder.amount.text =
                String.format(amountDisplay, PriceFormatter.format(transactionAmount.toDouble()))
            holder.amount.setTextColor(mainAppColor)
        }

        // transactionTs is read as epoch milliseconds. It is used once for the date part and once
        // for the 12-hour time, and the two are joined by the str_comma_str format.
        data.transactionTs?.let { transactionTs ->
            val formattedTimeWithDate = String.format(
                getStringResource(R.string.str_comma_str),
                DateTimeUtils.formatTimestamp(transactionTs),
                DateFormats.timeOnly12h().format(Date(transactionTs.toLong()))
            )
            holder.time.text = formattedTimeWithDate
        } ?: run {
            // A missing timestamp shows the no_time text instead.
            holder.time.text = getStringResource(R.string.no_time)
        }
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // A null item leaves the row unbound.
        items[position]?.let { bindPassbookItem(holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding: ItemTransactionBinding = ItemTransactionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TransactionViewHolder(binding)
    }

    override fun getItemCount() = items.size
}
