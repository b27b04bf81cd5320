package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileNotFoundException

/** Reads the image behind a content or file uri; null when it cannot be opened or decoded. */
object ImageUriDecoder {
    fun decodeBitmap(context: Context, uri: Uri): Bitmap? = try {
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: FileNotFoundException) {
        null
    } catch (e: SecurityException) {
        null
    }
}
