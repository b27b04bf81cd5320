/*
 * Binds the email_edit_layout tree: the email input, an edit icon and the invalid-email text.
 * inflate builds the tree and bind resolves the three children in order, throwing with the first
 * missing id. Because it implements ViewBinding, it can be passed anywhere a generic binding is
 * expected.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * View binding for the e-mail field of the passbook download dialog.
 */
public final class EmailEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocoTextInputEditText emailInput;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final TextView tvInvalidEmail;

  private EmailEditLayoutBinding(@NonNull LinearLayout rootView, @NonNull LocoTextInputEditText emailInput, @NonNull ImageView editImage, @NonNull TextView tvInvalidEmail) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.editImage = editImage;
    this.tvInvalidEmail = tvInvalidEmail;
  }

  /**
   * Overrides ViewBinding.getRoot. The covariant return type keeps the LinearLayout type for
   * callers holding this class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater never attaches, so addView
   * below is the only attach step.
   */
  @NonNull
  public static EmailEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailEditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_input;
      // The layout must declare LocoTextInputEditText, or a subclass of it, under email_input.
      // Otherwise this assignment throws ClassCastException.
      LocoTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.edit_image;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.tv_invalid_email;
      // Bound whether or not an error is showing. This class does not set its visibility.
      TextView tvInvalidEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidEmail == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root must be a LinearLayout.
      return new EmailEditLayoutBinding((LinearLayout) rootView, emailInput, editImage, tvInvalidEmail);
    }
    // Uses the id left by the last attempted lookup, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
