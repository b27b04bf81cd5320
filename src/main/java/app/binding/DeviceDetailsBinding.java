/*
 * Binds the device_details screen, a ScrollView holding the device's number, vehicle fields,
 * installation and portable texts, a status badge, an assign button with the assigned-vehicle
 * text, a vehicle list and an included loader. bind resolves ten ids one after another, turns the
 * loader into its LayoutLoaderBinding last, and builds the binding only when all are present. Both
 * inflate overloads produce the tree and then call bind, so the same missing-view check applies
 * whichever entry point is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for a device: its details, assignment badge and action, and its vehicle history.
 */
public final class DeviceDetailsBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the other bindings here, this root is a ScrollView, and
   * getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView deviceNumberView;

  @NonNull
  public final TextView vehicleLabelView;

  @NonNull
  public final TextView vehicleNumberView;

  @NonNull
  public final TextView installationView;

  @NonNull
  public final TextView portableView;

  @NonNull
  public final TextView statusBadge;

  /**
   * Typed as the app's LocoButton, so the layout must declare that class for this id. A plain
   * button there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LocoButton assignButton;

  @NonNull
  public final TextView assignedVehicleView;

  /**
   * Holds only the RecyclerView reference; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView vehicleList;

  @NonNull
  public final LayoutLoaderBinding progressLayout;

  private DeviceDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView deviceNumberView, @NonNull TextView vehicleLabelView, @NonNull TextView vehicleNumberView, @NonNull TextView installationView, @NonNull TextView portableView, @NonNull TextView statusBadge, @NonNull LocoButton assignButton, @NonNull TextView assignedVehicleView, @NonNull RecyclerView vehicleList, @NonNull LayoutLoaderBinding progressLayout) {
    this.rootView = rootView;
    this.deviceNumberView = deviceNumberView;
    this.vehicleLabelView = vehicleLabelView;
    this.vehicleNumberView = vehicleNumberView;
    this.installationView = installationView;
    this.portableView = portableView;
    this.statusBadge = statusBadge;
    this.assignButton = assignButton;
    this.assignedVehicleView = assignedVehicleView;
    this.vehicleList = vehicleList;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent without adding it. The addView below then adds the root when asked.
    View root = inflater.inflate(R.layout.device_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_number_view;
      TextView deviceNumberView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberView == null) {
        break missingId;
      }

      id = R.id.vehicle_label_view;
      TextView vehicleLabelView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLabelView == null) {
        break missingId;
      }

      id = R.id.vehicle_number_view;
      TextView vehicleNumberView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberView == null) {
        break missingId;
      }

      id = R.id.installation_view;
      TextView installationView = ViewBindings.findChildViewById(rootView, id);
      if (installationView == null) {
        break missingId;
      }

      id = R.id.portable_view;
      TextView portableView = ViewBindings.findChildViewById(rootView, id);
      if (portableView == null) {
        break missingId;
      }

      id = R.id.status_badge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.assign_button;
      LocoButton assignButton = ViewBindings.findChildViewById(rootView, id);
      if (assignButton == null) {
        break missingId;
      }

      id = R.id.assigned_vehicle_view;
      TextView assignedVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (assignedVehicleView == null) {
        break missingId;
      }

      id = R.id.vehicle_list;
      RecyclerView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // progress_layout is the root of an included layout, so it is fetched as a View and wrapped;
      // every other id is a plain widget used as is.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      LayoutLoaderBinding progressLayout = LayoutLoaderBinding.bind(progressLayoutView);

      // Reached only when all ten lookups succeed; the cast to ScrollView assumes the inflated
      // root has that type.
      return new DeviceDetailsBinding((ScrollView) rootView, deviceNumberView, vehicleLabelView, vehicleNumberView, installationView, portableView, statusBadge, assignButton, assignedVehicleView, vehicleList, progressLayout);
    }
    // getResourceName converts the failing int id into its full resource name, so the message
    // identifies the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
