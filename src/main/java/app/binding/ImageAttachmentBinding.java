/*
 * Binds item_image_attachment, a FrameLayout holding one required ImageView used for pages of the
 * attachment viewer. The inflate overloads create the view and call bind. bind searches for the
 * single child by id and throws a NullPointerException naming that id if it is absent.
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
 * Binding for an image page of the attachment viewer.
 */
public final class ImageAttachmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView documentAttachementImageView;

  private ImageAttachmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView documentAttachementImageView) {
    this.rootView = rootView;
    this.documentAttachementImageView = documentAttachementImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false and added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAttachmentBinding bind(@NonNull View rootView) {
    // id keeps the searched id so the message after the block can name it.
    int id;
    missingId: {
      id = R.id.document_attachement_image_view;
      ImageView documentAttachementImageView = ViewBindings.findChildViewById(rootView, id);
      if (documentAttachementImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ImageAttachmentBinding((FrameLayout) rootView, documentAttachementImageView);
    }
    // This is reached only when the image view is missing. The numeric id becomes its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
