/*
 * Converts a file-scheme Uri to a File, throwing IllegalArgumentException for any other scheme or
 * a null path.
 */
package app.uri

import android.net.Uri
import java.io.File

fun Uri.toFile(): File {
    require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
    return File(requireNotNull(path) { "Uri path is null: $this" })
}
