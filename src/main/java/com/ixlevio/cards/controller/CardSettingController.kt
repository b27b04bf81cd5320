/*
 * Binds a card's settings panel (block switch, notifying number, vehicle change and prepaid add or
 * withdraw money) to a card loaded from PrepaidCardDataManager, and talks to the rest of the
 * screen over the default EventBus. Construction injects mContext, tags the controls with
 * CardDetailInteractor requests, loads the card and renders it. User actions post
 * CardInternalEvent or open dialogs. Card-update events reload and re-render, CardControllerEvent
 * sets the selected view and the pending request, and CardDetailEvent declines put the switch
 * back. A non-null cardDetailInteractor marks a pending request, and destroy() unregisters the bus
 * and drops the binding.
 */
package com.ixlevio.cards.controller

import analytics.Analytics2
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import org.greenrobot.eventbus.EventBus
import cardevents.CardControllerEvent
import cardevents.CardDetailEvent
import cardevents.CardInternalEvent
import com.ixlevio.R
import com.ixlevio.common.eventbus.BaseEvent
import com.ixlevio.common.manager.data.PrepaidCardDataManager
import app.binding.CardSettingBinding
import app.di.component.AppComponent
import app.vehicle.dialog.AddMoneyDialog
import app.vehicle.dialog.ChangeMobileNumberDialog
import app.vehicle.dialog.ChangeVehicleDialog
import app.ui.colors.registerEventBus
import app.ui.colors.setVisible
import app.ui.colors.unregisterEventBus
import interactor.CardDetailInteractor
import interactor.CardDetailInteractorBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtils
import widget.BaseDebitCard
import javax.inject.Inject

class CardSettingController(
    private var binding: CardSettingBinding?,
    var cardId: Long? = null,
    var fragmentManager: FragmentManager? = null,
) : LifecycleObserver {
    /**
     * Mirrors card.isBlocked() as of the last render that had no pending action.
     */
    private var blocked: Boolean = false
    /**
     * Non-null while a request is pending: the switch listener then ignores toggles and notify
     * clicks show a toast. Set by updateUi or an "on_going_listener" event, which can also clear
     * it with a null object.
     */
    private var cardDetailInteractor: CardDetailInteractor? = null
    /**
     * The view the user last acted on. It travels in internal events, and decline handling
     * compares its id with the switch's id.
     */
    private var selectedView: View? = null
    private var card: BaseDebitCard? = null
    /**
     * Filled by registerBus() in init before setTags() and updateUi() read it.
     */
    @Inject
    lateinit var mContext: Context

    companion object {
    }

    /**
     * With no pending request this opens ChangeMobileNumberDialog for the clicked view. Otherwise
     * the click only reports the pending request.
     */
    private val notifyClickListener = View.OnClickListener { v ->
        if (cardDetailInteractor == null) {
            selectedView = v
            Analytics2.logEvent("Card_Screen_Settings_Notify_Num")
            fragmentManager?.let {
                ChangeMobileNumberDialog.newInstance(v).show(it, "change_mobile_number")
            }
        } else {
            onNotifyTagClicked(v.tag)
        }
    }

    /**
     * Checked means the user asks to block and unchecked means unblock. Toggles made while a
     * request is pending post nothing.
     */
    private val checkedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                selectedView = buttonView
                if (cardDetailInteractor == null) {
                    if (isChecked) {
                        postBlockEvent()
                        Analytics2.logEvent("Card_Screen_Settings_Block")
                    } else {
                        postUnblockEvent()
                        Analytics2.logEvent("Card_Screen_Settings_Unlock")
                    }
                }
            }

    /**
     * Injection must come before setTags(), which reads mContext, and loadCard() must come before
     * updateUi() so the first render sees the card.
     */
    init {
        registerEventBus(this)
        registerBus()
        setTags()
        loadCard()
        updateUi()
    }

    private fun attachListeners() {
        binding?.blockSwitch?.setOnCheckedChangeListener(checkedChangeListener)
        // Re-enabled here because detachListeners() makes the switch unclickable.
        binding?.blockSwitch?.isClickable = true
        binding?.notifyNumberLayout?.setOnClickListener(notifyClickListener)
        // The card's vehicle and, for a prepaid card, its money: the dialogs post what the user approves.
        binding?.changeVehicleText?.setOnClickListener { fragmentManager?.let {
            ChangeVehicleDialog.newInstance().apply { selectedVehicleId = cardId }.show(it, "change_vehicle") } }
        binding?.addMoneyText?.setOnClickListener { fragmentManager?.let { AddMoneyDialog.newInstance("add_money").show(it, "add_money") } }
        binding?.withdrawMoneyText?.setOnClickListener { fragmentManager?.let { AddMoneyDialog.newInstance("remove_money").show(it, "remove_money") } }
    }

    private fun detachListeners() {
        // Removing the listener before isChecked is set in code keeps those changes from posting
        // block or unblock events.
        binding?.blockSwitch?.setOnCheckedChangeListener(null)
        binding?.blockSwitch?.isClickable = false
        binding?.notifyNumberLayout?.setOnClickListener(null)
        binding?.changeVehicleText?.setOnClickListener(null)
        binding?.addMoneyText?.setOnClickListener(null)
        binding?.withdrawMoneyText?.setOnClickListener(null)
    }

    private fun loadCard() {
        // A null cardId leaves card null, so the card then arrives only through update events.
        card = cardId?.let { PrepaidCardDataManager.getInstance().getPrepaidCardById(it) }
    }

    private fun onNotifyTagClicked(tag: Any) {
        // The tag is the interactor set in setTags(). A pending request's error text followed by
        // the tag's type gives, for example, the error message plus "change_mobile_number".
        ToastUtils.showToast(
                "${cardDetailInteractor?.getErrorMessage()}${(tag as CardDetailInteractor).getRequestType()}"
        )
    }

    // While a block/unblock request is pending the controls stay disabled and the pending state is handed to the detail view.
    private fun updateUi() {
        // The money controls appear only for a prepaid card.
        binding?.prepaidLayout?.setVisible(card != null && card?.isPrepaidCard() == true)

        if (card?.getActionInProgress()?.isInProgress() == true) {
            // While an action is in progress the listeners stay off, so the switch is not
            // clickable.
            detachListeners()
            when (card?.getActionInProgress()?.getAction()) {
                "block", "unblock" -> {
                    // The switch's "change_block_status" interactor becomes the pending request
                    // and is posted so the detail view can show its progress.
                    cardDetailInteractor = binding?.blockSwitch?.tag as CardDetailInteractor
                    EventBus.getDefault().post(
                            CardControllerEvent(
                                    "card_setting_to_detail_view",
                                    cardDetailInteractor
                            )
                    )
                }
            }
        } else {
            detachListeners()
            // A missing card counts as unblocked, so the switch shows off.
            blocked = card != null && card?.isBlocked() == true
            binding?.blockSwitch?.isChecked = blocked
            attachListeners()
        }
        // Falls back to the "no number" string when there is no card or no number.
        binding?.notifyingNumberText?.text = card?.getNotifyingNumber() ?: mContext.getString(R.string.no_number_set)
    }

    private fun setTags() {
        // Each tag carries the request type and the error and progress texts for its control.
        binding?.blockSwitch?.tag = CardDetailInteractorBuilder()
                .setRequestType("change_block_status")
                .setErrorMessage(mContext.getString(R.string.cant_change_card_state))
                .setProgressMessage(mContext.getString(R.string.state_change_progress)).build()
        binding?.notifyNumberLayout?.tag = CardDetailInteractorBuilder()
                .setRequestType("change_mobile_number")
                .setErrorMessage(mContext.getString(R.string.cant_change_mn))
                .setProgressMessage(mContext.getString(R.string.mn_progress)).build()
    }

    private fun registerBus() {
        AppComponent.getInstance().getComponent().injectCardSettings(this)
    }

    private fun postBlockEvent() {
        EventBus.getDefault().post(
                CardInternalEvent("block_card_user_approved", selectedView)
        )
    }

    private fun postUnblockEvent() {
        EventBus.getDefault().post(
                CardInternalEvent(
                        "unblock_card_user_approved",
                        selectedView
                )
        )
    }

    fun destroy() {
        unregisterEventBus(this)
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardNotifyEvent(pubSubEvent: BaseEvent) {
        when (pubSubEvent.message) {
            "notify_single_prepaid_card_updated_success", "notify_single_fuel_card_updated_success" -> {
                // Without a cardId the event's object becomes the card. With one, the card is
                // reloaded from the data manager and the object is ignored.
                if (cardId == null) card = pubSubEvent.`object` as BaseDebitCard else loadCard()
                updateUi()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCardControllerBus(cardControllerEventBus: CardControllerEvent) {
        when (cardControllerEventBus.message) {
            "current_selected_view" -> {
                // Kept so a later decline can tell whether the switch started the request.
                selectedView = cardControllerEventBus.`object` as View
            }
            "on_going_listener" -> cardDetailInteractor = cardControllerEventBus.`object` as CardDetailInteractor?
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSettingDetailEvents(cardDetailEventBus: CardDetailEvent) {
        when (cardDetailEventBus.message) {
            "block_card_declined" -> {
                // Acts only if the switch raised the request. A refused block puts the switch back
                // to unchecked.
                if (selectedView?.id == binding?.blockSwitch?.id) {
                    detachListeners()
                    binding?.blockSwitch?.isClickable = true
                    binding?.blockSwitch?.isChecked = false
                    attachListeners()
                }
            }
            "unblock_card_ceclined" -> {
                // A refused unblock puts the switch back to checked.
                if (selectedView?.id == binding?.blockSwitch?.id) {
                    detachListeners()
                    binding?.blockSwitch?.isClickable = true
                    binding?.blockSwitch?.isChecked = true
                    attachListeners()
                }
            }
        }
    }


}
