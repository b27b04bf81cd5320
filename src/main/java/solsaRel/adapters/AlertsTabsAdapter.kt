/*
 * Supplies one fragment per tab name for a ViewPager2.
 */
package solsaRel.adapters

import alerts.subscriptions.ui.AlertsFragment
import alerts.subscriptions.ui.SubscriptionFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.colors.getStringResource
import com.ixlevio.R

class AlertsTabsAdapter(
    private val tabsNameList: ArrayList<String>,
    fragmentActivity: Fragment
) :
    FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return tabsNameList.size
    }
    override fun createFragment(position: Int): Fragment {
        // Only a tab whose label equals the passbook alerts string gets AlertsFragment. Every
        // other label, including an unexpected one, gets SubscriptionFragment.
        return if (tabsNameList[position] == getStringResource(R.string.passbook_alerts))
            AlertsFragment()
        else SubscriptionFragment()
    }
}
