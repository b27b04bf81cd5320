/*
 * Binds live_view_bottomsheet: a NestedScrollView and a LinearLayout found by id, plus two nested
 * bindings, TripStatsBinding and databinding.PassbookBinding, each bound over the view at its
 * include id. inflate builds the tree and calls bind. bind looks up the four ids in order, binds
 * each nested layout as soon as its view is found, and throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the live-view bottom sheet of the location screen.
 */
public final class LiveViewBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout vehicleContainer;

  @NonNull
  public final TripStatsBinding layoutLastOneHourReport;

  /**
   * Refers to PassbookBinding in the databinding package by its full name; it is not imported.
   */
  @NonNull
  public final databinding.PassbookBinding layoutItemVehiclePassbook;

  private LiveViewBottomsheetBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout vehicleContainer,
      @NonNull TripStatsBinding layoutLastOneHourReport, @NonNull databinding.PassbookBinding layoutItemVehiclePassbook) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.vehicleContainer = vehicleContainer;
    this.layoutLastOneHourReport = layoutLastOneHourReport;
    this.layoutItemVehiclePassbook = layoutItemVehiclePassbook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is this layout's own root; the parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.live_view_bottomsheet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vehicle_container;
      LinearLayout vehicleContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleContainer == null) {
        break missingId;
      }

      id = R.id.layout_last_one_hour_report;
      View layoutLastOneHourReportView = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastOneHourReportView == null) {
        break missingId;
      }
      // Bound before the passbook id is checked, so if layout_item_vehicle_passbook is missing,
      // this nested binding is dropped and the exception names that later id.
      TripStatsBinding layoutLastOneHourReport = TripStatsBinding.bind(layoutLastOneHourReportView);

      id = R.id.layout_item_vehicle_passbook;
      View layoutItemVehiclePassbookView = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemVehiclePassbookView == null) {
        break missingId;
      }
      databinding.PassbookBinding layoutItemVehiclePassbook = databinding.PassbookBinding.bind(layoutItemVehiclePassbookView);

      // All four parts are non-null here; casting the root throws ClassCastException if it is not
      // a LinearLayout.
      return new LiveViewBottomsheetBinding((LinearLayout) rootView, scrollView, vehicleContainer,
          layoutLastOneHourReport, layoutItemVehiclePassbook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
