/*
 * Holds the six views of activity_all_vehicle_map as final fields under its FrameLayout root. bind
 * checks the ids in a fixed order, and the first missing one aborts with an exception naming it,
 * so a returned binding has every field set. It implements no ViewBinding interface, so getRoot is
 * a plain method and the object cannot be passed where a ViewBinding is required.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.R;

/**
 * Binding for the all-vehicles map: the vehicle search box over the map, the map options button and the progress.
 */
public final class ActivityAllVehicleMapBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvSearchArea;

  @NonNull
  public final AutoCompleteTextView autocompleteSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchClose;

  @NonNull
  public final FloatingActionButton mapConfigOptions;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityAllVehicleMapBinding(@NonNull FrameLayout rootView, @NonNull CardView cvSearchArea, @NonNull AutoCompleteTextView autocompleteSearch, @NonNull ImageView ivSearch, @NonNull ImageView ivSearchClose, @NonNull FloatingActionButton mapConfigOptions, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cvSearchArea = cvSearchArea;
    this.autocompleteSearch = autocompleteSearch;
    this.ivSearch = ivSearch;
    this.ivSearchClose = ivSearchClose;
    this.mapConfigOptions = mapConfigOptions;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllVehicleMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllVehicleMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets its layout params apply without attaching; the addView
    // below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_all_vehicle_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllVehicleMapBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which id is reported: if the card and the progress bar are both missing,
    // cv_search_area is named because it is checked first and the later lookups never run.
    missingId: {
      id = R.id.cv_search_area;
      CardView cvSearchArea = ViewBindings.findChildViewById(rootView, id);
      if (cvSearchArea == null) {
        break missingId;
      }

      id = R.id.autocomplete_search;
      // The target type comes from the assignment, so a view with this id that is not an
      // AutoCompleteTextView fails with ClassCastException rather than giving a null result.
      AutoCompleteTextView autocompleteSearch = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteSearch == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_close;
      ImageView ivSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClose == null) {
        break missingId;
      }

      id = R.id.map_config_options;
      FloatingActionButton mapConfigOptions = ViewBindings.findChildViewById(rootView, id);
      if (mapConfigOptions == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast demands a FrameLayout; a tree with another root type throws
      // ClassCastException even when all six children were found.
      return new ActivityAllVehicleMapBinding((FrameLayout) rootView, cvSearchArea, autocompleteSearch, ivSearch, ivSearchClose, mapConfigOptions, progressBar);
    }
    // getResourceName yields the package:type/entry form, so a missing progress bar gives a
    // message ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
