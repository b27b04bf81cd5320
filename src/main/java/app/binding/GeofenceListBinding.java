/*
 * Binds fragment_geofence_list, whose root is a CoordinatorLayout, by finding seven required
 * children and keeping them in final fields. Six are plain widgets. The swipe container is found
 * as a View and then passed to GeofenceListBinding2.bind, so the screen also gets the nested
 * binding of that container's own children. Both inflate overloads finish in bind. bind either
 * returns a complete object or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.R;

/**
 * Binding for the geofence list screen: the map, the add and edit buttons, the progress bars, the internet bar and the bottom sheet with the list.
 */
public final class GeofenceListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddGeofence;

  @NonNull
  public final FloatingActionButton editGeofence;

  @NonNull
  public final ProgressBar progressBarCenter;

  @NonNull
  public final ProgressBar progressBarBottom;

  @NonNull
  public final TextView internetBar;

  @NonNull
  public final LinearLayout bottomSheet;

  /**
   * This is not a view but the binding built from the swipe_container view, so the container's
   * children are reached through this field.
   */
  @NonNull
  public final GeofenceListBinding2 swipeContainer;

  private GeofenceListBinding(@NonNull CoordinatorLayout rootView, @NonNull FloatingActionButton fabAddGeofence, @NonNull FloatingActionButton editGeofence, @NonNull ProgressBar progressBarCenter, @NonNull ProgressBar progressBarBottom, @NonNull TextView internetBar, @NonNull LinearLayout bottomSheet, @NonNull GeofenceListBinding2 swipeContainer) {
    this.rootView = rootView;
    this.fabAddGeofence = fabAddGeofence;
    this.editGeofence = editGeofence;
    this.progressBarCenter = progressBarCenter;
    this.progressBarBottom = progressBarBottom;
    this.internetBar = internetBar;
    this.bottomSheet = bottomSheet;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofenceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false so a non-null parent only supplies layout params. It
    // is added only when attachToParent is true, which needs that parent.
    View root = inflater.inflate(R.layout.fragment_geofence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeofenceListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the first view in this order that
    // was not found.
    int id;
    missingId: {
      id = R.id.fab_add_geofence;
      FloatingActionButton fabAddGeofence = ViewBindings.findChildViewById(rootView, id);
      if (fabAddGeofence == null) {
        break missingId;
      }

      id = R.id.edit_geofence;
      FloatingActionButton editGeofence = ViewBindings.findChildViewById(rootView, id);
      if (editGeofence == null) {
        break missingId;
      }

      id = R.id.progress_bar_center;
      ProgressBar progressBarCenter = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCenter == null) {
        break missingId;
      }

      id = R.id.progress_bar_bottom;
      ProgressBar progressBarBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBottom == null) {
        break missingId;
      }

      id = R.id.internet_bar;
      TextView internetBar = ViewBindings.findChildViewById(rootView, id);
      if (internetBar == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      // The trailing underscore keeps the raw view apart from the binding of the same name made
      // from it below.
      View swipeContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer_ == null) {
        break missingId;
      }
      // This runs only once swipe_container exists. Any check of that container's children happens
      // inside GeofenceListBinding2.bind, not in this block.
      GeofenceListBinding2 swipeContainer = GeofenceListBinding2.bind(swipeContainer_);

      // The root is cast to CoordinatorLayout, so a root of another type throws ClassCastException
      // here.
      return new GeofenceListBinding((CoordinatorLayout) rootView, fabAddGeofence, editGeofence, progressBarCenter, progressBarBottom, internetBar, bottomSheet, swipeContainer);
    }
    // This is reached only by a break. The numeric id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
