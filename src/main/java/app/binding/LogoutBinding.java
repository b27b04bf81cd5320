/*
 * Binds dialog_logout. bind finds a message TextView and a LocoButton under the root and keeps
 * them with the root LinearLayout. The inflate overloads inflate the layout and route through
 * bind, so a layout missing either view fails when the binding is created, not on first use.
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
 * Binding for dialog_logout: offers to sign out of the other devices after a password change.
 */
public final class LogoutBinding {
  private final LinearLayout rootView;

  public final TextView message;

  public final LocoButton btnLogout;

  private LogoutBinding(final LinearLayout rootView, final TextView message, final LocoButton btnLogout) {
    this.rootView = rootView;
    this.message = message;
    this.btnLogout = btnLogout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LogoutBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LogoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root rather than parent;
    // when attachToParent is true, parent must be non-null for the addView below.
    final View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LogoutBinding.bind(root);
  }

  public static LogoutBinding bind(final View rootView) {
    // id is set before each lookup so that, after a break out of the labelled block, it still
    // holds the ID that was not found; message is checked first, so if both views are missing the
    // error names message.
    int id;
    missingId: {
      id = R.id.message;
      final TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      final LocoButton btnLogout = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      return new LogoutBinding((LinearLayout) rootView, message, btnLogout);
    }
    // getResourceName turns the integer ID into its resource name, so the exception text names the
    // view rather than a bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
