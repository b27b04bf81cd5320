/*
 * Supplies the power menu's row views. getView reuses a TextView the list hands back, or creates
 * one, and then writes the title and start icon of the item at that position.
 */
package menuitems

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import menuadapter.MenuBaseAdapter

/** Draws each [PowerMenuItem] of a power menu as one text row with its icon before the title. */
class PowerMenuItemFactory : MenuBaseAdapter<PowerMenuItem>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        // 16dp is converted to pixels by screen density; for example, 16 × 2.0 gives 32px. The gap
        // before the icon is half of that.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        // Gravity and padding are set only on a newly created row. A recycled row keeps them, and
        // only its text and icon are rewritten.
        val row = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding / 2
        }
        val item = getItem(position)
        row.text = item.title
        // A null icon clears any icon left on a recycled row.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
        return row
    }
}
