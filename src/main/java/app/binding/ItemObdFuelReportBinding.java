/*
 * Holds the views of one fuel report row. inflate builds the row layout, and bind finds the date,
 * fuel level, location and lower_bond views by id in that order. bind fails with a
 * NullPointerException that names the first view it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ItemObdFuelReportBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fuelLevel;

  @NonNull
  public final TextView location;

  @NonNull
  public final View lowerBond;

  private ItemObdFuelReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView fuelLevel, @NonNull TextView location, @NonNull View lowerBond) {
    this.rootView = rootView;
    this.date = date;
    this.fuelLevel = fuelLevel;
    this.location = location;
    this.lowerBond = lowerBond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemObdFuelReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the root gets layout params from parent; it is added below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_obd_fuel_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemObdFuelReportBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fuel_level;
      TextView fuelLevel = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevel == null) {
        break missingId;
      }

      // The location id resolves through com.sragconnect1.R, not R.
      id = com.sragconnect1.R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lower_bond;
      View lowerBond = ViewBindings.findChildViewById(rootView, id);
      if (lowerBond == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ItemObdFuelReportBinding((ConstraintLayout) rootView, date, fuelLevel, location,
          lowerBond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
