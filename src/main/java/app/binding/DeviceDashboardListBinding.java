/*
 * Resolves the fragment_device_dashboard_list views into one binding. At the top are the anchor
 * row, search field, scan button and assign text; below them is a content area holding a
 * swipe-to-refresh list and a progress bar. Both inflate overloads finish in bind, which tries the
 * eight ids in declaration order and constructs the binding only when every one is found. The
 * first missing id ends the search and is reported by resource name in a NullPointerException, so
 * later ids are not checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the device dashboard: tabs anchor, search, scan button and the paged device list.
 */
public final class DeviceDashboardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout anchorView;

  /**
   * This is the AndroidX SearchView, not the framework android.widget.SearchView, so code that
   * casts or configures it must use the androidx API.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final TextView assignText;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Pull-to-refresh container around the list; this binding attaches no listener to it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private DeviceDashboardListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout anchorView, @NonNull SearchView searchView, @NonNull ImageView scanButton, @NonNull TextView assignText, @NonNull LinearLayout contentLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.searchView = searchView;
    this.scanButton = scanButton;
    this.assignText = assignText;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDashboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDashboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. When attachToParent is true, the addView call needs
    // a non-null parent, so callers that attach must supply one.
    View root = inflater.inflate(R.layout.fragment_device_dashboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDashboardListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the exception path after the block names the lookup that
    // failed rather than the last id assigned.
    missingId: {
      id = R.id.anchor_view;
      LinearLayout anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.scan_button;
      ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.assign_text;
      TextView assignText = ViewBindings.findChildViewById(rootView, id);
      if (assignText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Nine arguments in constructor order: the root first, then the eight children in the order
      // they were found.
      return new DeviceDashboardListBinding((LinearLayout) rootView, anchorView, searchView, scanButton, assignText, contentLayout, swipeRefresh, recyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
