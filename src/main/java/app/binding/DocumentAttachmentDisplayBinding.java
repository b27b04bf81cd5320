/*
 * Binds the activity_document_attachment_display tree: a ConstraintLayout root with a ViewPager2
 * and two arrow ImageViews. inflate creates the tree, and bind resolves the pager, previous arrow
 * and next arrow in that order, throwing with the first missing ID. The resource is referenced as
 * R.layout.activity_document_attachment_display, so renaming that layout requires changing it
 * here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ixlevio.R;

/**
 * Binding for the attachment viewer: the pager and its previous/next arrows.
 */
public final class DocumentAttachmentDisplayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This binding sets no adapter on the pager; the caller supplies one and relates the arrows to
   * its pages.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView previousArrowIv;

  @NonNull
  public final ImageView nextArrowIv;

  private DocumentAttachmentDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager, @NonNull ImageView previousArrowIv, @NonNull ImageView nextArrowIv) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.previousArrowIv = previousArrowIv;
    this.nextArrowIv = nextArrowIv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAttachmentDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAttachmentDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_document_attachment_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAttachmentDisplayBinding bind(@NonNull View rootView) {
    int id;
    // If both arrows are missing, the error names previous_arrow_iv, the earlier lookup.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.previous_arrow_iv;
      ImageView previousArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (previousArrowIv == null) {
        break missingId;
      }

      id = R.id.next_arrow_iv;
      ImageView nextArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (nextArrowIv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another type throws ClassCastException.
      return new DocumentAttachmentDisplayBinding((ConstraintLayout) rootView, viewPager, previousArrowIv, nextArrowIv);
    }
    // Reached only through a break; the message carries the resource name of the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
