/*
 * Holds the views of the vehicle class row layout: a LinearLayout root with an icon and a name
 * text. The inflate methods create the layout and pass its root to bind. bind looks up both child
 * views by id, then returns a binding holding them or throws naming the first id it could not
 * find. Callers then reach the views through the public fields and the root through getRoot.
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
 * View binding for layout layout_vehicle_class_item: the chosen vehicle class, icon and name.
 */
public final class VehicleClassItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vehicleClassIv;

  @NonNull
  public final TextView vehicleClassNameTv;

  private VehicleClassItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView vehicleClassIv, @NonNull TextView vehicleClassNameTv) {
    this.rootView = rootView;
    this.vehicleClassIv = vehicleClassIv;
    this.vehicleClassNameTv = vehicleClassNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // happens below, so the inflated root rather than the parent goes on to bind. With
    // attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_vehicle_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleClassItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehicle_class_iv;
      ImageView vehicleClassIv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleClassIv == null) {
        break missingId;
      }

      id = R.id.vehicle_class_name_tv;
      TextView vehicleClassNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleClassNameTv == null) {
        break missingId;
      }

      return new VehicleClassItemBinding((LinearLayout) rootView, vehicleClassIv, vehicleClassNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
