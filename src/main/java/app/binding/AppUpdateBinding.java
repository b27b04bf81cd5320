/*
 * Holds the title and the two buttons of dialog_app_update. It does not implement the ViewBinding
 * interface, so getRoot is a plain method and the class can't be used where that interface is
 * expected. inflate and bind otherwise follow the usual path: bind needs all three children and a
 * LinearLayout root.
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
 * Binding for dialog_app_update: update now or later.
 */
public final class AppUpdateBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final LocoButton updateButton;

  public final LocoButton laterButton;

  private AppUpdateBinding(final LinearLayout rootView, final TextView title, final LocoButton updateButton, final LocoButton laterButton) {
    this.rootView = rootView;
    this.title = title;
    this.updateButton = updateButton;
    this.laterButton = laterButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AppUpdateBinding inflate(final LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static AppUpdateBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // false keeps root as the dialog layout's own view; attaching is done below and then needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AppUpdateBinding.bind(root);
  }

  public static AppUpdateBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      // The explicit cast applies to the generic lookup result; a view of another type under this
      // id throws ClassCastException, not the NullPointerException below.
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_button;
      final LocoButton updateButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      final LocoButton laterButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      return new AppUpdateBinding((LinearLayout) rootView, title, updateButton, laterButton);
    }
    // Reached only through a break, when id names the first of the three views that is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
