/*
 * Binds the layout_dialog_action_buttons views: a negative TextView, a FrameLayout acting as the
 * positive button, and the TextView inside it that carries its label. It does not implement
 * ViewBinding, though its getRoot, inflate and bind follow the same pattern. bind finds the three
 * ids in order and throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for a dialog's cancel/confirm pair whose confirm label is set by the dialog.
 */
public final class DialogActionButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView negativeButton;

  /**
   * The container for the positive action. A FrameLayout has no text of its own, so label changes
   * go to positiveButtonText.
   */
  @NonNull
  public final FrameLayout positiveButton;

  @NonNull
  public final TextView positiveButtonText;

  private DialogActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView negativeButton, @NonNull FrameLayout positiveButton, @NonNull TextView positiveButtonText) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.positiveButtonText = positiveButtonText;
  }

  /**
   * Not an override, since the class does not implement ViewBinding; it still returns the
   * LinearLayout root.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActionButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.negative_button;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      FrameLayout positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Looked up from rootView like the others, not from inside positiveButton, so the id only
      // has to appear somewhere below the root.
      id = R.id.positive_button_text;
      TextView positiveButtonText = ViewBindings.findChildViewById(rootView, id);
      if (positiveButtonText == null) {
        break missingId;
      }

      return new DialogActionButtonsBinding((LinearLayout) rootView, negativeButton, positiveButton, positiveButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
