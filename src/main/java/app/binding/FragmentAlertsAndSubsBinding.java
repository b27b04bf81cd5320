/*
 * Finds and holds the tab bar, the pull-to-refresh container and the pager of
 * fragment_alerts_and_subs. Both inflate methods build the view tree unattached and then call
 * bind. bind looks the children up by id in a fixed order and casts the root to LinearLayout. The
 * private constructor is reached only through bind, so every instance has all three views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.R;

/**
 * Holds the views of fragment_alerts_and_subs: the alerts/subscriptions tabs over a pager inside a pull-to-refresh.
 */
public final class FragmentAlertsAndSubsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TabLayout alertsSubscriptionTab;
  public final SwipeRefreshLayout swipeRefresh;
  public final ViewPager2 viewPager;

  private FragmentAlertsAndSubsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout alertsSubscriptionTab, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.alertsSubscriptionTab = alertsSubscriptionTab;
    this.swipeRefresh = swipeRefresh;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsAndSubsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsAndSubsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so bind always runs on the
    // layout's own root. If attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_alerts_and_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertsAndSubsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found. For
      // example, if the tab exists but swipe_refresh does not, the message names swipe_refresh.
      id = R.id.alerts_subscription_tab;
      TabLayout alertsSubscriptionTab = ViewBindings.findChildViewById(rootView, id);
      if (alertsSubscriptionTab == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new FragmentAlertsAndSubsBinding((LinearLayout) rootView, alertsSubscriptionTab, swipeRefresh, viewPager);
    }
    // getResourceName supplies the full package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
