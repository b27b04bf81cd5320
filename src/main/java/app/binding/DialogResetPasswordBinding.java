/*
 * Binds dialog_reset_password: a LinearLayout root with a message TextView and two LocoButton
 * views, btnReset and btnCancel. It follows the same inflate-then-bind path as the other bindings,
 * but carries no nullness annotations and casts each lookup explicitly. bind resolves message,
 * btn_reset and btn_cancel in that order and throws naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * Binding for dialog_reset_password: confirms signing out of the other devices.
 */
public final class DialogResetPasswordBinding {
  private final LinearLayout rootView;

  public final TextView message;

  /**
   * Looked up as LocoButton; if the view with ID btn_reset is another class, the cast in bind
   * throws ClassCastException.
   */
  public final LocoButton btnReset;

  public final LocoButton btnCancel;

  private DialogResetPasswordBinding(final LinearLayout rootView, final TextView message, final LocoButton btnReset, final LocoButton btnCancel) {
    this.rootView = rootView;
    this.message = message;
    this.btnReset = btnReset;
    this.btnCancel = btnCancel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogResetPasswordBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogResetPasswordBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflates without attaching, then adds to parent only on request; a null parent with
    // attachToParent true fails at addView.
    final View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogResetPasswordBinding.bind(root);
  }

  public static DialogResetPasswordBinding bind(final View rootView) {
    int id;
    // If both buttons are missing, the error names btn_reset, the earlier lookup.
    missingId: {
      id = R.id.message;
      final TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      final LocoButton btnReset = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      final LocoButton btnCancel = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogResetPasswordBinding((LinearLayout) rootView, message, btnReset, btnCancel);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
