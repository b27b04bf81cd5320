package landing

import android.widget.ArrayAdapter
import app.ui.sheet.PopupAnchor

/**
 * Fills a [PopupAnchor] tab bar from a list of items: one tab per item, with the id, type, title,
 * subtitle and colour the subclass reads from it, and the subclass's listener on each tab. The
 * bar's events go to [onTabBarEvent]. Subclasses name some hooks in two ways
 * ([setTabListener] / [attachTabListeners], [createDropDownAdapter] / [createAdapter],
 * [getTabIcon] / [getTabBadgeCount], [refreshTabs] / [clearAdapters]); each pair is one hook.
 */
abstract class FilterPopupController<T>(tabList: List<T?>, private val tabsBar: PopupAnchor) {

    private var tabItems: List<T?> = tabList

    abstract fun getTabType(tab: T?): Byte

    abstract fun getTabId(tab: T?): Int

    abstract fun getTabName(tab: T?): String

    abstract fun getTabSubTitle(tab: T?): String

    abstract fun getTabColor(tab: T?): Int

    open fun getTabIcon(tab: T?): Int = getTabBadgeCount(tab)

    open fun getTabBadgeCount(tab: T?): Int = 0

    /** Puts the subclass's selection listener on a newly added tab. */
    open fun setTabListener(tab: PopupAnchor.Tab?) {}

    open fun attachTabListeners(tab: PopupAnchor.Tab?) = setTabListener(tab)

    open fun createDropDownAdapter(list: List<T>?): ArrayAdapter<T>? = createAdapter(list)

    open fun createAdapter(tabs: List<T>?): ArrayAdapter<T>? = null

    /** Runs after the tabs were built anew by [setTabs]. */
    open fun refreshTabs() = clearAdapters()

    open fun clearAdapters() {}

    open fun setTabCallback(callback: PopupAnchor.Callback?) {
        tabsBar.setCallback(callback)
    }

    open fun onTabBarEvent(event: PopupAnchor.TabBarEvent?) {}

    /** Adds one tab per item to the bar, in list order. */
    fun setupTabs() {
        setTabCallback(PopupAnchor.Callback { onTabBarEvent(it) })
        tabItems.forEach { item ->
            val tab = tabsBar.addTab(
                getTabId(item),
                getTabType(item),
                getTabName(item),
                getTabSubTitle(item),
                getTabColor(item)
            )
            attachTabListeners(tab)
        }
    }

    /** Replaces the bar's tabs with one per item of [tabs]. */
    fun setTabs(tabs: List<T?>) {
        tabItems = tabs
        tabsBar.removeAllTabs()
        setupTabs()
        refreshTabs()
    }
}
