/*
 * Maps the views of alert_filters onto typed fields. bind walks seven children in a fixed order:
 * the close button, the date range include, the vehicle filter text, two filter containers, the
 * loading include and the bottom bar include. It wraps each include in its nested binding as soon
 * as that include is found. Only when every child exists does it build the binding around the
 * LinearLayout root; the first absent child ends the walk, and its resource name goes into a
 * NullPointerException. inflate supplies the root and never attaches it during inflation itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of alert_filters: the alert filters sheet with its date range card, vehicle and other filter spinners, and Apply/Reset bar.
 */
public final class AlertFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Three of these fields are nested bindings for included layouts; the other four are the views
   * themselves.
   */
  public final ImageView closeButton;
  public final LayoutDateRangeCardBinding dateRange;
  public final TextView vehicleFilterBox;
  public final LinearLayout vehicleFiltersLayout;
  public final LinearLayout otherFiltersLayout;
  public final LayoutLoadingBinding progressLayout;
  public final BottomBarBinding bottomBar;

  private AlertFiltersBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull LayoutDateRangeCardBinding dateRange, @NonNull TextView vehicleFilterBox, @NonNull LinearLayout vehicleFiltersLayout, @NonNull LinearLayout otherFiltersLayout, @NonNull LayoutLoadingBinding progressLayout, @NonNull BottomBarBinding bottomBar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dateRange = dateRange;
    this.vehicleFilterBox = vehicleFilterBox;
    this.vehicleFiltersLayout = vehicleFiltersLayout;
    this.otherFiltersLayout = otherFiltersLayout;
    this.progressLayout = progressLayout;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertFiltersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching happens below rather than inside inflate, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.alert_filters, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFiltersBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.date_range;
      View dateRangeView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeView == null) {
        break missingId;
      }
      // The include's view is handed to its own binding right after it is found, before the
      // remaining lookups run.
      LayoutDateRangeCardBinding dateRange = LayoutDateRangeCardBinding.bind(dateRangeView);
      id = R.id.vehicle_filter_box;
      TextView vehicleFilterBox = ViewBindings.findChildViewById(rootView, id);
      if (vehicleFilterBox == null) {
        break missingId;
      }
      id = R.id.vehicle_filters_layout;
      LinearLayout vehicleFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleFiltersLayout == null) {
        break missingId;
      }
      id = R.id.other_filters_layout;
      LinearLayout otherFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherFiltersLayout == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      LayoutLoadingBinding progressLayout = LayoutLoadingBinding.bind(progressLayoutView);
      id = R.id.bottom_bar;
      View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }
      // The last lookup; the bottom bar include is bound the same way as the other two.
      BottomBarBinding bottomBar = BottomBarBinding.bind(bottomBarView);
      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new AlertFiltersBinding((LinearLayout) rootView, closeButton, dateRange, vehicleFilterBox, vehicleFiltersLayout, otherFiltersLayout, progressLayout, bottomBar);
    }
    // Example: if vehicle_filters_layout were absent, id would still equal
    // R.id.vehicle_filters_layout here, and the message would end with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
