/*
 * Inflates and binds fragment_added_vehicle_for_taltazo, a FrameLayout holding a
 * LoadingIndicatorView and a RecyclerView. inflate inflates detached, attaches on request and
 * delegates to bind. bind requires both children in order and throws a NullPointerException naming
 * the first missing one; getRoot returns the FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.sragconnect1.R;

public final class TaltazoVehicleBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private TaltazoVehicleBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingIndicatorView progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaltazoVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller is left to place the returned binding's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaltazoVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.ixlevio.R, while both ids come from com.sragconnect1.R.
    View root = inflater.inflate(com.ixlevio.R.layout.fragment_added_vehicle_for_taltazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaltazoVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The progress bar is checked first, so when both children are missing the message names
      // progress_bar.
      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The cast to RecyclerView happens at this assignment, so a view of another type under this
      // id throws ClassCastException here.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only after both lookups; a root that is not a FrameLayout but has both
      // children fails with ClassCastException.
      return new TaltazoVehicleBinding((FrameLayout) rootView, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
