/*
 * Supplies the overflow menu's row views. getView reuses a TextView or builds one with 14dp
 * padding, then writes the item's title and, only while the item is visible, its icon at the end
 * of the row.
 */
package overflowmenu

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import menuadapter.MenuBaseAdapter

/** Draws each overflow menu row as its title, with the item's badge after it while visible. */
class OverflowMenuAdapter : MenuBaseAdapter<OverflowMenuItem>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val row = convertView as? TextView ?: TextView(parent.context).apply {
            // 14dp in pixels, for example 42 at a density of 3, which makes the gap before the
            // badge 21.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics
            ).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding / 2
        }
        row.text = item.title
        val badge = item.icon?.takeIf { item.isVisible() }
        // setCompoundDrawablesRelative draws using the drawable's own bounds, so they are set to
        // its intrinsic size first. A hidden or missing icon passes null, which clears a badge
        // left on a recycled row.
        badge?.setBounds(0, 0, badge.intrinsicWidth, badge.intrinsicHeight)
        row.setCompoundDrawablesRelative(null, null, badge, null)
        return row
    }
}
