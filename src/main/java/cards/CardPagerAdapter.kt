/*
 * Supplies the tabs of the card detail ViewPager; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
 * the visible tab reaches the resumed state.
 */
package cards

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import card.ui.CardPassbookFragment
import card.ui.CardSettingFragment
import com.ixlevio.R

/** The card detail screen's two tabs: the card's passbook, then its settings. */
class CardPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    /**
     * Position 0 is the passbook and every other position is the settings tab; each call creates a
     * fresh fragment, which the pager then saves and restores itself.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) CardPassbookFragment.create() else CardSettingFragment.create()

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (position == 0) R.string.card_tab_passbook else R.string.card_tab_settings)
}
