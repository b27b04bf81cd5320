/*
 * Holds the vehicle number, distance and time text views of one item_vehicle_location row. inflate
 * creates the row and hands it to bind; bind also works alone on an inflated view. bind looks up
 * the three ids in order and throws NullPointerException naming the first absent one, so a
 * returned binding always has all three views. It does not implement ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for one row of the nearby-vehicle list.
 */
public final class ItemVehicleLocationBinding {
  /**
   * bind casts the given root to this type without checking, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVehicleNumber;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; instances exist only after bind has found every view.
   */
  private ItemVehicleLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVehicleNumber, @NonNull TextView tvDistance, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvVehicleNumber = tvVehicleNumber;
    this.tvDistance = tvDistance;
    this.tvTime = tvTime;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_vehicle_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the message: a row missing both tv_distance and tv_time reports
      // tv_distance, since the walk stops there.
      id = R.id.tv_vehicle_number;
      TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ItemVehicleLocationBinding((LinearLayout) rootView, tvVehicleNumber, tvDistance, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
