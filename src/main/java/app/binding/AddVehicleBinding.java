/*
 * Gives typed access to the fragment_add_vehicle layout: two LocoTextInputEditText fields, an
 * included icon-dots layout, a Button and an included progress layout. bind finds each view by ID
 * in that order and turns the two included views into IconDotsLayoutBinding and
 * ProgressLayoutBinding. It throws a NullPointerException naming the first missing ID. The class
 * is final with a private constructor, so instances come only from bind, directly or through
 * inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * Binding for the "add vehicle" form.
 */
public final class AddVehicleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocoTextInputEditText vehicleNumberEdit;

  @NonNull
  public final LocoTextInputEditText vehicleNameEdit;

  /**
   * Built by IconDotsLayoutBinding.bind from the included icon_layout view, so its inner views are
   * reached through this field.
   */
  @NonNull
  public final IconDotsLayoutBinding iconLayout;

  @NonNull
  public final Button addVehicleButton;

  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddVehicleBinding(@NonNull LinearLayout rootView, @NonNull LocoTextInputEditText vehicleNumberEdit, @NonNull LocoTextInputEditText vehicleNameEdit, @NonNull IconDotsLayoutBinding iconLayout, @NonNull Button addVehicleButton, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.vehicleNumberEdit = vehicleNumberEdit;
    this.vehicleNameEdit = vehicleNameEdit;
    this.iconLayout = iconLayout;
    this.addVehicleButton = addVehicleButton;
    this.progressView = progressView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false uses parent only for layout params. The following addView attaches the
    // tree on request and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehicle_number_edit;
      LocoTextInputEditText vehicleNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberEdit == null) {
        break missingId;
      }

      id = R.id.vehicle_name_edit;
      LocoTextInputEditText vehicleNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameEdit == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      View iconLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (iconLayoutView == null) {
        break missingId;
      }
      // The binding_ prefix sets the wrapper apart from the raw iconLayoutView it was built from;
      // only the wrapper is stored.
      IconDotsLayoutBinding binding_iconLayout = IconDotsLayoutBinding.bind(iconLayoutView);

      id = R.id.add_vehicle_button;
      Button addVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_progressView = ProgressLayoutBinding.bind(progressViewView);

      // The LinearLayout cast is the final check. All five lookups have succeeded by this point,
      // and a different root type throws ClassCastException instead of the ID-named error.
      return new AddVehicleBinding((LinearLayout) rootView, vehicleNumberEdit, vehicleNameEdit, binding_iconLayout, addVehicleButton, binding_progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
