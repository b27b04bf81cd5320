package app.util

import android.content.Context
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageFileCreator {

    /**
     * A new empty JPEG for the camera to write into, in the cache's shared_documents directory
     * (which the app's FileProvider shares); null when it cannot be made.
     */
    fun createImageFile(context: Context): File? = try {
        val dir = File(context.cacheDir, "shared_documents").apply { mkdirs() }
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        File.createTempFile("IMG_${stamp}_", ".jpg", dir)
    } catch (e: IOException) {
        null
    }
}
