/*
 * Holds the RecyclerView of fragment_dashboard_performance under a LinearLayout root. It does not
 * implement ViewBinding but follows the same path: inflate builds the tree, adds it to the parent
 * if asked and calls bind, which fetches the list or throws. No other child view is kept, so code
 * that needs another view must look it up itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

/**
 * Binding of the vehicle performance list (fragment_dashboard_performance). The list is its only
 * bound child; the date picker, sort card, loader and refresh container are found by id.
 */
public final class FragmentDashboardPerformanceBinding {
  /**
   * getRoot returns this view, which is the layout root cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDashboardPerformanceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardPerformanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_dashboard_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardPerformanceBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, a failure can only report recycler_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type throws ClassCastException.
      return new FragmentDashboardPerformanceBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
