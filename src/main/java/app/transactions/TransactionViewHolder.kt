/*
 * Holds the views of one transaction row, taken once from the binding so binding code can set the
 * type image, type, card number, reference number, amount and time without lookups.
 */
package app.transactions

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.TransactionItemBinding

class TransactionViewHolder(itemViewBinding: TransactionItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {
    val typeImage: ImageView = itemViewBinding.transactionTypeImage
    val transactionType: TextView = itemViewBinding.transactionType
    val cardNumber: TextView = itemViewBinding.cardNumber
    val referenceNumber: TextView = itemViewBinding.refrenceNumber
    val amount: TextView = itemViewBinding.amount
    val time: TextView = itemViewBinding.time
}
