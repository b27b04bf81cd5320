/*
 * Shows an alerts page and a subscriptions page in a ViewPager2 with tabs, and refreshes the
 * visible page on swipe-down. The binding is inflated in onCreateView, and the swipe listener is
 * attached in onViewCreated. The tabs are built by refresh() once the fragment is resumed. Tab
 * selection updates selectedTabIndex, which refreshCurrentTab reads, and notifies
 * LandingActivity's controller.
 */
package alerts.subscriptions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import solsaRel.adapters.AlertsTabsAdapter
import app.binding.FragmentAlertsAndSubsBinding
import app.landing.Refreshable
import app.ui.colors.setTabTypeface
import app.ui.colors.setTabsVisible
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R
import com.ixlevio.landing.landingdashboard.LandingActivity
import features.FeatureManager
import com.ixlevio.common.base.BaseFragment

class AlertsAndSubscriptionFragment : BaseFragment(), OnTabSelectedListener, Refreshable {

    companion object {
        fun isAlertsEnabled(): Boolean {
            return AlertsFragment.isEnabled() && FeatureManager.getInstance().isFeatureEnabled("alerts")
        }

        fun newInstance(): AlertsAndSubscriptionFragment {
            return AlertsAndSubscriptionFragment()
        }
    }

    lateinit var binding: FragmentAlertsAndSubsBinding
    /**
     * Only onTabSelected changes this: 0 for the first tab, 1 for any other, and 0 before any
     * selection.
     */
    var selectedTabIndex = 0
        private set

    fun getAlertsFragment(): AlertsFragment? {
        // Only the first child fragment is checked, so this returns null whenever that child is
        // not an AlertsFragment.
        return if (childFragmentManager.fragments.isNotEmpty() && childFragmentManager.fragments[0] is AlertsFragment)
            childFragmentManager.fragments[0] as AlertsFragment
        else null
    }

    private fun getSubscriptionsFragment(): SubscriptionFragment? {
        return childFragmentManager.fragments.firstOrNull { it is SubscriptionFragment } as? SubscriptionFragment
    }

    private fun setupRefreshListener() {
        binding.swipeRefresh.setOnRefreshListener {
            refreshCurrentTab()
        }
    }

    private fun setupTabs() {
        // Alerts is added first, so with both enabled it is position 0 and subscriptions is 1;
        // with only subscriptions enabled, subscriptions is position 0.
        val tabs = arrayListOf<String>()
        if (AlertsFragment.isEnabled()) {
            tabs.add(getString(R.string.passbook_alerts))
        }
        if (SubscriptionFragment.isEnabled) {
            tabs.add(getString(R.string.subscriptions))
        }

        binding.viewPager.adapter = AlertsTabsAdapter(tabs, this)

        TabLayoutMediator(binding.alertsSubscriptionTab, binding.viewPager) { tab: Tab, position: Int ->
            tab.text = tabs[position]
        }.attach()

        // The tab strip is shown only when there are at least two pages.
        binding.alertsSubscriptionTab.setTabsVisible(tabs.size > 1)

        (binding.viewPager.adapter as? FragmentStateAdapter)?.getItemId(binding.viewPager.currentItem)

        // The listener is added after attach() has already selected the first tab, so position 0
        // gets its selected typeface directly.
        binding.alertsSubscriptionTab.addOnTabSelectedListener(this)
        binding.alertsSubscriptionTab.setTabTypeface(true, 0)
    }

    override fun onTabReselected(tab: Tab) {
    }

    override fun onTabUnselected(tab: Tab) {
        binding.alertsSubscriptionTab.setTabTypeface(false, tab.position)
    }

    private fun refreshCurrentTab() {
        // Index 0 refreshes alerts when the alerts page is present; otherwise subscriptions are
        // refreshed. If the child fragment is not found, nothing happens.
        if (selectedTabIndex == 0 && AlertsFragment.isEnabled()) {
            getAlertsFragment()?.resetAndRefresh()
        } else {
            getSubscriptionsFragment()?.refresh()
        }
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    fun hideRefreshing() {
        // refreshCurrentTab never stops the swipe spinner, so it keeps spinning until this is
        // called.
        binding.swipeRefresh.setRefreshing(false)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is assigned first because every other member reads this lateinit field, and
        // reading it earlier throws.
        binding = FragmentAlertsAndSubsBinding.inflate(inflater, container, false)

        setHasOptionsMenu(true)
        return setupUI(inflater, container, R.layout.fragment_alerts_and_subs)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    // Tabs are built only once, the first time this screen becomes the current one.
    override fun refresh() {
        // launchWhenResumed waits until the fragment is resumed, so a call made while paused runs
        // later.
        lifecycleScope.launchWhenResumed {
            if (binding.viewPager.adapter == null) {
                setupTabs()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefreshListener()
    }

    override fun getScreenName(): String {
        return "Alerts and subscription"
    }

    override fun onTabSelected(tab: Tab) {
        binding.alertsSubscriptionTab.setTabTypeface(true, tab.position)
        // Selecting position 1 calls updateTabState(false) and stores 1, while position 0 skips
        // that call and stores 0. The controller calls are skipped when the host is not a
        // LandingActivity.
        selectedTabIndex = if (tab.position == 0) 0 else {
            (requireActivity() as? LandingActivity)?.landingController?.updateTabState(false)
            1
        }
        (requireActivity() as? LandingActivity)?.landingController?.updateSubscriptionFab()
    }
}
