/*
 * Gives typed access to the views of alert_details_fragment. inflate builds the layout without
 * attaching it, adds it to the parent only when asked, then calls bind. bind finds the container,
 * the list, the empty-state include and the progress bar one after another, and stops at the first
 * that is absent. The empty-state child is wrapped in its own binding before the holder is built.
 * The root is cast to FrameLayout, so any other root type fails with a ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of alert_details_fragment: the occurrence list, its empty state and a progress bar.
 */
public final class AlertDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final LinearLayout container;
  public final RecyclerView recyclerView;
  /**
   * A nested binding built from the empty_state child, not a plain view.
   */
  public final LayoutEmptyStateBinding emptyState;
  public final ProgressBar progressBar;

  private AlertDetailsFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull RecyclerView recyclerView, @NonNull LayoutEmptyStateBinding emptyState, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps root as the layout's own view; inflating with
    // true would return the parent instead.
    View root = inflater.inflate(R.layout.alert_details_fragment, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDetailsFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_state;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      LayoutEmptyStateBinding emptyState = LayoutEmptyStateBinding.bind(emptyStateView);
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded, so no field is null.
      return new AlertDetailsFragmentBinding((FrameLayout) rootView, container, recyclerView, emptyState, progressBar);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
