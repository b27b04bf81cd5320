/*
 * Declares one injection method per target type, covering card settings, passbook controllers and
 * fragments, the card pager adapter, the card detail view holder and fragment, and vehicle
 * dialogs. An implementation receives each target through its own method.
 */
package app.injection

import app.vehicle.dialog.AddMoneyDialog
import app.vehicle.dialog.ChangeMobileNumberDialog
import app.vehicle.dialog.ChangeVehicleDialog
import card.detail.CardDetailViewHolder
import card.ui.CardDetailFragment
import card.ui.CardPassbookFragment
import card.ui.CardSettingFragment
import cards.CardPagerAdapter
import com.ixlevio.cards.controller.CardSettingController
import com.ixlevio.cards.passbook.CardPassbookController

interface ViewInjector {
    fun injectCardSettings(target: CardSettingController)
    /**
     * The method name differs from its target type, which is the change-mobile-number dialog.
     */
    fun injectCardBase(target: ChangeMobileNumberDialog)
    fun injectPassbook(target: CardPassbookController)
    fun injectAddMoneyDialog(target: AddMoneyDialog)
    fun injectCardPagerAdapter(target: CardPagerAdapter)
    fun injectCardSettingFragment(target: CardSettingFragment)
    fun injectChangeVehicleDialog(target: ChangeVehicleDialog)
    fun injectCardDetailViewHolder(target: CardDetailViewHolder)
    fun injectCardDetailFragment(target: CardDetailFragment)
    fun injectCardPassbookFragment(target: CardPassbookFragment)
}
