/*
 * Wraps one vehicle choice row whose only bound child is a RadioButton. The row root must be a
 * LinearLayout because bind casts to that type. The holder exposes the root for use as the list
 * item and the button for the caller to drive.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for one vehicle choice when assigning a device.
 */
public final class ItemDeviceVehicleSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton vehicleRadioButton;

  private ItemDeviceVehicleSearchBinding(@NonNull LinearLayout rootView, @NonNull RadioButton vehicleRadioButton) {
    this.rootView = rootView;
    this.vehicleRadioButton = vehicleRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceVehicleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The resulting row has no parent-derived layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceVehicleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_vehicle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required child, the labelled block has a single exit. If vehicle_radio_button is
   * absent, id still holds its value and the exception names it.
   */
  @NonNull
  public static ItemDeviceVehicleSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehicle_radio_button;
      RadioButton vehicleRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRadioButton == null) {
        break missingId;
      }

      return new ItemDeviceVehicleSearchBinding((LinearLayout) rootView, vehicleRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
