/*
 * Binds an already inflated view whose root is a LinearLayout and exposes its vehicle text field.
 * bind requires both et_selected_vehicle and selected_vehicle_input to be present, checking the
 * edit text first. It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public final class SelectedVehicleBinding {
    private final LinearLayout rootView;

    /**
     * The edit text found under id et_selected_vehicle.
     */
    public final LocoTextInputEditText vehicleInput;

    private SelectedVehicleBinding(LinearLayout rootView, LocoTextInputEditText vehicleInput,
            LocoTextInputLayout selectedVehicleInput) {
        this.rootView = rootView;
        this.vehicleInput = vehicleInput;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectedVehicleBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        missingId: {
            // Checked first, so when both views are absent the message names et_selected_vehicle.
            id = R.id.et_selected_vehicle;
            LocoTextInputEditText vehicleInput = (LocoTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vehicleInput == null) {
                break missingId;
            }

            id = R.id.selected_vehicle_input;
            LocoTextInputLayout selectedVehicleInput = (LocoTextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (selectedVehicleInput == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both lookups
            // have passed.
            return new SelectedVehicleBinding((LinearLayout) rootView, vehicleInput,
                    selectedVehicleInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
