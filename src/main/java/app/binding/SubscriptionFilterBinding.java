/*
 * Binds the subscription_filter layout: a close icon, a search field, a list, a progress overlay
 * and an included bottom button bar that gets its own nested binding. Inflation always ends in
 * bind, which checks the five ids in a fixed order. It throws a NullPointerException naming the
 * first id it cannot find. The nested LayoutFilterButtonsBinding is built only after its view is
 * found, so that class's own bind checks its children and may throw before this holder is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of subscription_filter: the searchable alert type list of the subscription filter sheet.
 */
public final class SubscriptionFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final ImageView closeButton;
  public final SearchView searchView;
  public final RecyclerView filterRecyclerView;
  public final FrameLayout progressLayout;
  /**
   * A nested binding, not a view: the bar's buttons are reached through it rather than by lookups
   * on this root.
   */
  public final LayoutFilterButtonsBinding bottomButtons;

  private SubscriptionFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull SearchView searchView, @NonNull RecyclerView filterRecyclerView, @NonNull FrameLayout progressLayout, @NonNull LayoutFilterButtonsBinding bottomButtons) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchView = searchView;
    this.filterRecyclerView = filterRecyclerView;
    this.progressLayout = progressLayout;
    this.bottomButtons = bottomButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionFilterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, so
    // attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.subscription_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    // The order is close, search, list, progress, bottom bar. For example, if both search_view and
    // progress_layout are absent, the message names search_view.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.filter_recycler_view;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      id = R.id.bottom_buttons;
      View bottomButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsView == null) {
        break missingId;
      }
      // The view found under bottom_buttons becomes the nested binding's root, so its children are
      // looked up within that view only.
      LayoutFilterButtonsBinding bottomButtons = LayoutFilterButtonsBinding.bind(bottomButtonsView);
      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new SubscriptionFilterBinding((LinearLayout) rootView, closeButton, searchView, filterRecyclerView, progressLayout, bottomButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
