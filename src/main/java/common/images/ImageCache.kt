package common.images

import com.bumptech.glide.Glide
import com.ixlevio.common.application.LocoApplication

/** Loads an image into Glide's cache ahead of the screen that shows it. */
object ImageCache {

    @JvmStatic
    fun prefetch(url: String) {
        Glide.with(LocoApplication.getInstance()).load(url).preload()
    }
}
