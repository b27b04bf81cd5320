/*
 * Binds the layout_default_marker views: an included number chip, wrapped in its own
 * TextOnlyBinding, and the marker image. Unlike most bindings here it does not implement
 * ViewBinding, so it cannot be passed where that interface is required, but it offers the same
 * inflate, bind and getRoot calls. bind fails fast with a NullPointerException naming the first
 * required id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the default map marker: the vehicle image under its number chip.
 */
public final class DefaultMarkerBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Sub-binding for the included chip; the chip's fields are reached through this object rather
   * than directly on the marker binding.
   */
  @NonNull
  public final TextOnlyBinding layoutVehicleNumberChip;

  @NonNull
  public final ImageView markerImage;

  private DefaultMarkerBinding(@NonNull LinearLayout rootView, @NonNull TextOnlyBinding layoutVehicleNumberChip, @NonNull ImageView markerImage) {
    this.rootView = rootView;
    this.layoutVehicleNumberChip = layoutVehicleNumberChip;
    this.markerImage = markerImage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_default_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultMarkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_vehicle_number_chip;
      View layoutVehicleNumberChip_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleNumberChip_ == null) {
        break missingId;
      }
      // The chip view is turned into its sub-binding before the image lookup, so any failure that
      // TextOnlyBinding.bind raises comes before the image check.
      TextOnlyBinding layoutVehicleNumberChip = TextOnlyBinding.bind(layoutVehicleNumberChip_);

      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new DefaultMarkerBinding((LinearLayout) rootView, layoutVehicleNumberChip, markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
