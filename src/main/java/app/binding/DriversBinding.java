/*
 * Binds the drivers screen layout, which has a CoordinatorLayout root. inflate builds the tree
 * unattached, optionally adds it to a parent, and passes it to bind. bind looks up five children
 * in order and wraps the two included layouts in their own bindings. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;

public final class DriversBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AddDriverFabBinding addDriverFabLayout;

  /**
   * The no-data binding, progress bar, swipe container and error text arrive after bind has
   * checked them, but only addDriverFab is stored, as addDriverFabLayout. root is the same object
   * as rootView.
   */
  private DriversBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AddDriverFabBinding addDriverFab,
      @NonNull EmptyDataLayoutBinding noDataLayout, @NonNull CoordinatorLayout root,
      @NonNull LoadingIndicatorView progressBar, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull AppCompatTextView textErrorString) {
    this.rootView = rootView;
    this.addDriverFabLayout = addDriverFab;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriversBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the layout root. When attachToParent is true the parent must
    // be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriversBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still holding the id just searched, which the throw
    // below turns into a resource name.
    missingId: {
      id = R.id.add_driver_fab_layout;
      View addDriverFab = ViewBindings.findChildViewById(rootView, id);
      if (addDriverFab == null) {
        break missingId;
      }
      AddDriverFabBinding binding_addDriverFab = AddDriverFabBinding.bind(addDriverFab);

      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      EmptyDataLayoutBinding binding_noDataLayout = EmptyDataLayoutBinding.bind(noDataLayout);

      // Same object as rootView. The cast fails with ClassCastException if the layout root is not
      // a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // This id and the swipe container id come from a different R class than the other ids in
      // this method.
      id = com.sragconnect1.R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.text_error_string;
      AppCompatTextView textErrorString = ViewBindings.findChildViewById(rootView, id);
      if (textErrorString == null) {
        break missingId;
      }

      return new DriversBinding((CoordinatorLayout) rootView, binding_addDriverFab,
          binding_noDataLayout, root, progressBar, swipeContainer, textErrorString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
