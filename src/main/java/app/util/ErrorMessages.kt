package app.util

import android.net.Uri
import android.webkit.MimeTypeMap
import com.ixlevio.common.application.LocoApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Builds the multipart parts the upload calls send. */
object ErrorMessages {

    /**
     * The file behind [uri] (a content or file URI) as a form part named [name], with its MIME type
     * and file name; null when the file cannot be read.
     */
    @JvmStatic
    fun createFilePart(name: String, uri: Uri): MultipartBody.Part? {
        val resolver = LocoApplication.getAppContext().contentResolver
        val bytes = try {
            resolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        } ?: return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val mimeType = resolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: "application/octet-stream"
        val fileName = uri.lastPathSegment?.substringAfterLast('/') ?: "attachment"
        return MultipartBody.Part.createFormData(name, fileName, bytes.toRequestBody(mimeType.toMediaTypeOrNull()))
    }
}
