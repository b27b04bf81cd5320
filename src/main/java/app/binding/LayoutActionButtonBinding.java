/*
 * Binds layout_action_button: a CoordinatorLayout and a LocoButton under a LinearLayout root. The
 * class does not implement ViewBinding and has no nullness annotations, so getRoot is an ordinary
 * method. Otherwise inflate and bind work as the other bindings do: inflate without attaching, add
 * the root to parent if asked, then look up each id and throw a NullPointerException on the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * Binding for layout_action_button: one full-width action button in a coordinator layout.
 */
public final class LayoutActionButtonBinding {
  private final LinearLayout rootView;

  public final CoordinatorLayout coordinatorLayout;

  public final LocoButton actionButton;

  private LayoutActionButtonBinding(final LinearLayout rootView, final CoordinatorLayout coordinatorLayout, final LocoButton actionButton) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.actionButton = actionButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutActionButtonBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView.
   */
  public static LayoutActionButtonBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutActionButtonBinding.bind(root);
  }

  public static LayoutActionButtonBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.coordinator_layout;
      // The explicit cast checks the view's class, so a view with this id but of another class
      // throws ClassCastException before the null check is reached.
      final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      final LocoButton actionButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new LayoutActionButtonBinding((LinearLayout) rootView, coordinatorLayout, actionButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
