package menuadapter

import android.widget.BaseAdapter

/**
 * List adapter behind a power menu: holds the menu items; subclasses draw each row in getView.
 */
abstract class MenuBaseAdapter<T> : BaseAdapter() {

    private val itemList: MutableList<T> = mutableListOf()

    fun addItem(item: T) {
        itemList.add(item)
        notifyDataSetChanged()
    }

    fun removeItem(item: T) {
        itemList.remove(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        itemList.clear()
        notifyDataSetChanged()
    }

    fun getItemList(): List<T> = itemList.toList()

    override fun getCount(): Int = itemList.size

    override fun getItem(position: Int): T = itemList[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
