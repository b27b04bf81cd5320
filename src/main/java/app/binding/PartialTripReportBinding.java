/*
 * Binds partial_trip_report: a LinearLayout root with a toggle ImageView, three TextViews
 * (vehicleNumber, totalMovementDistance, movementCountTv), a RecyclerView movementList and a
 * scroll ImageView. Both inflate overloads inflate the layout and finish in bind, which finds the
 * six views in declaration order and builds the binding only when all are present. The first
 * absent view stops the search and its resource name is put into a NullPointerException, so a
 * layout edit that drops or renames an ID fails here instead of at a later field access.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for partial_trip_report: the trip report sheet (vehicle, total distance and trip count, the trip list and its scroll-to-top button).
 */
public final class PartialTripReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView bottomSheetToggle;
  @NonNull
  public final TextView vehicleNumber;
  @NonNull
  public final TextView totalMovementDistance;
  @NonNull
  public final TextView movementCountTv;
  @NonNull
  public final RecyclerView movementList;
  @NonNull
  public final ImageView scroll;
  private PartialTripReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomSheetToggle, @NonNull TextView vehicleNumber, @NonNull TextView totalMovementDistance, @NonNull TextView movementCountTv, @NonNull RecyclerView movementList, @NonNull ImageView scroll) {
    this.rootView = rootView;
    this.bottomSheetToggle = bottomSheetToggle;
    this.vehicleNumber = vehicleNumber;
    this.totalMovementDistance = totalMovementDistance;
    this.movementCountTv = movementCountTv;
    this.movementList = movementList;
    this.scroll = scroll;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static PartialTripReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialTripReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.partial_trip_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialTripReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. For example, if movement_count_tv and scroll are both absent, the
    // break after the movement_count_tv check fires first, so only movement_count_tv is named.
    missingId: {
      id = R.id.bottom_sheet_toggle;
      ImageView bottomSheetToggle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetToggle == null) {
        break missingId;
      }
      id = R.id.vehicle_number;
      TextView vehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumber == null) {
        break missingId;
      }
      id = R.id.total_movement_distance;
      TextView totalMovementDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalMovementDistance == null) {
        break missingId;
      }
      id = R.id.movement_count_tv;
      TextView movementCountTv = ViewBindings.findChildViewById(rootView, id);
      if (movementCountTv == null) {
        break missingId;
      }
      id = R.id.movement_list;
      RecyclerView movementList = ViewBindings.findChildViewById(rootView, id);
      if (movementList == null) {
        break missingId;
      }
      id = R.id.scroll;
      ImageView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all six views are found, so a layout with a
      // different root type fails here with ClassCastException.
      return new PartialTripReportBinding((LinearLayout) rootView, bottomSheetToggle, vehicleNumber, totalMovementDistance, movementCountTv, movementList, scroll);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
