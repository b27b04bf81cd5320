package app.landing

import alerts.subscriptions.ui.AlertsAndSubscriptionFragment
import analytics.Analytics
import analytics.AnalyticsParams
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.document.DocumentCreativeFragment
import app.maintenance.MaintenanceFragment
import cards.CardListFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixlevio.R
import cydania.CydaNiaFragment
import cyvivo.CyviVoFragment
import dashboard.DashboardFragment
import device.dashboard.DeviceDashboardListFragment
import permissions.PermissionsManager
import reports3.ReportsFragment
import app.navigation.IntentNavigator

/**
 * Builds the landing screen's tabs (Dashboard, Cards, Vehicles, Reports, Vahan, Documents,
 * Maintenance, Alerts, Devices) in a ViewPager2 with a TabLayout, and holds the landing-wide views the tabs
 * drive: the "new alerts" card, the subscription button and the area for a tab's request button.
 */
class LandingActivityViewHolder(val view: View, private val fragmentManager: FragmentManager) {

    private class Tab(val name: String, val title: Int, val create: () -> Fragment)

    private val activity = view.context as FragmentActivity
    private val viewPager: ViewPager2 = view.findViewById(R.id.view_pager)
    private val tabLayout: TabLayout = view.findViewById(R.id.tab_layout)
    private val newAlertsCard: TextView = view.findViewById(R.id.new_alerts_card)
    private val subscriptionFab: FloatingActionButton = view.findViewById(R.id.subscription_fab)
    private val requestButtonContainer: FrameLayout = view.findViewById(R.id.request_button_container)

    private val alertsTabCreator: () -> Fragment = { AlertsAndSubscriptionFragment.newInstance() }

    private val tabs: List<Tab> = buildTabs()
    private var hasNewAlerts = false
    private var showNoTrackingButton = false
    private var startTime = 0L
    private var timedTab = 0

    /** The tab that has shown and not yet refreshed: it refreshes once its fragment is resumed (on screen). */
    private var refreshPending = -1

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            sendTabAnalytics()
            markStartTime()
            trackScreen()
            updateSubscriptionFab()
            updateRequestButton()
            if (tabs[position].create !== alertsTabCreator) updateNewAlertsCard(false)
            refreshPending = position
            refreshShownTab()
        }
    }

    private fun refreshShownTab() {
        val fragment = selectedFragment ?: return
        if (refreshPending != viewPager.currentItem || !fragment.isResumed) return
        refreshPending = -1
        // the menu is built anew, and LandingActivity.onCreateOptionsMenu hands the search to the shown tab
        activity.invalidateOptionsMenu()
        (fragment as? Refreshable)?.refresh()
    }

    /** The fragment of the selected tab, once the pager has created it. */
    val selectedFragment: Fragment?
        get() = fragmentManager.findFragmentByTag("f" + viewPager.currentItem)

    val currentFragment: Fragment?
        get() = selectedFragment

    init {
        viewPager.adapter = object : FragmentStateAdapter(activity) {
            override fun getItemCount() = tabs.size
            override fun createFragment(position: Int) = tabs[position].create()
        }
        viewPager.offscreenPageLimit = 1
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setText(tabs[position].title)
        }.attach()
        viewPager.registerOnPageChangeCallback(pageCallback)
        fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) = refreshShownTab()
        }, false)
        newAlertsCard.setOnClickListener {
            (currentFragment as? AlertsAndSubscriptionFragment)?.getAlertsFragment()?.scrollToPendingPosition()
            updateNewAlertsCard(false)
        }
        subscriptionFab.setOnClickListener {
            IntentNavigator().openSubscriptionAlert(activity, null, null, null)
        }
    }

    private fun buildTabs(): List<Tab> {
        val list = ArrayList<Tab>()
        list.add(Tab("dashboard", R.string.tab_dashboard) { DashboardFragment.newInstance() })
        list.add(Tab("cards", R.string.tab_cards) { CardListFragment.newInstance() })
        list.add(Tab("vehicles", R.string.tab_vehicles) { CyviVoFragment.newInstance() })
        list.add(Tab("reports", R.string.tab_reports) { ReportsFragment.newInstance(0L) })
        if (CydaNiaFragment.isVahanTabEnabled()) {
            list.add(Tab("vahan", R.string.tab_vahan) { CydaNiaFragment.createInstance() })
        }
        list.add(Tab("documents", R.string.tab_documents) { DocumentCreativeFragment() })
        list.add(Tab("maintenance", R.string.tab_maintenance) { MaintenanceFragment.newInstance() })
        if (AlertsAndSubscriptionFragment.isAlertsEnabled()) {
            list.add(Tab("alerts", R.string.tab_alerts, alertsTabCreator))
        }
        if (DeviceDashboardListFragment.isPortableDeviceEnabled()) {
            list.add(Tab("devices", R.string.tab_devices) { DeviceDashboardListFragment.create() })
        }
        return list
    }

    fun hasPagerAdapter(): Boolean = viewPager.adapter != null

    /** Selects the tab whose name (as used by "home_tab" deep links) matches, ignoring case. */
    fun selectTabByName(name: String?) {
        val index = tabs.indexOfFirst { it.name.equals(name, ignoreCase = true) }
        if (index >= 0) viewPager.setCurrentItem(index, false)
    }

    fun setBuyTaltazoText(tabName: String?) {
        selectTabByName(tabName)
    }

    /** Back from a later tab returns to the first one. */
    fun onPageResumed() {
        viewPager.currentItem = 0
    }

    fun refreshDashboardIfVisible() {
        (currentFragment as? DashboardFragment)?.refresh()
    }

    fun showTabLayout() {
        tabLayout.visibility = View.VISIBLE
    }

    fun hideTabLayout() {
        tabLayout.visibility = View.GONE
    }

    /** While search is open the pager does not swipe. */
    fun setInputLocked(locked: Boolean) {
        viewPager.isUserInputEnabled = !locked
    }

    fun markStartTime() {
        startTime = System.currentTimeMillis()
        timedTab = viewPager.currentItem
    }

    fun trackScreen() {
        Analytics.trackScreen(tabs[viewPager.currentItem].name)
    }

    /** Reports how long the current tab was shown since markStartTime. */
    fun sendTabAnalytics() {
        if (startTime == 0L) return
        Analytics.logEvent(
            "landing_tab_time",
            AnalyticsParams().put("tab", tabs[timedTab].name)
                .put("duration_ms", System.currentTimeMillis() - startTime)
        )
        startTime = 0L
    }

    /** Shows the "new alerts" card above or below the list (scrolledDown) or hides it. */
    @JvmOverloads
    fun updateNewAlertsCard(show: Boolean, scrolledDown: Boolean = false) {
        if (show) {
            newAlertsCard.setText(if (scrolledDown) R.string.new_alerts_below else R.string.new_alerts_above)
            newAlertsCard.visibility = View.VISIBLE
        } else {
            newAlertsCard.visibility = View.GONE
        }
        updateTabState(show)
    }

    /** Marks the Alerts tab with a dot while there are new alerts to see. */
    fun updateTabState(hasNew: Boolean) {
        hasNewAlerts = hasNew
        refreshTabAlertState()
    }

    fun refreshTabAlertState() {
        val index = tabs.indexOfFirst { it.create === alertsTabCreator }
        val tab = if (index >= 0) tabLayout.getTabAt(index) else null
        if (tab == null) return
        if (hasNewAlerts) tab.orCreateBadge else tab.removeBadge()
    }

    /** The add-subscription button shows on the Alerts tab's subscriptions page when allowed. */
    fun updateSubscriptionFab() {
        val alerts = currentFragment as? AlertsAndSubscriptionFragment
        val show = alerts != null && alerts.selectedTabIndex == 1 &&
                PermissionsManager.alertsSubscription == true
        subscriptionFab.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The Vehicles tab shows its request-a-device button only while its no-device screen shows. */
    fun updateNoTrackingButton(show: Boolean) {
        showNoTrackingButton = show
        updateRequestButton()
    }

    fun addRequestButton(button: View) {
        requestButtonContainer.removeAllViews()
        requestButtonContainer.addView(button)
        updateRequestButton()
    }

    private fun updateRequestButton() {
        val onVehicles = currentFragment is CyviVoFragment
        requestButtonContainer.visibility =
            if (showNoTrackingButton && onVehicles && requestButtonContainer.childCount > 0) View.VISIBLE else View.GONE
    }

    fun destroy() {
        viewPager.unregisterOnPageChangeCallback(pageCallback)
    }
}
