/*
 * Renders one TaltaZo row in a list: bind hides shared widgets, fills the vehicle number and
 * status message, then picks a layout by the numeric status, swapping tints, texts and click
 * targets. The last bound item is kept so that the row click, attached once at construction, can
 * open the detail screen for active items. The apply, buy and confirm-receipt actions read the
 * item's uniqueId either from a view tag or from a captured item. They then route through the
 * injected navigator or the default EventBus.
 */
package com.ixlevio.fuel

import analytics.Analytics2
import android.view.View
import com.ixlevio.R
import com.ixlevio.taltazo.model.TaltaZo
import app.binding.ItemTaltazoBinding
import app.date.DateFormats
import app.di.component.AppComponent
import events.TaltazoEvent
import app.ui.colors.hide as gone
import app.ui.colors.show
import app.ui.colors.tintWithPrimary
import features.FeatureManager
import org.greenrobot.eventbus.EventBus
import kotlin.text.replaceFirstChar
import app.navigation.IntentNavigator
import app.viewholder.BaseViewHolder
import tracking.AnalyticsEvents
import app.util.DateTimeUtils
import app.util.PriceFormatter
import app.util.ThemeColors
import vehicle.manager.VehicleFragmentDataManager
import java.util.Date
import javax.inject.Inject

/**
 * Binds one TaltaZo row. Every view update goes through the nullable binding, so with no binding,
 * bind only records the current tag.
 */
class TaltazoListViewHolder(itemView: View, val binding: ItemTaltazoBinding? = null) :
    BaseViewHolder<TaltaZo>(itemView) {

    /**
     * Set by the inject call in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var activityNavigator: IntentNavigator

    /**
     * Holds the last item passed to bind; onItemClick reads it because the row listener is
     * attached once and outlives each rebind.
     */
    private var currentTag: TaltaZo? = null

    init {
        // Injection runs before the listeners are set, so the navigator is ready by the time any
        // click can arrive.
        AppComponent.getInstance().getComponent().inject(this)
        setListeners()
    }

    /**
     * Used only by the apply button for statuses 0 and 1. It logs the adapter position as a string
     * after starting navigation, so row 3 gives "3".
     */
    private val applyClickListener = View.OnClickListener {
        navigateToApply(it)
        AnalyticsEvents.logEvent("Cards", bindingAdapterPosition.toString())
        Analytics2.logAction("Taltazo_list_item_apply")
    }

    /**
     * Both branches take the target id from the clicked view's tag, cast to String, which bind
     * sets to uniqueId on applyButton or ctaText. The buy_taltazo_flow flag picks the buy screen
     * over the apply screen.
     */
    private fun navigateToApply(view: View) {
        if (FeatureManager.getInstance().isFeatureEnabled("buy_taltazo_flow")) {
            activityNavigator.openBuyTaltazo(view.context, view.tag as String)
        } else {
            activityNavigator.openApplyTaltazo(view.context, view.tag as String)
        }
    }

    private fun setListeners() {
        itemView.setOnClickListener { onItemClick(it) }
    }

    /**
     * Views are reused across items, so each bind first hides the balance group and the CTA and
     * clears the vehicle number listener before the status branch shows what it needs.
     */
    override fun bind(data: TaltaZo) {
        currentTag = data
        binding?.groupCardBalance?.gone() // hide balance info by default
        binding?.ctaText?.gone()
        bindVehicleNumber(data)
        bindStatusMessage(data)
        binding?.vehicleNumber?.setOnClickListener(null)
        // Status values outside 0, 1, 2, 3, 6, 7, 11 and 12 match no branch and receive only the
        // resets above.
        when (data.status) {
            // apply / buy button
            0, 1 -> {
                setInactiveTint()
                binding?.cardNumber?.text = data.serialNumber
                binding?.lastTxnTime?.gone()
                binding?.cardState?.gone()
                binding?.applyButton?.show()
                binding?.applyButton?.setOnClickListener(applyClickListener)
                binding?.applyButton?.tag = data.uniqueId
                // The label follows the same buy_taltazo_flow flag as navigateToApply, so the text
                // matches the screen the click opens.
                binding?.applyButton?.text =
                    if (FeatureManager.getInstance().isFeatureEnabled("buy_taltazo_flow")) {
                        itemView.context.getString(R.string.buy_text)
                    } else {
                        itemView.context.getString(R.string.apply)
                    }
            }
            // under verification
            3, 6 -> {
                setInactiveTint()
                binding?.applyButton?.gone()
                binding?.cardNumber?.text = data.serialNumber
                binding?.lastTxnTime?.gone()
                binding?.cardState?.show()
                binding?.cardState?.setText(R.string.under_verification)
                binding?.cardState?.setTextColor(ThemeColors.getColorCompat(R.color.awaiting_data_color))
            }
            // rejected
            12 -> {
                setInactiveTint()
                binding?.applyButton?.gone()
                binding?.cardNumber?.text = data.serialNumber
                binding?.lastTxnTime?.gone()
                binding?.cardState?.show()
                binding?.cardState?.setText(R.string.rejected)
                binding?.cardState?.setTextColor(ThemeColors.getColorCompat(R.color.cherry_red))
            }
            // active card with balance and last transaction
            11 -> {
                setActiveTint()
                binding?.groupCardBalance?.show()
                binding?.applyButton?.gone()

                val balance = data.lastTxnAmount
                // A null lastTxnAmount leaves the balance text empty; otherwise the formatted
                // amount is inserted into the price_format template.
                binding?.cardBalance?.text = balance?.run {
                    itemView.context.getString(R.string.price_format).format(PriceFormatter.format(balance))
                } ?: ""

                binding?.cardNumber?.text = data.serialNumber
                binding?.lastTxnTime?.show()
                binding?.vehicleImage?.show()
                binding?.vehicleNumber?.show()
                binding?.cardState?.gone()

                // null if txn time is not positive
                val lastTxnTime = data.lastTxnTs?.run { takeIf { it > 0 } }?.let {
                    itemView.context.getString(R.string.str_comma_str).format(
                        DateFormats.timeOnly12h().format(Date(it)),
                        DateTimeUtils.formatTimestamp(it)
                    )
                } ?: itemView.context.getString(R.string.no_transactions)

                // The toll name has its first character titlecased, so "city plaza" becomes "City
                // plaza"; a null name gives an empty second part.
                binding?.lastTxnTime?.text = itemView.context.getString(
                    R.string.str_nextline_str
                ).format(
                    lastTxnTime,
                    data.lastTxnTollName?.let { it.replaceFirstChar { c -> c.titlecase() } } ?: ""
                )

                // Blocking is checked after the active layout is drawn. A blocked card keeps its
                // balance and transaction lines, but it switches back to the grey tint and shows
                // the blocked label.
                if (data.isUserBlocked || data.isAdminBlocked) {
                    setInactiveTint()
                    binding?.cardState?.show()
                    binding?.cardState?.setText(R.string.blocked_text)
                    binding?.cardState?.setTextColor(ThemeColors.getColorCompat(R.color.cherry_red))
                }
            }
            // dispatched, receipt can be confirmed
            7 -> {
                setInactiveTint()
                binding?.applyButton?.gone()
                binding?.cardNumber?.text = data.serialNumber
                binding?.lastTxnTime?.gone()
                binding?.vehicleImage?.show()
                binding?.cardState?.show()
                binding?.cardState?.setText(R.string.dispatched)
                binding?.cardState?.setTextColor(ThemeColors.getColorCompat(R.color.awaiting_data_color))
                binding?.ctaText?.show()
                binding?.ctaText?.setText(R.string.confirm_receipt)
                // The listener captures this item directly, so the posted event carries its
                // uniqueId without using a view tag.
                binding?.ctaText?.setOnClickListener { onAttachClick(data, it) }
            }

            // incomplete, can be bought
            2 -> {
                setInactiveTint()

                binding?.applyButton?.gone()
                binding?.cardNumber?.text = data.serialNumber
                binding?.lastTxnTime?.gone()
                binding?.cardState?.show()
                binding?.cardState?.setText(R.string.incomplete)
                binding?.cardState?.setTextColor(ThemeColors.getColorCompat(R.color.cherry_red))
                // The tag must be set here because onBuyClick reaches navigateToApply, which reads
                // the id from the view tag.
                binding?.ctaText?.tag = data.uniqueId
                binding?.ctaText?.show()
                binding?.ctaText?.setText(R.string.buy_taltazo)
                binding?.ctaText?.setOnClickListener { onBuyClick(it) }
            }
        }
    }

    private fun bindStatusMessage(data: TaltaZo) {
        // The message shows only when the buy_taltazo_flow flag is on and the text is non-blank; a
        // null or blank message, or the flag off, hides the view.
        if (FeatureManager.getInstance().isFeatureEnabled("buy_taltazo_flow")) {
            data.statusMessage
                ?.takeIf { it.isNotBlank() }
                ?.let { statusMessage ->
                    binding?.statusMessage?.text = statusMessage
                    binding?.statusMessage?.background?.tintWithPrimary()
                    binding?.statusMessage?.show()
                } ?: binding?.statusMessage?.gone()
        } else {
            binding?.statusMessage?.gone()
        }
    }

    /**
     * Sets black icons and text for an active card; setInactiveTint is the grey counterpart, and a
     * blocked active card gets both in turn.
     */
    private fun setActiveTint() {
        binding?.vehicleImage?.setImageResource(R.drawable.ic_truck_icon_black)
        binding?.cardImage?.setImageResource(R.drawable.ic_toll_icon_black)
        binding?.vehicleNumber?.setTextColor(ThemeColors.getColorCompat(R.color.listprimary_black))
        binding?.cardNumber?.setTextColor(ThemeColors.getColorCompat(R.color.listprimary_black))
        binding?.cardBalance?.setTextColor(ThemeColors.getColorCompat(R.color.listprimary_black))
    }

    private fun setInactiveTint() {
        binding?.vehicleImage?.setImageResource(R.drawable.ic_truck_icon_grey)
        binding?.cardImage?.setImageResource(R.drawable.ic_toll_icon_grey)
        binding?.vehicleNumber?.setTextColor(ThemeColors.getColorCompat(R.color.smalltext_lightgrey))
        binding?.cardNumber?.setTextColor(ThemeColors.getColorCompat(R.color.smalltext_lightgrey))
        binding?.cardBalance?.setTextColor(ThemeColors.getColorCompat(R.color.smalltext_lightgrey))
    }

    private fun onBuyClick(view: View) {
        navigateToApply(view)
    }

    private fun onAttachClick(data: TaltaZo, view: View) {
        // Posts an open_attach_taltazo_dialog event to any subscriber on the default bus; the row
        // itself opens no dialog.
        EventBus.getDefault().post(TaltazoEvent("open_attach_taltazo_dialog", data.uniqueId))
    }

    private fun onItemClick(view: View) {
        // Only status 11 rows open the detail screen; taps on rows in any other status, or before
        // any bind, do nothing.
        when (currentTag?.status) {
            11 ->
                activityNavigator.openTaltazoDetail(itemView.context, currentTag?.uniqueId)
        }
    }

    private fun bindVehicleNumber(data: TaltaZo) {
        // This is skipped when the binding is null. The vehicle looked up by assignedTo takes
        // precedence, and the item's own number is shown if that lookup returns null.
        binding?.vehicleNumber?.let {
            val vehicleById = VehicleFragmentDataManager.getInstance().getVehicleById(data.assignedTo)
            it.text = vehicleById?.vehicleNumber ?: data.vehicleNumber
        }
    }
}
