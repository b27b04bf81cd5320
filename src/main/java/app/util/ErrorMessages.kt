package app.util

import android.net.Uri
import android.provider.OpenableColumns
import com.ixlevio.common.application.LocoApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.json.JSONObject
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object ErrorMessages {

    /**
     * The file at [uri] (content:// or file://) as a multipart part named [key], with the file's
     * name and type; null when the file cannot be read.
     */
    fun createFilePart(key: String, uri: Uri): MultipartBody.Part? {
        val resolver = LocoApplication.getAppContext().contentResolver
        val bytes = try {
            resolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        } ?: return null
        val type = resolver.getType(uri)
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: "attachment"
        return MultipartBody.Part.createFormData(key, name, bytes.toRequestBody(type?.toMediaTypeOrNull()))
    }

    /** The "message" of a JSON error body; null when the body is missing, not JSON or has none. */
    fun parseErrorMessage(errorBody: String?): String? = try {
        errorBody?.let { JSONObject(it).optString("message").ifEmpty { null } }
    } catch (e: Exception) {
        null
    }
}
