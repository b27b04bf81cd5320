package image

import com.bumptech.glide.load.model.GlideUrl
import imaging.ImageUrlResolver

/** An image of the server for Glide, a relative path resolved against the server's base URL. */
class RemoteImageUrl(url: String) : GlideUrl(ImageUrlResolver.resolve(url, false))
