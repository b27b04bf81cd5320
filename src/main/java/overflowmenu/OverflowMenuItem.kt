package overflowmenu

import android.graphics.drawable.Drawable

/**
 * A row of the home screen's overflow menu: its badge icon, its title and, for a third-party link,
 * the link it opens. The badge shows only while the item is visible.
 */
class OverflowMenuItem(
    val icon: Drawable?,
    val title: String,
    val url: String? = null
) {
    private var visible = true

    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun isVisible(): Boolean = visible
}
