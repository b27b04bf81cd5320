/*
 * Binds one item_vehicle_sensor tile: name and value text views plus action and info image views.
 * inflate builds the tile, optionally attaches it, and calls bind. bind resolves the four ids in a
 * fixed order, text views first, and returns a holder exposing the LinearLayout root through
 * ViewBinding. The first id that cannot be found is reported in a NullPointerException, and no
 * binding is created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for item_vehicle_sensor: one tile of the sensor grid (name, value, action and info icons).
 */
public final class ItemVehicleSensorBinding implements ViewBinding {
  /**
   * getRoot narrows ViewBinding's View to LinearLayout; bind's cast makes that the required root
   * type.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView sensorNameTv;
  @NonNull
  public final TextView sensorValueTv;
  @NonNull
  public final ImageView sensorActionIv;
  @NonNull
  public final ImageView sensorInfoIv;
  private ItemVehicleSensorBinding(@NonNull LinearLayout rootView, @NonNull TextView sensorNameTv, @NonNull TextView sensorValueTv, @NonNull ImageView sensorActionIv, @NonNull ImageView sensorInfoIv) {
    this.rootView = rootView;
    this.sensorNameTv = sensorNameTv;
    this.sensorValueTv = sensorValueTv;
    this.sensorActionIv = sensorActionIv;
    this.sensorInfoIv = sensorInfoIv;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ItemVehicleSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleSensorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A null parent is valid only with attachToParent false.
    View root = inflater.inflate(R.layout.item_vehicle_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleSensorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a tile with both text views but no sensor_action_iv breaks there, and
      // sensor_info_iv is never searched.
      id = R.id.sensor_name_tv;
      TextView sensorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameTv == null) {
        break missingId;
      }
      id = R.id.sensor_value_tv;
      TextView sensorValueTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorValueTv == null) {
        break missingId;
      }
      // Typed as ImageView; a different widget class under this id throws ClassCastException at
      // this assignment rather than the missing-view message.
      id = R.id.sensor_action_iv;
      ImageView sensorActionIv = ViewBindings.findChildViewById(rootView, id);
      if (sensorActionIv == null) {
        break missingId;
      }
      id = R.id.sensor_info_iv;
      ImageView sensorInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (sensorInfoIv == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemVehicleSensorBinding((LinearLayout) rootView, sensorNameTv, sensorValueTv, sensorActionIv, sensorInfoIv);
    }
    // id still holds the failed lookup, which getResourceName expands into its full resource name
    // for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
