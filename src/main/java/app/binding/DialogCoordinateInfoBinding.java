/*
 * Binds dialog_coordinate_info, a LinearLayout tree holding a close icon, a heading, a progress
 * bar and four label/value pairs of TextViews. The inflate overloads create the tree and pass it
 * to bind. bind resolves all eleven children by ID in declaration order and builds the binding
 * only when every one is present. The first absent child ends the lookup with a
 * NullPointerException naming its resource. Field names mirror the layout IDs in camel case,
 * spellings included, so renaming an ID renames the field and breaks its callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the coordinate details dialog of the history player: address, time, speed and travel time at the point.
 */
public final class DialogCoordinateInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView tvCoordinateDailogHeading;

  @NonNull
  public final ProgressBar coordinateProgressbar;

  /**
   * Labels and values are separate views: each pair, such as tvCordinateDailogLocationSpeed and
   * tvCordinateDailogLocationSpeedValue, needs two IDs in the layout and two lookups in bind.
   */
  @NonNull
  public final TextView tvCordinateDailogLocation;

  @NonNull
  public final TextView tvCordinateDailogLocationAdd;

  @NonNull
  public final TextView tvCordinateDailogLocationTime;

  @NonNull
  public final TextView tvCordinateDailogLocationTimeValue;

  @NonNull
  public final TextView tvCordinateDailogLocationSpeed;

  @NonNull
  public final TextView tvCordinateDailogLocationSpeedValue;

  @NonNull
  public final TextView tvCordinateDailogLocationTrvTime;

  @NonNull
  public final TextView tvCordinateDailogLocationTrvTimeValue;

  /**
   * Receives views that are already resolved; only bind calls it, so no instance can exist with a
   * missing child.
   */
  private DialogCoordinateInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView tvCoordinateDailogHeading, @NonNull ProgressBar coordinateProgressbar, @NonNull TextView tvCordinateDailogLocation, @NonNull TextView tvCordinateDailogLocationAdd, @NonNull TextView tvCordinateDailogLocationTime, @NonNull TextView tvCordinateDailogLocationTimeValue, @NonNull TextView tvCordinateDailogLocationSpeed, @NonNull TextView tvCordinateDailogLocationSpeedValue, @NonNull TextView tvCordinateDailogLocationTrvTime, @NonNull TextView tvCordinateDailogLocationTrvTimeValue) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tvCoordinateDailogHeading = tvCoordinateDailogHeading;
    this.coordinateProgressbar = coordinateProgressbar;
    this.tvCordinateDailogLocation = tvCordinateDailogLocation;
    this.tvCordinateDailogLocationAdd = tvCordinateDailogLocationAdd;
    this.tvCordinateDailogLocationTime = tvCordinateDailogLocationTime;
    this.tvCordinateDailogLocationTimeValue = tvCordinateDailogLocationTimeValue;
    this.tvCordinateDailogLocationSpeed = tvCordinateDailogLocationSpeed;
    this.tvCordinateDailogLocationSpeedValue = tvCordinateDailogLocationSpeedValue;
    this.tvCordinateDailogLocationTrvTime = tvCordinateDailogLocationTrvTime;
    this.tvCordinateDailogLocationTrvTimeValue = tvCordinateDailogLocationTrvTimeValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordinateInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout width and
    // height attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordinateInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches; addView runs below only when asked, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_coordinate_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordinateInfoBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in a fixed order, and the id variable is set before each one, so a break
    // always leaves it holding the ID that returned null.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_coordinate_dailog_heading;
      TextView tvCoordinateDailogHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinateDailogHeading == null) {
        break missingId;
      }

      id = R.id.coordinate_progressbar;
      ProgressBar coordinateProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (coordinateProgressbar == null) {
        break missingId;
      }

      // From here the four label/value pairs are looked up label first, value second; with both
      // speed views absent, the error names tv_cordinate_dailog_location_speed.
      id = R.id.tv_cordinate_dailog_location;
      TextView tvCordinateDailogLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocation == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_add;
      TextView tvCordinateDailogLocationAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationAdd == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_time;
      TextView tvCordinateDailogLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationTime == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_time_value;
      TextView tvCordinateDailogLocationTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_speed;
      TextView tvCordinateDailogLocationSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationSpeed == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_speed_value;
      TextView tvCordinateDailogLocationSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationSpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_trv_time;
      TextView tvCordinateDailogLocationTrvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationTrvTime == null) {
        break missingId;
      }

      id = R.id.tv_cordinate_dailog_location_trv_time_value;
      TextView tvCordinateDailogLocationTrvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCordinateDailogLocationTrvTimeValue == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogCoordinateInfoBinding((LinearLayout) rootView, closeButton, tvCoordinateDailogHeading, coordinateProgressbar, tvCordinateDailogLocation, tvCordinateDailogLocationAdd, tvCordinateDailogLocationTime, tvCordinateDailogLocationTimeValue, tvCordinateDailogLocationSpeed, tvCordinateDailogLocationSpeedValue, tvCordinateDailogLocationTrvTime, tvCordinateDailogLocationTrvTimeValue);
    }
    // getResourceName turns the int ID into its package:type/name form for the message; it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
