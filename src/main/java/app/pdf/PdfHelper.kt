/*
 * Helpers for showing PDF documents. A configurator extension applies viewer defaults, and two
 * lookups map an entity type to a label or a title. Other checks sort a string into an http(s) URL
 * or a storage path and derive a file name from it.
 */
package app.pdf

import android.graphics.Color
import android.net.Uri
import app.ui.colors.getStringResource
import app.ui.colors.toLowerCaseLocale
import app.util.ToastUtils
import com.github.barteksc.pdfviewer.PDFView
import com.ixlevio.R

object PdfHelper {

    /**
     * Every nullable argument falls back to the same value as its default, so passing null behaves
     * like leaving it out. A load error shows a toast built from the throwable's message. The
     * configurator has no page colour, so pageColor is not applied; pages get no spacing.
     */
    fun PDFView.Configurator.getPdfConfigurator(
        password: String? = null,
        page: Int? = 0,
        enableSwipe: Boolean? = true,
        enableAnnotationRendering: Boolean? = false,
        enableDoubletap: Boolean? = true,
        tapHandled: Boolean? = true,
        enableAntialiasing: Boolean? = true,
        pageColor: kotlin.Int? = Color.WHITE
    ): PDFView.Configurator = this.password(
        password
    ).defaultPage(page ?:0)
        .enableSwipe(enableSwipe ?: true)
        .enableAnnotationRendering(enableAnnotationRendering ?: false)
        .enableDoubletap(enableDoubletap?: true)
        .onPageError { page, t -> ToastUtils.showToast(String.format(this@getPdfConfigurator.getStringResource(R.string.error_string), t.message)) }
        .onTap {
            // The tap listener returns this flag, which the viewer takes as whether the single tap
            // was handled.
            tapHandled ?: true
        }
        .enableAntialiasing(enableAntialiasing ?: true)
        .spacing(0)

    /**
     * Returns null for any type other than the four listed, null included; the company case uses
     * the consigner wording.
     */
    fun getNameLabel(type: String?): String? {
        return when (type) {
            "user" -> getStringResource(R.string.user_name)
            "driver" -> getStringResource(R.string.driver_name)
            "vehicle" -> getStringResource(R.string.vehicle_number)
            "company" -> getStringResource(R.string.consigner_name)
            else -> null
        }
    }

    fun getDetailsTitle(type: String?): String? {
        return when (type) {
            "user" -> getStringResource(R.string.user_details)
            "driver" -> getStringResource(R.string.driver_details)
            "vehicle" -> getStringResource(R.string.vehicle_details)
            "company" -> getStringResource(R.string.consignor_details)
            else -> null
        }
    }

    fun isPdf(str: String?): Boolean {

        // A plain substring test in lower case, so report.PDF and pdfs/photo.png both return true.
        val containsPdf = str?.toLowerCaseLocale()?.contains("pdf")

        return str != null && containsPdf == true
    }

    /**
     * Parses the string twice and accepts only the schemes http and https, so ftp links and bare
     * paths count as storage in getSourceType.
     */
    fun isHttpUrl(url: String?) = url != null && (Uri.parse(url).scheme == "https" || Uri.parse(url).scheme == "http")

    fun getSourceType(url: String?) = if (isHttpUrl(url)) "internet" else "storage"

    fun getFileName(source: String?, index: Int?): String {
        var name: String? = null
        if (source != null) {
            if (isHttpUrl(source)) {
                val url = Uri.parse(source)
                url.path?.let {
                    name = it.substring(it.lastIndexOf("/") + 1, it.length)
                }
            } else
                name = String.format("document_%s", "${index}_${System.currentTimeMillis()}")
        }

        // The fallback covers a null source and a URL with no path. The timestamp lets repeated
        // calls with the same index, e.g. 3, produce distinct names such as document_3_<millis>,
        // and a null index prints as null.
        return name ?: String.format("document_%s", "${index}_${System.currentTimeMillis()}")
    }
}
