/*
 * Turns the inflated fragment_subscriptions layout into typed view references. inflate builds the
 * view tree and passes its root to bind. bind looks up each required child by id, wraps the
 * included loader and empty-state layouts in their own bindings, and hands all of them to the
 * private constructor. The fields are final and set once, so callers read them after inflate or
 * bind returns. If any child is absent, binding stops with a NullPointerException that names that
 * id, and no partly filled binding is ever returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.LayoutEmptySubscriptionBinding;
import app.binding.LoaderBinding;
import com.ixlevio.R;

/**
 * Holds the views of fragment_subscriptions: total count and filter header, the paged subscription cards, loaders and empty state.
 */
public final class FragmentSubscriptionsBinding implements ViewBinding {
  /**
   * The layout's root, cast to FrameLayout in bind and returned by getRoot so the host can attach
   * or display the whole screen.
   */
  @NonNull
  private final FrameLayout rootView;

  public final LinearLayout headerLayout;
  public final TextView totalCountText;
  public final ImageView filterIcon;
  public final LinearLayout filterBar;
  public final TextView numberSelectedText;
  public final RecyclerView subscriptionsRecyclerView;
  public final ProgressBar progressBar;
  /**
   * Not a plain view: bind wraps the child with id loader_layout in its own LoaderBinding, so the
   * loader's inner views are reached through this field.
   */
  public final LoaderBinding loaderLayout;
  public final LayoutEmptySubscriptionBinding emptyState;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private FragmentSubscriptionsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerLayout, @NonNull TextView totalCountText, @NonNull ImageView filterIcon, @NonNull LinearLayout filterBar, @NonNull TextView numberSelectedText, @NonNull RecyclerView subscriptionsRecyclerView, @NonNull ProgressBar progressBar, @NonNull LoaderBinding loaderLayout, @NonNull LayoutEmptySubscriptionBinding emptyState) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.totalCountText = totalCountText;
    this.filterIcon = filterIcon;
    this.filterBar = filterBar;
    this.numberSelectedText = numberSelectedText;
    this.subscriptionsRecyclerView = subscriptionsRecyclerView;
    this.progressBar = progressBar;
    this.loaderLayout = loaderLayout;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no parent from which to build LayoutParams for the root, and
    // the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for. The parent still supplies
    // LayoutParams, and the add happens separately below, so the view handed to bind is the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    // The id variable always holds the child just tried, so the id reported after the block is the
    // first one missing. For example, if filter_icon is absent, header_layout and total_count_text
    // pass, id stays R.id.filter_icon, and the exception names it.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.total_count_text;
      TextView totalCountText = ViewBindings.findChildViewById(rootView, id);
      if (totalCountText == null) {
        break missingId;
      }
      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }
      id = R.id.filter_bar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }
      id = R.id.number_selected_text;
      TextView numberSelectedText = ViewBindings.findChildViewById(rootView, id);
      if (numberSelectedText == null) {
        break missingId;
      }
      id = R.id.subscriptions_recycler_view;
      RecyclerView subscriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsRecyclerView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.loader_layout;
      View loaderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayoutView == null) {
        break missingId;
      }
      // The include is wrapped as soon as it is found, before empty_state is looked up.
      LoaderBinding loaderLayout = LoaderBinding.bind(loaderLayoutView);
      id = R.id.empty_state;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      LayoutEmptySubscriptionBinding emptyState = LayoutEmptySubscriptionBinding.bind(emptyStateView);
      // The cast assumes the root is a FrameLayout; binding a view of any other type throws
      // ClassCastException here.
      return new FragmentSubscriptionsBinding((FrameLayout) rootView, headerLayout, totalCountText, filterIcon, filterBar, numberSelectedText, subscriptionsRecyclerView, progressBar, loaderLayout, emptyState);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
