package app.ui.sheet

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout

/**
 * The filter tabs of a list screen, laid into an anchor view: a TabLayout (one tab each), a
 * HorizontalScrollView (a row inside it) or any other ViewGroup (the tabs themselves). Each tab
 * shows a title and a subtitle in its colour and carries an id and a type. One tab is selected at
 * a time; its listener hears when it is selected, left or tapped again, and so does the bar's
 * [Callback].
 */
class PopupAnchor(private val context: Context?, private val anchor: ViewGroup?) {

    private val tabs = mutableListOf<Tab>()

    /** The context the tab views are made in: the anchor's, else the one given. */
    private val tabContext: Context by lazy { anchor?.context ?: requireNotNull(context) }
    private var selectedTab: Tab? = null
    private var callback: Callback? = null

    /** A position asked for before the tabs were added; selected as soon as that tab exists. */
    private var pendingPosition: Int? = null

    private val row: ViewGroup? = when (anchor) {
        null, is TabLayout -> null
        is HorizontalScrollView -> LinearLayout(anchor.context).apply {
            orientation = LinearLayout.HORIZONTAL
            anchor.removeAllViews()
            anchor.addView(this)
        }
        else -> anchor
    }

    init {
        (anchor as? TabLayout)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabs.getOrNull(tab.position)?.takeIf { it !== selectedTab }?.let { selectTab(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                tabs.getOrNull(tab.position)?.let { selectTab(it) }
            }
        })
    }

    /** Adds a tab at the end of the bar and returns it. */
    fun addTab(id: Int, type: Byte, title: String, subTitle: String, @ColorRes color: Int): Tab {
        val tab = Tab(tabs.size, id, type, title, subTitle, color)
        tabs.add(tab)
        val tabLayout = anchor as? TabLayout
        if (tabLayout != null) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(tab.view), false)
        } else {
            tab.view.setOnClickListener { selectTab(tab) }
            row?.addView(tab.view)
        }
        tab.showUnselected()
        if (pendingPosition == tab.position) {
            pendingPosition = null
            selectTab(tab)
        }
        return tab
    }

    fun removeAllTabs() {
        tabs.clear()
        selectedTab = null
        (anchor as? TabLayout)?.removeAllTabs() ?: row?.removeAllViews()
    }

    fun getTabs(): List<Tab> = tabs

    /** The tab with this id, or null. */
    fun getTab(id: Int): Tab? = tabs.firstOrNull { it.tabId() == id }

    fun getSelectedTab(): Tab? = selectedTab

    /**
     * Selects [tab]: the one selected before hears it was left, [tab] that it was selected (or
     * selected again). A null tab changes nothing.
     */
    fun selectTab(tab: Tab?) {
        tab ?: return
        val previous = selectedTab
        selectedTab = tab
        if (previous === tab) {
            tab.listener?.onTabReselected(tab)
        } else {
            previous?.let { it.listener?.onTabUnselected(it) }
            tab.listener?.onTabSelected(tab)
            (anchor as? TabLayout)?.getTabAt(tab.position)?.let { if (!it.isSelected) it.select() }
        }
        callback?.onTabBarEvent(TabBarEvent(tab, previous))
    }

    /** Selects the tab at [position], now or when it is added. */
    fun setPosition(position: Int) {
        val tab = tabs.getOrNull(position)
        if (tab == null) pendingPosition = position else selectTab(tab)
    }

    /** Scrolls the bar so that [tab] is in view. */
    fun scrollToTab(tab: Tab?) {
        tab ?: return
        val scrollView = anchor as? HorizontalScrollView ?: return
        scrollView.post { scrollView.smoothScrollTo(tab.view.left, 0) }
    }

    /** Moves the bar's indicator under [tab] (a TabLayout's own indicator) and brings it into view. */
    fun updateIndicator(tab: Tab?) {
        tab ?: return
        (anchor as? TabLayout)?.setScrollPosition(tab.position, 0f, true)
        scrollToTab(tab)
    }

    fun setFilterVisible(visible: Boolean) {
        anchor?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** One filter tab of the bar. */
    inner class Tab internal constructor(
        val position: Int,
        private val id: Int,
        val type: Byte,
        val title: String,
        val subTitle: String,
        @ColorRes val color: Int
    ) {
        internal var listener: TabSelectionListener? = null

        private val titleView = TextView(tabContext).apply {
            text = title
            setTypeface(typeface, Typeface.BOLD)
        }
        private val subTitleView = TextView(tabContext).apply {
            text = subTitle
            visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
        }

        val view: View = LinearLayout(tabContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(2 * padding, padding, 2 * padding, padding)
            addView(titleView)
            addView(subTitleView)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun tabId(): Int = id

        fun setSelectionListener(listener: TabSelectionListener?) {
            this.listener = listener
        }

        /** The same as [setSelectionListener]. */
        fun addTabListener(listener: TabListener?) = setSelectionListener(listener)

        /** Filled in the tab's colour, with white text. */
        fun showSelected() {
            val tabColor = colorOf(color)
            view.setBackgroundColor(tabColor)
            titleView.setTextColor(Color.WHITE)
            subTitleView.setTextColor(Color.WHITE)
        }

        /** No fill, text in the tab's colour. */
        fun showUnselected() {
            val tabColor = colorOf(color)
            view.setBackgroundColor(Color.TRANSPARENT)
            titleView.setTextColor(tabColor)
            subTitleView.setTextColor(tabColor)
        }

        fun applySelectedStyle() = showSelected()

        fun applyUnselectedStyle() = showUnselected()

        private fun colorOf(@ColorRes colorRes: Int): Int =
            if (colorRes == 0) Color.BLACK else ContextCompat.getColor(view.context, colorRes)
    }

    interface TabSelectionListener {
        fun onTabSelected(selectedTab: Tab?)
        fun onTabUnselected(selectedTab: Tab?)
        fun onTabReselected(selectedTab: Tab?)
    }

    /** The same listener under the name some controllers use. */
    interface TabListener : TabSelectionListener

    /** A selection on the bar: the tab now selected and the one before it (null at first). */
    class TabBarEvent(val tab: Tab, val previousTab: Tab?)

    fun interface Callback {
        fun onTabBarEvent(event: TabBarEvent)
    }
}
