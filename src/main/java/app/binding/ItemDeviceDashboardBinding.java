/*
 * Binds one dashboard device card to seven TextViews: the device number, vehicle heading and
 * number, details, status, an assign or unassign action label and an in-progress label. Both
 * inflate overloads end in bind. bind resolves all seven children in a fixed order and either
 * returns a fully populated holder or throws, so no field is ever null on a returned instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for one device card of the dashboard.
 */
public final class ItemDeviceDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceNumberTv;

  @NonNull
  public final TextView vehicleHeadingTv;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView deviceDetailsTv;

  @NonNull
  public final TextView statusTv;

  /**
   * One TextView serves for both the assign and the unassign label. The binding never sets its
   * text, so callers choose what it shows.
   */
  @NonNull
  public final TextView assignUnassignCtaTv;

  @NonNull
  public final TextView inProgressTv;

  private ItemDeviceDashboardBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceNumberTv, @NonNull TextView vehicleHeadingTv, @NonNull TextView vehicleNumberTv, @NonNull TextView deviceDetailsTv, @NonNull TextView statusTv, @NonNull TextView assignUnassignCtaTv, @NonNull TextView inProgressTv) {
    this.rootView = rootView;
    this.deviceNumberTv = deviceNumberTv;
    this.vehicleHeadingTv = vehicleHeadingTv;
    this.vehicleNumberTv = vehicleNumberTv;
    this.deviceDetailsTv = deviceDetailsTv;
    this.statusTv = statusTv;
    this.assignUnassignCtaTv = assignUnassignCtaTv;
    this.inProgressTv = inProgressTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is item_device_dashboard_list, not a name matching the class. Passing
    // attach as false makes the inflater return the card itself. With true, it would return the
    // parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_device_dashboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceDashboardBinding bind(@NonNull View rootView) {
    // Checks run in the order device number, vehicle heading, vehicle number, details, status,
    // action and in progress, and the first null ends the block. For example, if status_tv and
    // in_progress_tv were both missing, the message would name status_tv.
    int id;
    missingId: {
      id = R.id.device_number_tv;
      TextView deviceNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberTv == null) {
        break missingId;
      }

      id = R.id.vehicle_heading_tv;
      TextView vehicleHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleHeadingTv == null) {
        break missingId;
      }

      id = R.id.vehicle_number_tv;
      TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberTv == null) {
        break missingId;
      }

      id = R.id.device_details_tv;
      TextView deviceDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceDetailsTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.assign_unassign_cta_tv;
      TextView assignUnassignCtaTv = ViewBindings.findChildViewById(rootView, id);
      if (assignUnassignCtaTv == null) {
        break missingId;
      }

      id = R.id.in_progress_tv;
      TextView inProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (inProgressTv == null) {
        break missingId;
      }

      return new ItemDeviceDashboardBinding((LinearLayout) rootView, deviceNumberTv, vehicleHeadingTv, vehicleNumberTv, deviceDetailsTv, statusTv, assignUnassignCtaTv, inProgressTv);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, for
    // example ending in id/status_tv. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
