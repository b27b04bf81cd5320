package app.menuitem

/** A row of a list item's menu: its title and the action the screen runs when it is picked. */
data class MenuItemModel(
    val id: Int?,
    val title: String,
    val actionName: String
)
