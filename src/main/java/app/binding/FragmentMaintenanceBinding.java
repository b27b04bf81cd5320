/*
 * Holds fourteen children of fragment_maintenance under a LinearLayout root. These are a tab bar,
 * a search view with a filter count, a dismissible banner with its text and two actions, a
 * pull-to-refresh list with a load-more bar, a loader, and two included no-data layouts. inflate
 * creates the tree without attaching it, adds it on request and calls bind. bind fetches every
 * child in a fixed order. The two includes are wrapped by NoDataLayoutBinding.bind after their
 * container views are found. The first missing id ends binding with a NullPointerException, so a
 * built instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for the Maintenance tab: status tabs, search, expired-subscription banner and the reminder list with its empty states.
 */
public final class FragmentMaintenanceBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot, cast from the inflated view in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tab bar is a plain LinearLayout, so tab items and their selection are handled by the code
   * using this binding.
   */
  @NonNull
  public final LinearLayout tabsBar;

  /**
   * This is the AppCompat SearchView, not the platform one; a platform SearchView with this id
   * would fail the type check.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * This TextView only shows the filter count; the count itself is set by the caller.
   */
  @NonNull
  public final TextView filtersCountTv;

  /**
   * This container holds expiryText, viewRecordsButton and dismissButton, so hiding it hides all
   * three at once.
   */
  @NonNull
  public final LinearLayout subscriptionExpiryLl;

  @NonNull
  public final TextView expiryText;

  /**
   * Both banner actions are TextViews, not Buttons, so they are made clickable by the code using
   * this binding.
   */
  @NonNull
  public final TextView viewRecordsButton;

  @NonNull
  public final TextView dismissButton;

  /**
   * The refresh container and the list inside it are kept as separate fields so that callers can
   * stop the spinner and update the list independently.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView serviceReminderRv;

  /**
   * This bar is separate from llLoader, which lets a paging load show without the full-screen
   * loader.
   */
  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final LinearLayout llLoader;

  /**
   * The two no-data fields share the NoDataLayoutBinding type but come from different includes, so
   * each has its own views.
   */
  @NonNull
  public final NoDataLayoutBinding noReminderLayout;

  @NonNull
  public final NoDataLayoutBinding noServiceReminderLayout;

  private FragmentMaintenanceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabsBar, @NonNull SearchView searchView, @NonNull TextView filtersCountTv, @NonNull LinearLayout subscriptionExpiryLl, @NonNull TextView expiryText, @NonNull TextView viewRecordsButton, @NonNull TextView dismissButton, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView serviceReminderRv, @NonNull ProgressBar loadMoreProgress, @NonNull LinearLayout llLoader, @NonNull NoDataLayoutBinding noReminderLayout, @NonNull NoDataLayoutBinding noServiceReminderLayout) {
    this.rootView = rootView;
    this.tabsBar = tabsBar;
    this.searchView = searchView;
    this.filtersCountTv = filtersCountTv;
    this.subscriptionExpiryLl = subscriptionExpiryLl;
    this.expiryText = expiryText;
    this.viewRecordsButton = viewRecordsButton;
    this.dismissButton = dismissButton;
    this.refreshLayout = refreshLayout;
    this.serviceReminderRv = serviceReminderRv;
    this.loadMoreProgress = loadMoreProgress;
    this.llLoader = llLoader;
    this.noReminderLayout = noReminderLayout;
    this.noServiceReminderLayout = noServiceReminderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup. If search_view is the first one missing, the exception
      // names search_view even when later views are missing too.
      id = R.id.tabs_bar;
      LinearLayout tabsBar = ViewBindings.findChildViewById(rootView, id);
      if (tabsBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }

      id = R.id.subscription_expiry_ll;
      LinearLayout subscriptionExpiryLl = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpiryLl == null) {
        break missingId;
      }

      id = R.id.expiry_text;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = R.id.view_records_button;
      TextView viewRecordsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordsButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.service_reminder_rv;
      RecyclerView serviceReminderRv = ViewBindings.findChildViewById(rootView, id);
      if (serviceReminderRv == null) {
        break missingId;
      }

      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.no_reminder_layout;
      // The include's container is found as a plain View and converted only after the null check.
      View noReminderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noReminderLayoutView == null) {
        break missingId;
      }
      // NoDataLayoutBinding.bind is reached only after the container has been found, so an absent
      // include is always reported under its own id here.
      NoDataLayoutBinding noReminderLayout = NoDataLayoutBinding.bind(noReminderLayoutView);

      // Looked up after the first include has been bound, so when both includes are missing,
      // no_reminder_layout is the one reported.
      id = R.id.no_service_reminder_layout;
      View noServiceReminderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noServiceReminderLayoutView == null) {
        break missingId;
      }
      NoDataLayoutBinding noServiceReminderLayout = NoDataLayoutBinding.bind(noServiceReminderLayoutView);

      // The argument order must match the constructor's parameter order, because several
      // parameters share a type and a swap would still compile. The root cast throws
      // ClassCastException for a non-LinearLayout root.
      return new FragmentMaintenanceBinding((LinearLayout) rootView, tabsBar, searchView, filtersCountTv, subscriptionExpiryLl, expiryText, viewRecordsButton, dismissButton, refreshLayout, serviceReminderRv, loadMoreProgress, llLoader, noReminderLayout, noServiceReminderLayout);
    }
    // The message carries the resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
