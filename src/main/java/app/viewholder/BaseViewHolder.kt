package app.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a list: its adapter calls bind with the row's item, and unbind, recycle, onRecycled and onViewRecycled
 * when the row leaves the screen and is reused. Each hook does nothing unless a row overrides it.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: T) {}

    open fun unbind() {}

    open fun recycle() {}

    open fun onRecycled() {}

    open fun onViewRecycled() {}
}
