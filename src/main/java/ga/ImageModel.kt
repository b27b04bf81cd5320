package ga

import com.bumptech.glide.load.model.GlideUrl

/** An image the app loads from its address with Glide; Glide's URL loader takes it as a [GlideUrl]. */
class ImageModel(url: String) : GlideUrl(url)
