/*
 * Fills a RecyclerView with one row per fee detail: method title, convenience fee, an optional
 * subtitle and the total amount. A null list counts as zero items, so binding never runs for it.
 * Each view holder looks up its TextViews on every bind and keeps the item's context for string
 * formatting.
 */
package payments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixlevio.R
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.AddMoneySuccessResponse

class FeeDetailAdapter(val feeDetails: List<AddMoneySuccessResponse.FeeDetail>?) : RecyclerView.Adapter<FeeDetailAdapter.FeeDetailViewHolder>() {
    override fun onBindViewHolder(holder: FeeDetailViewHolder, position: Int) {
        // Positions come from getItemCount, so they stay within the list's range.
        feeDetails?.let { holder.bind(it[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FeeDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_txn_conv_fee, parent, false))

    class FeeDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val context: Context = itemView.context

        fun bind(addMoneyFeeDetail: AddMoneySuccessResponse.FeeDetail) {
            addMoneyFeeDetail.paymentMethodTitle?.let { itemView.findViewById<TextView>(R.id.tv_txn_method_title).text = it }
            addMoneyFeeDetail.convenienceFee?.let { itemView.findViewById<TextView>(R.id.tv_txn_conv_fee).text = it }
            // A null or empty subtitle hides its view. Otherwise the view is made visible again
            // before the text is set, because a recycled row may have been hidden by an earlier
            // item.
            if (addMoneyFeeDetail.paymentMethodSubTitle.isNullOrEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_txn_method_sub_title).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_txn_method_sub_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_txn_method_sub_title).text = addMoneyFeeDetail.paymentMethodSubTitle
            }
            // The total goes through the price_format string resource with the amount as text.
            itemView.findViewById<TextView>(R.id.total_amt).text = String.format(context.getString(R.string.price_format),
                    addMoneyFeeDetail.totalAmount?.toString())
        }

    }

    /**
     * A null list reports zero rows.
     */
    override fun getItemCount() = feeDetails?.size ?: 0
}
