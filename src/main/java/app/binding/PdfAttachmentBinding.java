/*
 * Binds item_pdf_attachment: a FrameLayout root holding a PDFView and a ProgressBar. The inflate
 * overloads inflate the layout and call bind, which finds the PDFView and then the ProgressBar and
 * throws NullPointerException with the resource name of the first one missing. The class does not
 * implement ViewBinding, so getRoot here is an ordinary method.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.github.barteksc.pdfviewer.PDFView;
import com.ixlevio.R;

/**
 * Binding for a PDF page of the attachment viewer, with its loading indicator.
 */
public final class PdfAttachmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PDFView documentAttachmentPdfView;

  @NonNull
  public final ProgressBar progressBar;

  private PdfAttachmentBinding(@NonNull FrameLayout rootView, @NonNull PDFView documentAttachmentPdfView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.documentAttachmentPdfView = documentAttachmentPdfView;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated root for bind; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_pdf_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfAttachmentBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for; if the PDFView is found but progress_bar is not, the block
    // breaks with id equal to R.id.progress_bar and the message names that resource.
    int id;
    missingId: {
      id = R.id.document_attachment_pdf_view;
      PDFView documentAttachmentPdfView = ViewBindings.findChildViewById(rootView, id);
      if (documentAttachmentPdfView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Both lookups succeeded, so the only remaining failure is a ClassCastException if the root
      // is not a FrameLayout.
      return new PdfAttachmentBinding((FrameLayout) rootView, documentAttachmentPdfView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
