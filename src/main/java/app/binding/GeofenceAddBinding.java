/*
 * Collects the six required children of fragment_geofence_add into final fields of one object with
 * a ConstraintLayout root. The six are two text fields, the radius seek bar and its value label, a
 * floating button and a progress bar. Both inflate overloads inflate the layout and pass the root
 * to bind. bind searches the children in a fixed order and either returns a complete binding or
 * throws for the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.R;

/**
 * Binding for the add/edit geofence screen: name, address search, radius seek bar, my-location button and progress over the map.
 */
public final class GeofenceAddBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText geofenceName;

  @NonNull
  public final EditText address;

  /**
   * The binding only holds references, so any link between this seek bar and the radiusValue text
   * is set up by the caller.
   */
  @NonNull
  public final SeekBar radiusSeekBar;

  @NonNull
  public final TextView radiusValue;

  @NonNull
  public final FloatingActionButton locationButton;

  @NonNull
  public final ProgressBar centerProgress;

  private GeofenceAddBinding(@NonNull ConstraintLayout rootView, @NonNull EditText geofenceName, @NonNull EditText address, @NonNull SeekBar radiusSeekBar, @NonNull TextView radiusValue, @NonNull FloatingActionButton locationButton, @NonNull ProgressBar centerProgress) {
    this.rootView = rootView;
    this.geofenceName = geofenceName;
    this.address = address;
    this.radiusSeekBar = radiusSeekBar;
    this.radiusValue = radiusValue;
    this.locationButton = locationButton;
    this.centerProgress = centerProgress;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofenceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofenceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false and then added only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_geofence_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeofenceAddBinding bind(@NonNull View rootView) {
    // id records the id being searched, so a break from the block reports the first missing view
    // in field order.
    int id;
    missingId: {
      id = R.id.geofence_name;
      EditText geofenceName = ViewBindings.findChildViewById(rootView, id);
      if (geofenceName == null) {
        break missingId;
      }

      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.radius_seek_bar;
      SeekBar radiusSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (radiusSeekBar == null) {
        break missingId;
      }

      id = R.id.radius_value;
      TextView radiusValue = ViewBindings.findChildViewById(rootView, id);
      if (radiusValue == null) {
        break missingId;
      }

      id = R.id.location_button;
      // The generic lookup casts at this assignment, so a view with this id of another type throws
      // ClassCastException here.
      FloatingActionButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.center_progress;
      ProgressBar centerProgress = ViewBindings.findChildViewById(rootView, id);
      if (centerProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws even though every child was
      // found.
      return new GeofenceAddBinding((ConstraintLayout) rootView, geofenceName, address, radiusSeekBar, radiusValue, locationButton, centerProgress);
    }
    // This is reached only by a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
