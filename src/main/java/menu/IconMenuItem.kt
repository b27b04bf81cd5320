package menu

/** One action of a row's menu: the key the screen acts on, and the label shown for it. */
data class IconMenuItem(val key: String, val title: String)
