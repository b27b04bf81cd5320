/*
 * Binds layout_select_vehicle by finding a TextView, a LinearLayout and an EditText under a
 * LinearLayout root, and keeps all four in final fields. inflate builds the tree and delegates to
 * bind. bind looks the ids up in a set order and, on the first miss, throws a NullPointerException
 * carrying that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the vehicle field of the service forms: its label and a tappable row holding the chosen vehicle number.
 */
public final class LayoutSelectVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView serviceVehicleText;

  @NonNull
  public final LinearLayout selectVehicleLayout;

  /**
   * Looked up by its own id, independently of selectVehicleLayout, so both ids must be present for
   * bind to succeed.
   */
  @NonNull
  public final EditText etSelectedVehicle;

  private LayoutSelectVehicleBinding(@NonNull LinearLayout rootView, @NonNull TextView serviceVehicleText, @NonNull LinearLayout selectVehicleLayout, @NonNull EditText etSelectedVehicle) {
    this.rootView = rootView;
    this.serviceVehicleText = serviceVehicleText;
    this.selectVehicleLayout = selectVehicleLayout;
    this.etSelectedVehicle = etSelectedVehicle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout's own root as the return value; the
    // parent, if any, only lends layout params, and attaching below needs it non-null.
    View root = inflater.inflate(R.layout.layout_select_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectVehicleBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it is the one that was missing; for example,
    // it is R.id.et_selected_vehicle when only that view is absent.
    int id;
    missingId: {
      id = R.id.service_vehicle_text;
      TextView serviceVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (serviceVehicleText == null) {
        break missingId;
      }

      id = R.id.select_vehicle_layout;
      LinearLayout selectVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicleLayout == null) {
        break missingId;
      }

      id = R.id.et_selected_vehicle;
      EditText etSelectedVehicle = ViewBindings.findChildViewById(rootView, id);
      if (etSelectedVehicle == null) {
        break missingId;
      }

      return new LayoutSelectVehicleBinding((LinearLayout) rootView, serviceVehicleText, selectVehicleLayout, etSelectedVehicle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
