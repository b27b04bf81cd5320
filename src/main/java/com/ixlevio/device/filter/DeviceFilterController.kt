/*
 * Turns a list of ActionableTab items into tabs on a PopupAnchor bar through the
 * FilterPopupController base and passes tab selection to the dashboard list fragment. The getTab
 * overrides give null-safe defaults for each tab's color, id, name, subtitle and type, and the
 * badge count is always 0. setupTabs runs from init, after the constructor properties are
 * assigned. selectTab lets callers pick a tab by id and falls back to the first list entry.
 */
package com.ixlevio.device.filter

import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleObserver
import app.ui.sheet.PopupAnchor
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import device.dashboard.DeviceDashboardListFragment
import landing.FilterPopupController

class DeviceFilterController(
    private val actionableTabList: List<ActionableTab>,
    private val customTabsBar: PopupAnchor,
    val actionableListener: DeviceDashboardListFragment,
) : FilterPopupController<ActionableTab>(
    actionableTabList, customTabsBar
), LifecycleObserver {
    init {
        setupTabs()

    }

    /**
     * Selection restyles the tab and notifies the fragment, unselection only restyles it, and
     * reselection does nothing.
     */
    override fun attachTabListeners(tab: PopupAnchor.Tab?) {
        tab?.addTabListener(object : PopupAnchor.TabListener{
            override fun onTabSelected(tab: PopupAnchor.Tab?) {
                tab?.applySelectedStyle()
                // The tab id goes to the listener (1 assigned, 2 unassigned); a null tab as 0.
                actionableListener.onFilterSelected(tab?.tabId() ?: 0)
            }

            override fun onTabUnselected(tab: PopupAnchor.Tab?) {
                tab?.applyUnselectedStyle()
            }

            override fun onTabReselected(tab: PopupAnchor.Tab?) {
                // no-op
            }

        })
    }

    /**
     * A null item gets the semi-transparent black color resource.
     */
    override fun getTabColor(item: ActionableTab?): Int {
        return item?.color ?: R.color.black_alpha_50
    }

    override fun getTabId(tab: ActionableTab?): Int {
        return tab?.id ?: 0
    }

    override fun getTabName(item: ActionableTab?): String {
        return item?.name ?: ""
    }

    override fun getTabSubTitle(item: ActionableTab?): String {
        return item?.subTitle ?: ""
    }

    override fun getTabType(item: ActionableTab?): Byte {
        return item?.type ?: 0
    }

    override fun getTabBadgeCount(item: ActionableTab?): Int {
        return 0
    }

    /**
     * The type is looked up as a tab id on the bar, and an unknown id falls back to the first list
     * entry's tab. For example, with tabs whose ids are 1 and 2, selectTab(5) selects tab 1.
     * first() throws if actionableTabList is empty.
     */
    fun selectTab(type: Int) {
        var selectedTab = customTabsBar.getTab(type)

        if(selectedTab == null) {
            selectedTab = customTabsBar.getTab(actionableTabList.first().id)
        }

        // The tab is selected before the indicator is moved to it, so both reflect the same tab.
        customTabsBar.selectTab(selectedTab)
        customTabsBar.updateIndicator(selectedTab)
    }

    override fun clearAdapters() {
        // no-op
    }

    /**
     * No adapter is built, and null is returned to the base.
     */
    override fun createAdapter(tabs: List<ActionableTab>?): ArrayAdapter<ActionableTab>? {
        return null
    }

    override fun onTabBarEvent(event: PopupAnchor.TabBarEvent?) {
        // no-op
    }
}
