package cards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentCardListBinding
import app.navigation.IntentNavigator
import campaign.CampaignBlockerFragment
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import com.ixlevio.common.model.Campaign
import com.ixlevio.fuel.PrepaidCard
import com.ixlevio.fuel.TaltaZoListAdapter
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.landing.dashboard.wallet.WalletCardController
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel
import common.events.MessageEvent
import events.TaltazoEvent
import network.ApiClient
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import retrofit2.Call
import retrofit2.Response

/**
 * The landing screen's Cards tab: the wallet cards, the fleet's prepaid cards and its toll tags; a tap
 * on a card opens the card's detail screen through the landing screen. The toll tags' dashboard adds their banner
 * and campaign.
 */
class CardListFragment : BaseScreen(), CampaignBlockerFragment.CtaListener {

    private var binding: FragmentCardListBinding? = null
    private var walletCards: WalletCardController? = null
    private val taltazoAdapter by lazy { TaltaZoListAdapter(arrayListOf(), null) }

    companion object {
        fun newInstance(): CardListFragment = CardListFragment()

        /** The prepaid wallet shows only to users who may read prepaid cards. */
        @JvmStatic
        fun isPrepaidWalletEnabled(): Boolean =
            PermissionsManager.prepaidCardsPermissions?.isReadable == true
    }

    override fun getScreenName() = "Cards"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /** Users who may request toll tags ask for several vehicles' tags at once (the bulk request screen). */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (PermissionsManager.getFastagsPermissions()?.isWritable == true) inflater.inflate(R.menu.menu_card_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_add_vehicles_for_taltazo) return super.onOptionsItemSelected(item)
        IntentNavigator().openAddVehiclesForTaltazo(requireContext())
        return true
    }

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
        EventBus.getDefault().register(this)
        walletCards = binding?.let { WalletCardController(it.balanceCard, viewLifecycleOwner.lifecycle) }
        showCards()
        fetchBannerAndCampaign()
    }

    /**
     * A toll-tag payment asks for the banner and campaign again; a tag the toll-tag data manager updated (its receipt
     * confirmed) shows in its row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoEvent(event: TaltazoManagerNotifier) {
        when (event.message) {
            "fetch_taltazo_banner_and_campaign_data" -> fetchBannerAndCampaign()
            "notify_single_taltazo_updated_success" -> taltazoAdapter.loadFromDataManager()
        }
    }

    private fun fetchBannerAndCampaign() {
        ApiClient.create(FleetApiService::class.java).getTaltazoDashboard()
            .enqueue(object : RetrofitCallback<TaltazoBannerCampaignModel>() {
                override fun handleSuccess(call: Call<TaltazoBannerCampaignModel>, response: Response<TaltazoBannerCampaignModel>) {
                    val dashboard = response.body() ?: return
                    taltazoAdapter.setBanner(dashboard.banner)
                    showCampaign(dashboard.campaign)
                }

                override fun handleFailure(call: Call<TaltazoBannerCampaignModel>, t: Throwable) {
                }
            })
    }

    /** The campaign in its container above the wallet cards; none removes the one shown (not once the tab has left). */
    private fun showCampaign(campaign: Campaign?) {
        if (binding == null || childFragmentManager.isStateSaved) return
        val shown = childFragmentManager.findFragmentById(R.id.taltazo_campaign_container) as? CampaignBlockerFragment
        when {
            campaign == null -> shown?.let { childFragmentManager.beginTransaction().remove(it).commit() }
            shown?.view != null -> shown.updateCampaign(campaign)
            else -> childFragmentManager.beginTransaction()
                .replace(R.id.taltazo_campaign_container, CampaignBlockerFragment.newInstance(campaign)).commit()
        }
    }

    /** The campaign's button opens its link, as the app opens any link. */
    override fun onCtaSelected(cta: Campaign.Cta?) {
        IntentNavigator().handleDeeplink(requireContext(), cta?.landing, false)
    }

    /** Wallets and toll tags may finish loading after the tab is built: their cards and rows follow. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataInitialised(event: InitialisableEvent) {
        if (event.message == "wallet_data_manager_initialised" || event.message == "taltazo_manager_initialised") {
            walletCards?.reload()
            showCards()
        }
    }

    /** Each wallet card posts this once drawn; ordered, so it arrives after its controller is kept. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onWalletCardEvent(event: MessageEvent) {
        if (event.message == "update_cards_balance") {
            walletCards?.showPrepaidCard()
            walletCards?.showYesCard()
        }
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
        // The fleet's toll tags follow its cards.
        binding.cardsRecycler.adapter = ConcatAdapter(CardRowAdapter(cards), taltazoAdapter)
        taltazoAdapter.loadFromDataManager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        walletCards = null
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
