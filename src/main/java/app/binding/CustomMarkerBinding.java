/*
 * Wraps the map-marker layout. bind finds the vehicle number chip, the path-drawn background and
 * the marker image under a ConstraintLayout root and returns a holder with them. The chip is an
 * included layout, so it is exposed as its own binding. Both inflate overloads delegate to bind,
 * and a missing child aborts with a NullPointerException that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.richpath.RichPathView;

public final class CustomMarkerBinding {
  private final ConstraintLayout rootView;

  public final TextOnlyBinding layoutVehicleNumberChip;

  public final RichPathView markerBackground;

  public final ImageView markerImage;

  private CustomMarkerBinding(ConstraintLayout rootView, ConstraintLayout markerLayout,
      TextOnlyBinding layoutVehicleNumberChip, RichPathView markerBackground, ImageView markerImage) {
    this.rootView = rootView;
    this.layoutVehicleNumberChip = layoutVehicleNumberChip;
    this.markerBackground = markerBackground;
    this.markerImage = markerImage;
  }

  /**
   * Returns the same object as getRoot.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomMarkerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CustomMarkerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_custom_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomMarkerBinding bind(View rootView) {
    // Breaks out at the first missing child so its ID can be reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before any missing-ID check.
      ConstraintLayout markerLayout = (ConstraintLayout) rootView;

      id = R.id.layout_vehicle_number_chip;
      View layoutVehicleNumberChip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleNumberChip == null) {
        break missingId;
      }
      // The chip include is wrapped in TextOnlyBinding, which takes its views from the found
      // child.
      TextOnlyBinding binding_layoutVehicleNumberChip = TextOnlyBinding.bind(layoutVehicleNumberChip);

      id = R.id.marker_bg_rich_path_view;
      RichPathView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      return new CustomMarkerBinding((ConstraintLayout) rootView, markerLayout,
          binding_layoutVehicleNumberChip, markerBackground, markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
