/*
 * Shows the detail screen for one card, whose id the factory stores in the arguments Bundle under
 * "card_id". onCreateView reads that id, injects this fragment through AppComponent and inflates
 * the binding, then setupController hands binding, id and child fragment manager to a
 * CardDetailViewHolder. A main-thread EventBus handler can release and rebuild the DI component
 * when it gets one exact message, and the component is released again on detach. The analytics
 * screen name depends on the card's type, which is looked up in PrepaidCardDataManager.
 */
package card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.binding.FragmentCardDetailBinding
import app.di.component.AppComponent
import cardevents.CardDetailEvent
import card.detail.CardDetailViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardDetailFragment : BaseScreen() {

    private lateinit var binding: FragmentCardDetailBinding
    /**
     * Created in setupController and told onDestroy when the view is torn down; stays null until
     * then.
     */
    private var controller: CardDetailViewHolder? = null
    /**
     * Null only when the fragment has no arguments; if the Bundle lacks "card_id", getLong returns
     * 0.
     */
    private var cardId: Long? = null

    companion object CardDetailFactory {
        /**
         * The "card_id" key must match the one read in onCreateView and by the child screens that
         * read their parent's arguments.
         */
        fun create(cardId: Long): CardDetailFragment {
            val bundle = Bundle()
            val fragment = CardDetailFragment()
            bundle.putLong("card_id", cardId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getScreenName(): String {
        // Lookup is skipped while cardId is null, and card stays null if no card has that id.
        val card = cardId?.let { PrepaidCardDataManager.getInstance().getPrepaidCardById(it) }
        // Only cardType 2 gives "Prepaid"; any other type, or no card, gives "Fuel", so type 2
        // yields "Card_card_item_Prepaid".
        val cardType = if (card != null && card.cardType == 2) {
            "Prepaid"
        } else {
            "Fuel"
        }
        return "Card_card_item_$cardType"
    }

    /**
     * Drops the current component before setupComponent builds a new one, so the rebuilt graph
     * replaces the old one.
     */
    private fun reinitComponent() {
        AppComponent.getInstance().release()
        setupComponent()
    }

    override fun getBindingRootView(): View = binding.root

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing after super removes anything super added, so this screen shows no menu items.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        cardId = arguments?.getLong("card_id")
        AppComponent.getInstance().getComponent().injectCardDetailFragment(this)
        // The lateinit binding must be set before setupUI, because reading it earlier, as
        // getBindingRootView does, throws UninitializedPropertyAccessException.
        binding = FragmentCardDetailBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_card_detail_1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        controller?.onDestroy()
        // Checks registration first, so unregister runs only when this fragment is subscribed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        AppComponent.getInstance().release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReinitComponent(event: CardDetailEvent) {
        // Any other message is ignored.
        if (event.message.equals("reinit_card_detail_component")) {
            reinitComponent()
        }
    }

    override fun setupController(view: View) {
        controller = CardDetailViewHolder(requireContext(), binding, cardId, childFragmentManager)
    }

    override fun initSearch(searchView: SearchView) {

    }

    override fun onMenuItemActionExpand() {

    }

    override fun onMenuItemActionCollapse() {

    }
}
