/*
 * Holds the three labels of one history row: the vehicle number and the assigned and unassigned
 * times. inflate and bind share one path, with bind doing the id lookups and the root cast. Every
 * inflated or reused row view therefore goes through the same checks.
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
 * View binding for one row of a device's vehicle history.
 */
public final class ItemDeviceHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView assignedAtTv;

  @NonNull
  public final TextView unassignedAtTv;

  private ItemDeviceHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberTv, @NonNull TextView assignedAtTv, @NonNull TextView unassignedAtTv) {
    this.rootView = rootView;
    this.vehicleNumberTv = vehicleNumberTv;
    this.assignedAtTv = assignedAtTv;
    this.unassignedAtTv = unassignedAtTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater returns the inflated row itself. If it were allowed
    // to attach, it would return the parent instead, and bind would look for the row's ids in the
    // wrong view.
    View root = inflater.inflate(R.layout.item_device_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * vehicle_number_tv is the same id the dashboard card uses. findChildViewById searches only this
   * root's subtree, so the lookup cannot pick up a view from another row or layout.
   */
  @NonNull
  public static ItemDeviceHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehicle_number_tv;
      TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberTv == null) {
        break missingId;
      }

      id = R.id.assigned_at_tv;
      TextView assignedAtTv = ViewBindings.findChildViewById(rootView, id);
      if (assignedAtTv == null) {
        break missingId;
      }

      id = R.id.unassigned_at_tv;
      TextView unassignedAtTv = ViewBindings.findChildViewById(rootView, id);
      if (unassignedAtTv == null) {
        break missingId;
      }

      return new ItemDeviceHistoryBinding((LinearLayout) rootView, vehicleNumberTv, assignedAtTv, unassignedAtTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
