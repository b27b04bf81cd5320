/*
 * Wraps a layout whose root is the attachment ImageView itself, so the root and attachmentImage
 * refer to the same view. bind checks for null and then casts, so a root that is not an ImageView
 * throws a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlevio.R;

public final class IssueAttachmentBinding {
  private final ImageView rootView;

  public final ImageView attachmentImage;

  private IssueAttachmentBinding(ImageView rootView, ImageView attachmentImage) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
  }

  public ImageView getRoot() {
    return rootView;
  }

  public static IssueAttachmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Only this overload exists, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_issue_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IssueAttachmentBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView attachmentImage = (ImageView) rootView;

    return new IssueAttachmentBinding((ImageView) rootView, attachmentImage);
  }
}
