package image

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.ixlevio.common.application.LocoApplication

/** Downloads an image as a Bitmap in the background; the listener hears the result. */
object BitmapLoader {

    @JvmStatic
    fun loadBitmap(url: String, listener: RequestListener<Bitmap>) {
        Glide.with(LocoApplication.getContext())
            .asBitmap()
            .load(url)
            .listener(listener)
            .submit()
    }
}
