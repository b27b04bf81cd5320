/*
 * Shows paginated subscription cards with the name, entity type and count, and details, plus a
 * per-row overflow menu offering edit and delete. The two menu items and the popup are built
 * lazily once and shared by every row, so the popup reports clicks to onMenuItemClickListener
 * without knowing the row. Before opening the popup, a row passes its subscription to
 * subscriptionMenuOpenedListener, so the caller learns which subscription the next menu click
 * concerns. Tapping the card itself goes to subscriptionClickListener.
 */
package solsaRel.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSubscriptionCardsBinding
import menuadapter.MenuBaseAdapter as MenuItemBase
import menuadapter.OnMenuItemClickListener as MenuItemClickListener
import app.menuitem.MenuItemAdapter
import app.menuitem.MenuItemModel
import app.ui.colors.capitalize
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.setTextOrHide
import app.ui.colors.setVisible
import app.ui.colors.show
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.solsaRel.model.Subscription
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.customviews.powermenu.CustomPowerMenu
import com.ixlevio.common.customviews.powermenu.PowerMenuAnimation

class SubscriptionsAdapter(
    private var subscriptionMenuOpenedListener: (Subscription) -> Unit,
    private var subscriptionClickListener: (Subscription) -> Unit,
    private val onMenuItemClickListener: MenuItemClickListener<MenuItemModel>
) : PaginatedAdapter<Subscription>() {

    /**
     * Both items have a null id and differ only by title and actionName.
     */
    private val editItem: MenuItemModel by lazy {
        MenuItemModel(
            id = null,
            title = getStringResource(R.string.edit_text).capitalize(),
            actionName = "SUBSCRIPTION_EDIT"
        )
    }
    private val deleteItem: MenuItemModel by lazy {
        MenuItemModel(
            id = null,
            title = getStringResource(R.string.delete).capitalize(),
            actionName = "SUBSCRIPTION_DELETE"
        )
    }
    /**
     * Built on first access with the application context and both items. The item click listener
     * is fixed at build time.
     */
    private val powerMenu: CustomPowerMenu<*, out MenuItemBase<*>> by lazy {
        CustomPowerMenu.Builder(LocoApplication.getInstance(), MenuItemAdapter())
            .setShowBackground(false)
            .setAnimation(PowerMenuAnimation.SHOWUP_TOP_RIGHT)
            .setOnMenuItemClickListener(onMenuItemClickListener)
            .addItem(editItem)
            .addItem(deleteItem)
            .build()
    }

    /**
     * Touching powerMenu here builds it if no menu has been opened yet.
     */
    fun closePowerMenu() {
        powerMenu.dismiss()
    }

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_subscription_cards
    }

    override fun createViewHolder(
        position: Int,
        viewType: View,
        parent: ViewGroup
    ): BaseViewHolder<Subscription> {
        // Inflates a fresh binding without attaching it, since RecyclerView adds the row itself.
        // The position and view arguments are not used.
        return SubscriptionViewHolder(
            ItemSubscriptionCardsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(holder: BaseViewHolder<Subscription>, position: Int) {
        holder.bind(getItem(position))
    }

    inner class SubscriptionViewHolder(
        val binding: ItemSubscriptionCardsBinding
    ) : BaseViewHolder<Subscription>(binding.root) {
        override fun bind(subscription: Subscription) {
            binding.alertNameTv.text = subscription.alertName

            // With an entity type, the title shows it through the str_colon format. Without one,
            // the title view is hidden.
            subscription.alertNotificationTopic?.entityType?.let {
                binding.entityCountTitleTv.show()
                binding.entityCountTitleTv.text = String.format(
                    binding.root.context.getString(R.string.str_colon),
                    it
                )
            } ?: binding.entityCountTitleTv.hide()

            binding.entityCountTv.setTextOrHide(
                subscription.alertNotificationTopic?.entityCount?.toString()
            )

            binding.subscriptionsDetailTitleTv.text = String.format(
                binding.root.context.getString(R.string.str_colon),
                binding.root.context
                    .getString(R.string.details)
            )
            // The details title is shown only when alertDetails is non-null and non-empty.
            binding.subscriptionsDetailTitleTv.setVisible(subscription.alertDetails.isNullOrEmpty().not())
            binding.subscriptionsDetailTv.setTextOrHide(subscription.alertDetails)
            // The click lambda captures this bind's subscription, so it is set again each time a
            // recycled holder is bound.
            binding.root.setOnClickListener { onItemClick(subscription, it) }
            setupMenuButton()
        }

        private fun onItemClick(subscription: Subscription, view: View) {
            subscriptionClickListener.invoke(subscription)
        }

        override fun onRecycled() {

        }

        private fun setupMenuButton() {
            binding.menuButton.setOnClickListener { onMenuClick(it) }
        }



        private fun onMenuClick(view: View) {
            val position = bindingAdapterPosition
            // NO_POSITION occurs when the row is being removed or its position is not yet known,
            // and then no menu opens.
            if (position == RecyclerView.NO_POSITION) return
            // The subscription is reported before the popup shows, so it is already known by the
            // time a menu item is clicked.
            subscriptionMenuOpenedListener.invoke(getItem(position))
            // Asks the shared menu's list view to lay out again before the popup is anchored under
            // the tapped button.
            powerMenu.getMenuListView().requestLayout()
            powerMenu.showAsDropDown(view)
        }
    }
}
