/*
 * Wraps a menu adapter in a focusable popup. The Builder collects options and items, and build()
 * constructs the menu, then styles its popup and list directly. The adapter is shared, so items
 * added through the builder or the menu land in the same list the ListView shows, and items reads
 * it live. Clicks go from the ListView through menuItemClickListener, which may be replaced or
 * null at any time.
 */
package com.ixlevio.common.customviews.powermenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import menuadapter.MenuBaseAdapter
import menuadapter.OnMenuItemClickListener

/**
 * A drop-down menu: a PopupWindow holding a ListView over the given adapter. A row click goes to
 * the listener with its position and item.
 */
class CustomPowerMenu<T, E : MenuBaseAdapter<T>> private constructor(
    private val context: Context,
    private val adapter: E,
    private val showBackground: Boolean,
    private val marginX: Int = 0,
    private val marginY: Int = 0
) {

    private val menuListView: ListView = ListView(context)
    private val popupWindow: PopupWindow
    private var menuItemClickListener: OnMenuItemClickListener<T>? = null

    /**
     * The click handler reads menuItemClickListener at click time, so a listener set after
     * construction, as build() does, still receives clicks. With none set, a click does nothing.
     */
    init {
        menuListView.adapter = adapter
        menuListView.setOnItemClickListener { _, _, position, _ ->
            menuItemClickListener?.onItemClick(position, adapter.getItem(position))
        }
        // The popup is focusable, and together with isOutsideTouchable a touch outside it closes
        // it.
        popupWindow = PopupWindow(
            menuListView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isOutsideTouchable = true
    }

    fun setOnMenuItemClickListener(listener: OnMenuItemClickListener<T>?) {
        menuItemClickListener = listener
    }

    fun getMenuListView(): ListView = menuListView

    val items: List<T>
        get() = adapter.getItemList()

    fun addItem(item: T) = adapter.addItem(item)

    fun removeItem(item: T) = adapter.removeItem(item)

    fun clearItems() = adapter.clearItems()

    fun setItems(items: List<T>) {
        adapter.clearItems()
        items.forEach { adapter.addItem(it) }
    }

    /**
     * Does nothing if the popup is already showing, so a repeated call cannot dim the screen
     * twice. The margins offset the popup from the anchor.
     */
    fun showAsDropDown(anchor: View) {
        if (popupWindow.isShowing) return
        popupWindow.showAsDropDown(anchor, marginX, marginY)
        if (showBackground) dimBehind()
    }

    fun dismiss() {
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    /**
     * Must run after the popup is shown, since only then is the content's root view attached with
     * WindowManager.LayoutParams. Otherwise the cast fails and nothing is dimmed. The dim flag and
     * a 0.3 dim amount are written back through updateViewLayout.
     */
    private fun dimBehind() {
        val root = popupWindow.contentView.rootView
        val params = root.layoutParams as? WindowManager.LayoutParams ?: return
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.dimAmount = 0.3f
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.updateViewLayout(root, params)
    }

    /**
     * Builder options stay in fields until build(); addItem, unlike them, goes straight into the
     * shared adapter.
     */
    class Builder<T, E : MenuBaseAdapter<T>>(private val context: Context, private val adapter: E) {
        private var showBackground = true
        private var animation: PowerMenuAnimation? = null
        private var listener: OnMenuItemClickListener<T>? = null
        private var width: Int? = null
        private var menuRadius = 0f
        private var menuShadow = 0f
        private var animated = true
        private var marginX = 0f
        private var marginY = 0f

        fun addItem(item: T): Builder<T, E> = apply { adapter.addItem(item) }

        fun setAnimation(animation: PowerMenuAnimation): Builder<T, E> = apply { this.animation = animation }

        /** With false, no animation is applied when the menu shows or hides. */
        fun setAnimated(animated: Boolean): Builder<T, E> = apply { this.animated = animated }

        /** Offsets of the popup from its anchor, in pixels. */
        fun setMarginX(margin: Float): Builder<T, E> = apply { marginX = margin }

        fun setMarginY(margin: Float): Builder<T, E> = apply { marginY = margin }

        fun setShowBackground(show: Boolean): Builder<T, E> = apply { showBackground = show }

        fun setOnMenuItemClickListener(listener: OnMenuItemClickListener<T>?): Builder<T, E> =
            apply { this.listener = listener }

        fun setWidth(width: Int): Builder<T, E> = apply { this.width = width }

        fun setMenuRadius(radius: Float): Builder<T, E> = apply { menuRadius = radius }

        fun setMenuShadow(shadow: Float): Builder<T, E> = apply { menuShadow = shadow }

        /**
         * Margins are truncated to whole pixels here, so 12.7f becomes 12. With animation turned
         * off the style is forced to 0; with it on but no animation chosen, the popup keeps its
         * default style. A null width leaves the popup at WRAP_CONTENT.
         */
        fun build(): CustomPowerMenu<T, E> {
            val menu = CustomPowerMenu(context, adapter, showBackground, marginX.toInt(), marginY.toInt())
            menu.menuItemClickListener = listener
            if (animated) {
                animation?.let { menu.popupWindow.animationStyle = it.style }
            } else {
                menu.popupWindow.animationStyle = 0
            }
            width?.let { menu.popupWindow.width = it }
            // The white rounded background sits on the list, and clipToOutline keeps the rows
            // inside its corners. The popup's own background stays transparent so only this shape
            // shows, with menuShadow as the popup's elevation.
            menu.menuListView.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = menuRadius
            }
            menu.menuListView.clipToOutline = true
            menu.popupWindow.elevation = menuShadow
            return menu
        }
    }
}
