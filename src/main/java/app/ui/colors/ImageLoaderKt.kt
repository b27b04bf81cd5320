/*
 * Loads remote images into ImageViews by one of two paths: the first three extensions hand the URL
 * to Glide, and loadImageWithCallback goes through loadWithCoil, which builds a Coil loader with
 * an SVG decoder. The Coil path either draws the result into the view or passes it to an
 * ImageLoadCallback.
 */
package app.ui.colors

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

import image.ImageLoadCallback
import image.RemoteImageUrl

import imaging.ImageUrlResolver

import coil.target.Target
import coil.request.CachePolicy
import coil.ImageLoader
import coil.ComponentRegistry
import coil.request.ImageRequest
import coil.decode.Decoder
import coil.decode.SvgDecoder

public fun ImageView.loadImage(url: String?) {
    Glide.with(context).load(url).into(this)
}

public fun ImageView.loadImageWithPlaceholder(url: String?, placeholder: Int) {
    Glide.with(context).load(url).placeholder(placeholder).into(this)
}

/**
 * The URL is trimmed and wrapped in RemoteImageUrl before Glide sees it; placeholder 0 and a null
 * listener are the defaults.
 */
public fun ImageView.loadImageWithListener(url: String, placeholder: Int = 0, requestListener: RequestListener<Drawable>? = null) {
    Glide.with(context)
        .load(RemoteImageUrl(url.trim()))
        .placeholder(placeholder)
        .listener(requestListener)
        .into(this)
}

fun ImageView.loadImageWithCallback(
    url: String?,
    isInverse: Boolean? = false,
    callback: ImageLoadCallback? = null
) {
    // Every call on this path registers an SvgDecoder, so the loader can decode SVG sources.
    loadWithCoil(
        view = this,
        url = url,
        isInverse = isInverse,
        callback = callback,
        decoder = SvgDecoder(context)
    )
}

private fun loadWithCoil(
    view: ImageView,
    url: String?,
    isInverse: Boolean?,
    callback: ImageLoadCallback?,
    decoder: Decoder?
) {
    // A null or empty URL returns at once, so neither the view nor the callback hears anything.
    if (url.isNullOrEmpty()) return
    // A fresh ImageLoader is built on every call, with the disk cache disabled.
    val loaderBuilder = ImageLoader.Builder(view.context)
    val registryBuilder = ComponentRegistry.Builder()
    if (decoder != null) {
        registryBuilder.add(decoder)
    }
    val imageLoader = loaderBuilder
        .componentRegistry(registryBuilder.build())
        .diskCachePolicy(CachePolicy.DISABLED)
        .build()
    // The request data is whatever ImageUrlResolver.resolve returns for the URL and the isInverse
    // flag.
    val requestBuilder = ImageRequest.Builder(view.context)
        .data(ImageUrlResolver.resolve(url, isInverse))
    // With a callback the result goes to it, otherwise straight into the view
    if (callback != null) {
        requestBuilder.target(object : Target {
            // The start event is ignored, so no placeholder reaches the callback.
            override fun onStart(placeholder: Drawable?) = Unit
            override fun onSuccess(result: Drawable) {
                callback.onSuccess(result)
            }

            override fun onError(error: Drawable?) {
                callback.onFailure(error)
            }
        })
    } else {
        requestBuilder.target(view)
    }
    // Enqueue runs the request asynchronously and returns at once.
    imageLoader.enqueue(requestBuilder.build())
}
