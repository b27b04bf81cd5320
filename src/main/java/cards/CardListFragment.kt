package cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentCardListBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import com.ixlevio.fuel.PrepaidCard
import events.TaltazoEvent
import org.greenrobot.eventbus.EventBus
import permissions.PermissionsManager

/**
 * The landing screen's Cards tab: the fleet's prepaid cards; a tap opens the card's detail screen
 * through the landing screen.
 */
class CardListFragment : BaseScreen() {

    private var binding: FragmentCardListBinding? = null

    companion object {
        fun newInstance(): CardListFragment = CardListFragment()

        /** The prepaid wallet shows only to users who may read prepaid cards. */
        @JvmStatic
        fun isPrepaidWalletEnabled(): Boolean =
            PermissionsManager.prepaidCardsPermissions?.isReadable == true
    }

    override fun getScreenName() = "Cards"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCardListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCards()
    }

    override fun onResume() {
        super.onResume()
        showCards()
    }

    private fun showCards() {
        val binding = binding ?: return
        val cards = PrepaidCardDataManager.getInstance().getDataList()
        binding.placeholder.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        binding.placeholderText.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
        binding.placeholderText.setText(R.string.no_cards_found)
        binding.cardsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.cardsRecycler.adapter = CardRowAdapter(cards)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private class CardRowAdapter(private val cards: List<PrepaidCard>) :
        RecyclerView.Adapter<CardRowAdapter.Holder>() {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val card = cards[position]
            holder.text.text = holder.text.context.getString(R.string.card_row_title, card.uniqueId)
            holder.text.setOnClickListener {
                EventBus.getDefault().post(TaltazoEvent("open_card_detail_fragment", card.uniqueId))
            }
        }

        override fun getItemCount() = cards.size
    }
}
