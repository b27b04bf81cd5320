/*
 * Pages through the list of InfoCard given at construction, one page per card. Each page inflates
 * item_onboarding_card, and its holder looks up the image and two text views once. bind then
 * copies the card's picture, label and text into them.
 */
package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import fleet.InfoCard

/** The onboarding feature cards, one page each: picture, title and description. */
class OnboardingPagerAdapter(private val cards: List<InfoCard>) :
    RecyclerView.Adapter<OnboardingPagerAdapter.CardViewHolder>() {

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are found once per holder, so rebinding a reused page only sets its content.
         */
        private val image: ImageView = itemView.findViewById(R.id.iv_card)
        private val title: TextView = itemView.findViewById(R.id.tv_card_title)
        private val description: TextView = itemView.findViewById(R.id.tv_card_desc)

        fun bind(card: InfoCard) {
            // InfoCard's third value is the card's drawable resource.
            image.setImageResource(card.count)
            title.text = card.label
            description.text = card.text
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_onboarding_card, parent, false))

    /**
     * Positions run from 0 to cards.size − 1, matching getItemCount.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(cards[position])

    override fun getItemCount(): Int = cards.size
}
