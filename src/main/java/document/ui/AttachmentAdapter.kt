/*
 * Shows a list of attachments in a RecyclerView, choosing a PDF row or an image row for each item
 * from its file type. getItemViewType asks PdfHelper whether the item is a PDF, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder hands the item to that holder. The PDF
 * holder picks a loading path from the URI's source kind (asset, network download or local
 * storage), writes a URI for the rendered file back into the shared list as pdfUri, and renders
 * through configurePdf. The image holder only loads the URI with a placeholder.
 */
package document.ui

import android.net.Uri
import android.os.Environment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.FileProvider
import app.adapter.BaseRecyclerAdapter
import app.binding.ImageAttachmentBinding
import app.binding.PdfAttachmentBinding
import app.pdf.BaseDocumentViewHolder
import app.pdf.PdfHelper
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.loadImageWithPlaceholder
import app.ui.colors.show
import app.util.ToastUtils
import com.github.barteksc.pdfviewer.PDFView
import com.ixlevio.R
import com.ixlevio.documents.models.DocumentAttachmentType
import com.ixlevio.reportIssue.models.Attachment
import java.io.File
import com.krishna.fileloader.FileLoader
import com.krishna.fileloader.listener.FileRequestListener
import com.krishna.fileloader.pojo.FileResponse
import com.krishna.fileloader.request.FileLoadRequest

/**
 * The list is shared by the adapter and every holder, and PDF holders write pdfUri into its
 * entries while binding, so its items change as rows are shown.
 */
class AttachmentAdapter(val list: List<Attachment>) :
    BaseRecyclerAdapter<BaseDocumentViewHolder<Attachment>, Attachment>() {

    override fun onBindViewHolder(holder: BaseDocumentViewHolder<Attachment>, position: Int) {
        // PDF rows are made non-recyclable so that a holder whose PDFView is loading or has
        // rendered a document is not reused for another position.
        if (holder is PdfViewHolder) {
            holder.setIsRecyclable(false)
        }
        holder.bind(list[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseDocumentViewHolder<Attachment> {
        // The view type comes from getItemViewType, and any value other than the PDF value gets an
        // image row.
        return if (viewType == DocumentAttachmentType.PDF.value) {
            val binding = PdfAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PdfViewHolder(binding)
        } else {
            val binding =
                ImageAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ImageViewHolder(binding)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        return if (PdfHelper.isPdf(list[position].fileType)) {
            DocumentAttachmentType.PDF.value
        } else {
            DocumentAttachmentType.IMAGE.value
        }
    }

    inner class PdfViewHolder(val binding: PdfAttachmentBinding) :
        BaseDocumentViewHolder<Attachment>(binding.root) {

        override fun bind(t: Attachment) {
            // The branch is chosen by the string from getSourceType, and a source kind other than
            // these three leaves the view unloaded and pdfUri unchanged.
            when (PdfHelper.getSourceType(t.uri)) {
                "assets" -> {
                    configurePdf(binding.documentAttachmentPdfView.fromAsset(t.uri))
                    // For assets, and for storage below, pdfUri is simply the original uri string.
                    list[bindingAdapterPosition].pdfUri = t.uri
                }
                "internet" -> {
                    // The progress bar stays visible until the download callback runs, and both
                    // onLoad and onError hide it.
                    binding.progressBar.show()
                    FileLoader.with(binding.root.context)
                        .load(t.uri)
                        .fromDirectory(Environment.DIRECTORY_DOCUMENTS, 4)
                        .asFile(object : FileRequestListener<File>() {
                            override fun onLoad(fileLoadRequest: FileLoadRequest, fileResponse: FileResponse<File>) {
                                binding.progressBar.hide()
                                val file = fileResponse.body
                                // The downloaded file is exposed through a FileProvider content
                                // URI, and that URI string, not the remote address, becomes
                                // pdfUri.
                                list[bindingAdapterPosition].pdfUri =
                                    FileProvider.getUriForFile(
                                        binding.root.context,
                                        "com.sragconnect1.provider",
                                        file
                                    ).toString()
                                configurePdf(binding.documentAttachmentPdfView.fromFile(file))
                            }

                            // On failure the message is formatted into the error_string template
                            // and shown as a toast, nothing is rendered, and pdfUri keeps its
                            // earlier value.
                            override fun onError(fileLoadRequest: FileLoadRequest, throwable: Throwable) {
                                ToastUtils.showToast(
                                    String.format(
                                        getStringResource(R.string.error_string),
                                        throwable.message
                                    )
                                )
                                binding.progressBar.hide()
                            }
                        })
                }
                "storage" -> {
                    configurePdf(binding.documentAttachmentPdfView.fromUri(Uri.parse(t.uri)))
                    list[bindingAdapterPosition].pdfUri = t.uri
                }
            }
        }

        /**
         * Applies PdfHelper's common configurator settings, then adds a render callback that fits
         * the current page to the view width, and only then calls load so the callback is in place
         * before rendering starts.
         */
        fun configurePdf(pdfConfigurator: PDFView.Configurator) {
            with(PdfHelper.run { pdfConfigurator.getPdfConfigurator() }) {
                onRender { binding.documentAttachmentPdfView.fitToWidth(binding.documentAttachmentPdfView.currentPage) }
                load()
            }
        }
    }

    inner class ImageViewHolder(private val binding: ImageAttachmentBinding) :
        BaseDocumentViewHolder<Attachment>(binding.root) {
        override fun bind(t: Attachment) {
            // Image rows keep no state of their own, and loading shows the placeholder drawable
            // until the image at t.uri is available.
            binding.documentAttachementImageView.loadImageWithPlaceholder(
                t.uri,
                R.drawable.ic_stories_imageplaceholder
            )
        }

    }
}
