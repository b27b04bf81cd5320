/*
 * Binds dialog_info as a ViewBinding: a ConstraintLayout root holding a message TextView and
 * cancel and confirm Buttons. inflate creates the tree, and bind resolves the message, cancel and
 * confirm views in that order. It builds the binding only when all three exist and otherwise
 * throws with the first missing ID. The root cast in bind expects a ConstraintLayout, not a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout dialog_info.
 */
public final class DialogInfoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  private DialogInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText, @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    int id;
    // With cancel_button and confirm_button both absent, the exception names cancel_button,
    // because the block breaks at the first null.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here.
      return new DialogInfoBinding((ConstraintLayout) rootView, messageText, cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
