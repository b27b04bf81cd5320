/*
 * Shows payment methods in a RecyclerView, one row each, with a title, an optional subtitle, a fee
 * and a radio button. onCreateViewHolder inflates a row binding and gives it the shared
 * ItemSelectListener. onBindViewHolder passes the method, its position, the adapter's
 * selectedPosition and isEnabled to setData. The adapter never changes the selection: a tap only
 * reports the method and position to the listener. The check mark moves only after
 * selectedPosition is set and the rows are bound again. When isEnabled is false, every row is
 * faded and unchecked and gets no tap handler.
 */
package com.ixlevio.dashboard.moneyrequest.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.binding.PaymentModeItemBinding

import com.ixlevio.R
import com.ixlevio.common.widget.LocoRadioButton
import com.ixlevio.dashboard.moneyrequest.fragment.ItemSelectListener
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse

class PaymentModeAdapter (
    val conFeeData :  List<ConvenienceFeeResponse.PaymentMethods.Enabled.Method>,
    val itemClickListener: ItemSelectListener,
    val isEnabled: Boolean
) : RecyclerView.Adapter<PaymentModeAdapter.PaymentModeViewHolder>(){

    /**
     * Index of the checked row. At -1 it matches no position, so no row is checked until a caller
     * sets it.
     */
    var selectedPosition = -1

    override fun getItemCount() = conFeeData.size

    class PaymentModeViewHolder(itemViewBinding: PaymentModeItemBinding, itemClickListener: ItemSelectListener) : RecyclerView.ViewHolder(itemViewBinding.root) {
        val context = itemView.context
        val listener = itemClickListener
        fun setData(data: ConvenienceFeeResponse.PaymentMethods.Enabled.Method, position: Int, selectedPosition: Int, enabled: Boolean) {
            itemView.findViewById<TextView>(R.id.pgModetv).text = data.paymentMethodTitle
            // Both branches below overwrite this text.
            itemView.findViewById<TextView>(R.id.txnFeeValueTv).text = data.feeAmount?.toString()
            // A fee of exactly zero shows the nil text in green. Every other fee is formatted with
            // price_format in black, and a missing fee is left blank.
            var colorVariable =
                    if (data.feeAmount!= null && data.feeAmount == 0.0) {
                        itemView.findViewById<TextView>(R.id.txnFeeValueTv).text = context.getString(R.string.nil)
                        R.color.successtextgreen
                    } else {
                        itemView.findViewById<TextView>(R.id.txnFeeValueTv).text = data.feeAmount?.let {
                            itemView.context.getString(R.string.price_format, it.toString())
                        }
                        R.color.listprimary_black
                    }
            // The color is set on every bind, so a recycled row never keeps the other color.
            itemView.findViewById<TextView>(R.id.txnFeeValueTv).setTextColor(ContextCompat.getColor(context, colorVariable))
            // Both branches set visibility, so a recycled row never keeps the subtitle state of an
            // earlier item.
            if (data.paymentMethodSubTitle.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.subtitleTv).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.subtitleTv).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.subtitleTv).text = data.paymentMethodSubTitle
            }

            if (enabled) {
            // The row and its radio button report the same method and bound position.
            itemView.setOnClickListener {
                listener.onItemClick(data, position)
            }
            itemView.findViewById<LocoRadioButton>(R.id.pgSelectionIv).setOnClickListener {
                listener.onItemClick(data, position)
            }
            // Only the row whose index equals selectedPosition is checked. With selectedPosition
            // 2, row 2 is checked and every other row is cleared as it binds.
            itemView.findViewById<LocoRadioButton>(R.id.pgSelectionIv).isChecked =
                position == selectedPosition
                itemView.findViewById<CardView>(R.id.paymentModeCv).alpha = 1f
            } else {

                // Disabled rows are always unchecked and drawn at 30% opacity, whatever
                // selectedPosition holds.
                itemView.findViewById<LocoRadioButton>(R.id.pgSelectionIv).isChecked = false
                itemView.findViewById<CardView>(R.id.paymentModeCv).alpha = 0.3f
            }
        }
    }

    override fun onBindViewHolder(holder: PaymentModeViewHolder, position: Int) {
        // The position indexes straight into conFeeData, whose size is the item count.
        holder.setData(conFeeData[position], position, selectedPosition,isEnabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentModeViewHolder {
        // The row is inflated with attach set to false, because RecyclerView adds it to the parent
        // itself.
        val binding = PaymentModeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentModeViewHolder(binding, itemClickListener)
    }

}
