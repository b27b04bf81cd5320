package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

/**
 * Binding for the geofence list. container is the root FrameLayout, and only label, list and
 * container are exposed.
 */
public final class GeofenceListBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView geofenceList;

  @NonNull
  public final FrameLayout container;

  private GeofenceListBinding2(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull TextView labelNoGeofence, @NonNull RecyclerView geofenceList,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.label = label;
    this.geofenceList = geofenceList;
    this.container = container;
  }

  @NonNull
  public static GeofenceListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // label_no_geofence must exist for bind to succeed even though no field keeps it.
      id = R.id.label_no_geofence;
      TextView labelNoGeofence = ViewBindings.findChildViewById(rootView, id);
      if (labelNoGeofence == null) {
        break missingId;
      }

      id = R.id.rv_geofence_list;
      RecyclerView geofenceList = ViewBindings.findChildViewById(rootView, id);
      if (geofenceList == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // ahead of a wrong root type.
      FrameLayout container = (FrameLayout) rootView;

      return new GeofenceListBinding2((FrameLayout) rootView, label, labelNoGeofence, geofenceList,
          container);
    }
    // id is the failed lookup's id, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
