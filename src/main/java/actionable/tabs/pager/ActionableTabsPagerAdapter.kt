/*
 * Works like the other tab adapter: the FilterPopupController base builds the tabs in init, and
 * the getter overrides map ActionableTab fields, using defaults for null tabs. The differences are
 * that the listener is a FilterClickListener and the list cannot contain null entries. Selecting a
 * tab highlights it and passes its id to onFilterSelected. Unselecting only removes the highlight,
 * and reselecting does nothing. No drop-down adapter is supplied, and refreshTabs and
 * setTabCallback are no-ops.
 */
package actionable.tabs.pager

import android.widget.ArrayAdapter
import app.ui.sheet.PopupAnchor
import callbacks.FilterClickListener
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import landing.FilterPopupController

class ActionableTabsPagerAdapter(actionableTabList: List<ActionableTab>, customTabsBar: PopupAnchor,
                                 val actionableListener: FilterClickListener
) : FilterPopupController<ActionableTab>(actionableTabList, customTabsBar) {
    /**
     * Kept so selectTab can reach the bar, and declared above init so it is set before setupTabs
     * runs.
     */
    private val customTabsBar: PopupAnchor = customTabsBar

    init {
        setupTabs()
    }

    override fun getTabType(tab: ActionableTab?): Byte {
        return tab?.type ?: 0
    }

    override fun getTabId(tab: ActionableTab?): Int {
        return tab?.id ?: 0
    }

    override fun getTabName(tab: ActionableTab?): String {
        return tab?.name ?: ""
    }

    override fun getTabSubTitle(tab: ActionableTab?): String {
        return tab?.subTitle ?: ""
    }

    override fun getTabIcon(tab: ActionableTab?): Int {
        return 0
    }

    override fun getTabColor(tab: ActionableTab?): Int {
        return tab?.color ?: R.color.black_alpha_50
    }

    override fun createDropDownAdapter(list: List<ActionableTab>?): ArrayAdapter<ActionableTab>? {
        return null
    }

    override fun setTabListener(tab: PopupAnchor.Tab?) {
        tab?.setSelectionListener(object : PopupAnchor.TabSelectionListener {
            override fun onTabReselected(selectedTab: PopupAnchor.Tab?) {
            }

            override fun onTabSelected(selectedTab: PopupAnchor.Tab?) {
                selectedTab?.showSelected()
                // A null selected tab sends id 0.
                actionableListener?.onFilterSelected(selectedTab?.tabId() ?: 0)
            }

            override fun onTabUnselected(selectedTab: PopupAnchor.Tab?) {
                selectedTab?.showUnselected()
            }
        })
    }

    override fun refreshTabs() {
        return
    }
    override fun setTabCallback(callback: PopupAnchor.Callback?) {
        return
    }

    /**
     * getTab's result goes to selectTab and scrollToTab as it is, even when no tab matches tabId,
     * because there is no fallback here.
     */
    fun selectTab(tabId: Int) {
        val tab = customTabsBar.getTab(tabId)
        customTabsBar.selectTab(tab)
        customTabsBar.scrollToTab(tab)
    }
}
