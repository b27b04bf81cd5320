/*
 * Binds layout_confirm_button: one LocoButton, confirmButton, under a LinearLayout root. It does
 * not implement ViewBinding. inflate inflates without attaching and adds the root to parent only
 * on request. bind then returns the binding or throws a NullPointerException naming
 * confirm_button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * Binding for layout_confirm_button: one full-width confirm button.
 */
public final class LayoutConfirmButtonBinding {
  private final LinearLayout rootView;

  public final LocoButton confirmButton;

  private LayoutConfirmButtonBinding(final LinearLayout rootView, final LocoButton confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutConfirmButtonBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because attaching calls
   * parent.addView.
   */
  public static LayoutConfirmButtonBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_confirm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutConfirmButtonBinding.bind(root);
  }

  public static LayoutConfirmButtonBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_button;
      final LocoButton confirmButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutConfirmButtonBinding((LinearLayout) rootView, confirmButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
