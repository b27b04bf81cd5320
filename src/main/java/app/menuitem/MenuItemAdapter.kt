/*
 * Builds a power menu's rows as plain TextViews with 16dp padding on every side, and reuses the
 * recycled view only when it is a TextView.
 */
package app.menuitem

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import menuadapter.MenuBaseAdapter

/** Draws each [MenuItemModel] of a power menu as one row with its title. */
class MenuItemAdapter : MenuBaseAdapter<MenuItemModel>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val context = parent.context
        // 16dp converted to pixels and truncated, e.g. 16 × 2.0 gives 32 px, 16 × 1.5 gives 24 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val row = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        row.text = getItem(position).title
        return row
    }
}
