/*
 * Binds a layout that holds a single loading indicator. inflate builds the layout, optionally adds
 * it to a parent, and hands it to bind. bind looks up the progress_bar child and throws a
 * NullPointerException naming that id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.sragconnect1.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class CheckingStatusBinding {
  private final ConstraintLayout rootView;

  public final LoadingIndicatorView progressBar;

  private CheckingStatusBinding(ConstraintLayout rootView,
      LoadingIndicatorView progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CheckingStatusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.ixlevio.R.layout.pg_checking_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckingStatusBinding bind(View rootView) {
    // With only one required view, the code throws directly instead of using the labelled-block
    // pattern that the multi-view bindings use.
    int id = R.id.progress_bar;
    LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The root must be a ConstraintLayout or this cast throws ClassCastException.
    return new CheckingStatusBinding((ConstraintLayout) rootView, progressBar);
  }
}
