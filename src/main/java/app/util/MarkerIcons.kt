/*
 * Both public methods draw the drawable onto a new bitmap at its intrinsic size through render,
 * then wrap that bitmap for the map. They differ only in the tint they pass.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.ixlevio.common.application.LocoApplication

/**
 * Map marker icons from drawable resources (vector and shape drawables included, which
 * BitmapDescriptorFactory.fromResource cannot read). The alternate icon is the same drawable in
 * the brand colour.
 */
object MarkerIcons {

    fun getIcon(drawableId: Int): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(render(drawableId, null))

    fun getAlternateIcon(drawableId: Int): BitmapDescriptor =
        BitmapDescriptorFactory.fromBitmap(render(drawableId, ThemeColors.getBrandColor()))

    private fun render(drawableId: Int, tint: Int?): Bitmap {
        val context = LocoApplication.getInstance()
        // mutate gives this drawable its own state, so the colour filter does not tint other uses
        // of the same resource. The !! throws when no drawable comes back for the id.
        val drawable = ContextCompat.getDrawable(context, drawableId)!!.mutate()
        // SRC_IN keeps the drawable's alpha and replaces its colours, giving the same shape in one
        // flat colour.
        tint?.let { drawable.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
        // A drawable with no intrinsic size reports -1 here. It gets 1 instead, because
        // createBitmap rejects a width or height of zero or less.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }
}
