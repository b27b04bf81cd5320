/*
 * Binds the fuel alert dialog from dialog_fuel_statistic_alerts. bind looks up the tab layout, the
 * header include, the no-event include and the RecyclerView, in that order. The two includes are
 * found as plain views and passed to FuelAlertsHeaderBinding.bind and NoEventDataBinding.bind, so
 * this binding nests theirs under the LinearLayout root. Any view not found stops bind with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.R;

/**
 * View binding for dialog_fuel_statistic_alerts: the refuel/theft tabs, the column headers, the empty state and the alert list.
 */
public final class FuelStatisticAlertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TabLayout refuelTabLayout;
  @NonNull
  public final FuelAlertsHeaderBinding alertsHeader;
  @NonNull
  public final NoEventDataBinding noEventDataView;
  @NonNull
  public final RecyclerView fuelEventRecycler;
  private FuelStatisticAlertsBinding(@NonNull LinearLayout rootView, @NonNull TabLayout refuelTabLayout, @NonNull FuelAlertsHeaderBinding alertsHeader, @NonNull NoEventDataBinding noEventDataView, @NonNull RecyclerView fuelEventRecycler) {
    this.rootView = rootView;
    this.refuelTabLayout = refuelTabLayout;
    this.alertsHeader = alertsHeader;
    this.noEventDataView = noEventDataView;
    this.fuelEventRecycler = fuelEventRecycler;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static FuelStatisticAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelStatisticAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the dialog root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_fuel_statistic_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelStatisticAlertsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refuel_tab_layout;
      TabLayout refuelTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (refuelTabLayout == null) {
        break missingId;
      }
      id = R.id.alerts_header;
      // Only the include's root is checked here; its date, quantity and location views are looked
      // up by FuelAlertsHeaderBinding.bind, which throws its own exception if one is missing and
      // runs before no_event_data_view is searched.
      View alertsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (alertsHeaderView == null) {
        break missingId;
      }
      FuelAlertsHeaderBinding alertsHeader = FuelAlertsHeaderBinding.bind(alertsHeaderView);
      id = R.id.no_event_data_view;
      // The empty-state include is handled the same way, through NoEventDataBinding.bind.
      View noEventDataViewView = ViewBindings.findChildViewById(rootView, id);
      if (noEventDataViewView == null) {
        break missingId;
      }
      NoEventDataBinding noEventDataView = NoEventDataBinding.bind(noEventDataViewView);
      id = R.id.fuel_event_recycler;
      RecyclerView fuelEventRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fuelEventRecycler == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed; the root must be a LinearLayout.
      return new FuelStatisticAlertsBinding((LinearLayout) rootView, refuelTabLayout, alertsHeader, noEventDataView, fuelEventRecycler);
    }
    // id is the last one tried, for example fuel_event_recycler when only the list is absent.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
