/*
 * Ties the card detail view to one card, the one chosen by cardId. Construction injects the HTTP
 * service, registers with the event bus, sets up the two tabs and fills the header from the card
 * already held by PrepaidCardDataManager. A CardInternalEvent becomes a server call. Its
 * CardDetailEvent result either fetches the card again or toasts the error, and the fetched card,
 * arriving as a PrepaidCardManagerNotifier, redraws the header. Events keep arriving until the
 * owner calls onDestroy.
 */
package card.detail

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.FragmentCardDetailBinding
import app.cardservice.CardsHttpApiService
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.PriceFormatter
import app.util.ToastUtils
import cardevents.CardDetailEvent
import cardevents.CardInternalEvent
import cards.CardPagerAdapter
import com.ixlevio.R
import com.ixlevio.cards.model.CardTransactionRequest
import com.ixlevio.cards.model.MobileNumberChangeRequest
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import com.ixlevio.fuel.PrepaidCard
import com.ixlevio.initlializer.notify.PrepaidCardManagerNotifier
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * The card detail screen: the card's header (number, kind, balance, state), its Passbook and Settings tabs, and
 * the card actions the user approves in the settings and dialogs (block, unblock, notifying number, vehicle, add or
 * withdraw money), sent to the server for this card. An approved action fetches the card again; a declined one
 * shows the server's message.
 */
class CardDetailViewHolder(
    private val context: Context,
    private val binding: FragmentCardDetailBinding,
    private val cardId: Long?,
    fragmentManager: FragmentManager,
) {
    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    init {
        // Injection must come before registration: the handlers read cardsHttpApiService, a
        // lateinit that throws UninitializedPropertyAccessException if it is used before it is
        // set.
        AppComponent.getInstance().getComponent().injectCardDetailViewHolder(this)
        registerEventBus(this)
        binding.cardViewpagerLayout.cardViewPager.adapter = CardPagerAdapter(fragmentManager, context)
        binding.tabLayout.setupWithViewPager(binding.cardViewpagerLayout.cardViewPager)
        // With a null cardId or no stored card, the header shows no number, the fuel-card kind, a
        // zero balance and the active state.
        bindHeader(cardId?.let { PrepaidCardDataManager.getInstance().getPrepaidCardById(it) })
    }

    private fun bindHeader(card: PrepaidCard?) {
        val header = binding.cardDetailHeaderLayout
        header.vehicleNumberText.text = card?.cardNumber
        header.cardTypeText.setText(if (card?.isPrepaidCard() == true) R.string.card_kind_prepaid else R.string.card_kind_fuel)
        header.balanceText.text = String.format(context.getString(R.string.price_format), PriceFormatter.format(card?.balance ?: 0.0))
        header.stateText.setText(if (card?.isBlocked() == true) R.string.card_state_blocked else R.string.card_state_active)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardActionApproved(event: CardInternalEvent) {
        // Unlisted messages are ignored. Each input is cast with as, so an object of the wrong
        // type throws ClassCastException. For a vehicle, a uniqueId of "1024" is sent as 1024,
        // while a non-numeric one such as "A7" is sent as null.
        when (event.message) {
            "block_card_user_approved" -> cardsHttpApiService.blockCard(cardId)
            "unblock_card_user_approved" -> cardsHttpApiService.unblockCard(cardId)
            "change_mobile_nunmber_user_approved" ->
                cardsHttpApiService.changeMobileNumber(cardId, event.`object` as MobileNumberChangeRequest)
            "add_vehicle_user_approved", "change_vehicle_user_approved" ->
                cardsHttpApiService.updateAssociatedVehicle(cardId, (event.`object` as Vehicle).uniqueId?.toLongOrNull())
            "add_money_user_approved" -> cardsHttpApiService.addMoney(cardId, event.`object` as CardTransactionRequest)
            "remove_money_user_approved" -> cardsHttpApiService.withdrawMoney(cardId, event.`object` as CardTransactionRequest)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardActionResult(event: CardDetailEvent) {
        // Approved results fetch the card again, with its id as a string, and do nothing when
        // cardId is null. Declined results toast the event's object, which as? turns into null
        // when it is not a String.
        when (event.message) {
            "block_card_approved", "unblock_card_approved", "change_mobile_number_approved", "vehicle_updation_approved",
            "vehicle_deletion_approved", "add_money_approved", "remove_money_approved" ->
                cardId?.let { PrepaidCardDataManager.getInstance().getAndFetch(it.toString()) }
            "block_card_declined", "unblock_card_ceclined", "change_mobile_number_declined", "vehicle_updation_declined",
            "vehicle_deletion_declined", "add_money_declined", "remove_money_declined" ->
                ToastUtils.showToast(event.`object` as? String)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardUpdated(event: PrepaidCardManagerNotifier) {
        val card = event.`object` as? PrepaidCard
        // The id check keeps another card's update from redrawing this header. When cardId is null
        // and the event carries no PrepaidCard, null == null holds and the header is redrawn in
        // its empty state.
        if (event.message == "notify_single_prepaid_card_updated_success" && card?.id == cardId) {
            bindHeader(card)
        }
    }

    fun onDestroy() {
        // Unregistering ends all three handlers; the owner has to call this, because nothing here
        // does.
        unregisterEventBus(this)
    }
}
