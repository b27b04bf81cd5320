/*
 * Binds one item_attachment layout: a FrameLayout holding a thumbnail image and a remove image.
 * inflate creates the view, adds it to the parent only on request, and calls bind. bind needs both
 * images among the root's descendants and fails with a NullPointerException naming the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for one attachment thumbnail of the file selector, with its remove button.
 */
public final class AttachmentItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivRemove;

  private AttachmentItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumb, @NonNull ImageView ivRemove) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivRemove = ivRemove;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; adding to it depends on attachToParent and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The thumbnail is checked first, so when both images are missing only iv_thumb is reported.
      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      // Both images were found, so the holder never carries a null view.
      return new AttachmentItemBinding((FrameLayout) rootView, ivThumb, ivRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
