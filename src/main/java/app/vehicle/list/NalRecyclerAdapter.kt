package app.vehicle.list

import android.view.LayoutInflater
import app.ui.sheet.PopupAnchor
import callbacks.FilterClickListener
import com.ixlevio.common.model.ActionableTab

/**
 * The vehicle list's filter tabs (all, running, stopped, …): one tab per filter item on the tab
 * bar. The id of the tab picked goes to the listener's onFilterSelected, the one left to its
 * onFilterDismissed; the selection already on the bar when the tabs are (re)built is reported too.
 */
class NalRecyclerAdapter(
    private var listener: FilterClickListener?,
    private var tabsBar: PopupAnchor?,
    filters: List<ActionableTab>,
    inflater: LayoutInflater
) {

    private var filters: List<ActionableTab> = filters

    private val tabListener = object : PopupAnchor.TabSelectionListener {
        override fun onTabSelected(selectedTab: PopupAnchor.Tab?) {
            selectedTab ?: return
            selectedTab.showSelected()
            listener?.onFilterSelected(selectedTab.tabId())
        }

        override fun onTabUnselected(selectedTab: PopupAnchor.Tab?) {
            selectedTab ?: return
            selectedTab.showUnselected()
            listener?.onFilterDismissed(selectedTab.tabId())
        }

        override fun onTabReselected(selectedTab: PopupAnchor.Tab?) {}
    }

    init {
        showTabs()
    }

    /** Rebuilds the tabs from [list] (new counts), keeping the selected filter. */
    fun updateList(list: List<ActionableTab>) {
        filters = list
        showTabs()
    }

    /** Selects the filter tab whose id is [filterId], as a tap on it would. */
    fun applyFilter(filterId: Byte) {
        val bar = tabsBar ?: return
        bar.getTab(filterId.toInt())?.let { bar.selectTab(it) }
    }

    fun release() {
        tabsBar?.getTabs()?.forEach { it.setSelectionListener(null) }
        tabsBar = null
        listener = null
    }

    private fun showTabs() {
        val bar = tabsBar ?: return
        val selectedId = bar.getSelectedTab()?.tabId()
        bar.removeAllTabs()
        filters.forEach { filter ->
            bar.addTab(
                filter.id,
                filter.type,
                filter.name.orEmpty(),
                filter.subTitle.orEmpty(),
                filter.color
            ).setSelectionListener(tabListener)
        }
        val tab = selectedId?.let { bar.getTab(it) } ?: bar.getSelectedTab() ?: return
        if (tab === bar.getSelectedTab()) {
            tab.showSelected()
            listener?.onFilterSelected(tab.tabId())
        } else {
            bar.selectTab(tab)
        }
    }
}
