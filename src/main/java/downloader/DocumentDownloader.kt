/*
 * Copies each attachment into a shared_documents folder in the cache on a background thread, then
 * hands FileProvider URIs for the copies to the system chooser. Web addresses are read over HTTP
 * and other URIs through the content resolver. Sharing and error toasts are posted back to the
 * main looper. Any exception on any attachment cancels the whole share and shows only its message.
 */
package downloader

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import app.util.ToastUtils
import com.ixlevio.documents.models.Document
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the attachments of [document] at [uris] into the app's cache (web addresses are
 * downloaded, local ones copied) and offers them to the share sheet.
 */
class DocumentDownloader(
    private val context: Context,
    private val document: Document,
    private val uris: List<Uri>
) {
    private val authority = "com.sragconnect1.provider"

    fun start() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val dir = File(context.cacheDir, "shared_documents").apply { mkdirs() }
                // The file name is the URI's last path segment cut to its final name part, so a
                // segment "a/b.pdf" gives "b.pdf"; an empty name, "." or ".." falls back to
                // document_<id>_<index>, e.g. document_42_0 for the first attachment of document
                // 42.
                val files = uris.mapIndexed { index, uri ->
                    val name = uri.lastPathSegment?.let { File(it).name }
                        ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                        ?: "document_${document.id}_$index"
                    val target = File(dir, name)
                    val input = if (uri.scheme == "http" || uri.scheme == "https") {
                        (URL(uri.toString()).openConnection() as HttpURLConnection).inputStream
                    } else {
                        context.contentResolver.openInputStream(uri)
                    }
                    input?.use { source -> target.outputStream().use { source.copyTo(it) } }
                    FileProvider.getUriForFile(context, authority, target)
                }
                main.post { share(files) }
            } catch (e: Exception) {
                main.post { ToastUtils.showToast(e.message) }
            }
        }.start()
    }

    /**
     * One file goes out as ACTION_SEND with a single stream; any other count, zero included, goes
     * as ACTION_SEND_MULTIPLE with a list.
     */
    private fun share(files: List<Uri>) {
        val intent = if (files.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, files.first())
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files))
        }
        intent.type = "image/*"
        // Lets the chosen app read the FileProvider URIs; NEW_TASK is needed because the context
        // need not be an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
