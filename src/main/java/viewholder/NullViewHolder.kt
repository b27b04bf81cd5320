package viewholder

import android.view.View
import app.viewholder.BaseViewHolder

/** The row a list shows in place of an item it has none for; it has nothing to bind. */
class NullViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView)
