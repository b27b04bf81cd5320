/*
 * Generic view holder base that supplies an empty unbind for subclasses.
 */
package app.pdf

import android.view.View
import app.viewholder.BaseViewHolder

abstract class BaseDocumentViewHolder<T>(view: View) : BaseViewHolder<T>(view) {

    override fun unbind() {
    }

}
