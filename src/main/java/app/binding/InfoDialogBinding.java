package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

/**
 * Binding for the info dialog's heading, content, close icon and got-it control.
 */
public final class InfoDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LocoBrandColorTextView gotItButton;

  @NonNull
  public final TextView headingText;

  private InfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView contentText, @NonNull LocoBrandColorTextView gotItButton,
      @NonNull TextView headingText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.gotItButton = gotItButton;
    this.headingText = headingText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dialog content gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately so bind receives
    // the layout root.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order close, content, got-it, heading. Only the first missing one is
      // reported.
      id = R.id.close_info_dialog_iv;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialog_content_tv;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dialog_got_it_tv;
      // The lookup casts to the declared type, so a view of another type under this id throws
      // ClassCastException on assignment.
      LocoBrandColorTextView gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.dialog_heading_tv;
      TextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all children were
      // found.
      return new InfoDialogBinding((ConstraintLayout) rootView, closeButton, contentText,
          gotItButton, headingText);
    }
    // id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
