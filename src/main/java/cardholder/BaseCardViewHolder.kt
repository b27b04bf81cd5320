/*
 * Binds a card's expanded or collapsed look. When expanded it sets a grey background and loads an
 * upward arrow through Glide, and when collapsed it loads a downward arrow and sets a white
 * background. Subclasses can override bindCard, and the base version reads only isExpanded.
 */
package cardholder

import android.content.Context
import androidx.core.content.ContextCompat
import app.binding.ItemCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixlevio.R

abstract class BaseCardViewHolder<in T, in V>(val binding: ItemCardBinding) {
    private val context: Context = binding.root.context

    /**
     * Must be assigned before bindCard runs, since both branches apply it and an unset lateinit
     * throws.
     */
    lateinit var requestOptions: RequestOptions

    open fun bindCard(item: T, titleHeaderColors: List<String>?, cardType: Int, payload: V, isExpanded: Boolean) {
        if (isExpanded) {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.greybg))
            Glide.with(context)
                .load(R.drawable.ic_upwards_arrow_black)
                .apply(requestOptions)
                .into(binding.arrowIcon)
        } else {
            Glide.with(context)
                .load(R.drawable.ic_downwards_arrow_black)
                .apply(requestOptions)
                .into(binding.arrowIcon)
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_100))
        }
    }
}
