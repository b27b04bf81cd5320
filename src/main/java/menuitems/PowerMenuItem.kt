package menuitems

import android.graphics.drawable.Drawable

/** A row of a power menu: an optional icon and its title. */
class PowerMenuItem(val icon: Drawable?, val title: String)
