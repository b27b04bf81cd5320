/*
 * Connects a list of ActionableTab to a PopupAnchor tab bar through FilterPopupController, which
 * builds the tabs when init calls setupTabs. The getter overrides read each tab's fields and fall
 * back to defaults when a tab is null. Selecting a tab marks it as selected and passes its id to
 * the fragment's onFilterSelected. There is no drop-down adapter, and refreshTabs and
 * setTabCallback do nothing. selectTab lets callers pick a tab by id, and falls back to the first
 * tab when no tab has that id.
 */
package actionable.tabs

import android.widget.ArrayAdapter
import app.maintenance.MaintenanceFragment
import app.ui.sheet.PopupAnchor
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import landing.FilterPopupController

class ActionableTabsAdapter(actionableTabList: List<ActionableTab?>, customTabsBar: PopupAnchor,
                            val actionableListener:MaintenanceFragment) : FilterPopupController<ActionableTab>(actionableTabList, customTabsBar) {
    /**
     * Both fields are declared above init, so they are already assigned when setupTabs runs.
     */
    private val actionableTabs: List<ActionableTab?> = actionableTabList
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
        // A null tab gets the black_alpha_50 color.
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
                // If there is no tab, id 0 is passed on.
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
     * If getTab finds no tab with tabId, the id of the first list entry is used instead. A null
     * first entry maps to id 0 through getTabId, and an empty list makes first() throw
     * NoSuchElementException.
     */
    fun selectTab(tabId: Int) {
        var tab = customTabsBar.getTab(tabId)
        if (tab == null) {
            tab = customTabsBar.getTab(getTabId(actionableTabs.first()))
        }
        customTabsBar.selectTab(tab)
        customTabsBar.scrollToTab(tab)
    }
}
