package image

import android.graphics.drawable.Drawable

/** Gets a loaded image, or the error drawable (if any) when loading failed. */
interface ImageLoadCallback {
    fun onSuccess(drawable: Drawable)

    fun onFailure(error: Drawable?)
}
