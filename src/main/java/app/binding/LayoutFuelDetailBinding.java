/*
 * Binds the layout_fuel_detail tree: nine TextViews found by id, plus a FuelTankSpinnerBinding
 * built over an included view. inflate creates the tree and hands it to bind. bind looks up each
 * id in a fixed order and keeps the current id in one variable; on the first miss it leaves the
 * labeled block and throws with that id's name. Only bind calls the private constructor, so an
 * instance exists only when every lookup succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout_fuel_detail: the fuel statistics summary texts, the tank spinner and the refuel/theft buttons.
 */
public final class LayoutFuelDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Built by direct construction with the default data-binding component, not by a static bind,
   * over the view found at layout_fuel_tank_spinner.
   */
  @NonNull
  public final FuelTankSpinnerBinding layoutFuelTankSpinner;
  @NonNull
  public final TextView fuelTotalText;
  @NonNull
  public final TextView fuelAverageText;
  @NonNull
  public final TextView fuelDistanceText;
  @NonNull
  public final TextView fuelDurationText;
  @NonNull
  public final TextView fuelUsageText;
  @NonNull
  public final TextView fuelCostText;
  @NonNull
  public final TextView fuelLevelText;
  /**
   * Declared as TextView, so the lookup below assigns to TextView; a Button in the layout still
   * fits, since Button extends TextView.
   */
  @NonNull
  public final TextView addFuelButton;
  @NonNull
  public final TextView removeFuelButton;
  private LayoutFuelDetailBinding(@NonNull LinearLayout rootView, @NonNull FuelTankSpinnerBinding layoutFuelTankSpinner, @NonNull TextView fuelTotalText, @NonNull TextView fuelAverageText, @NonNull TextView fuelDistanceText, @NonNull TextView fuelDurationText, @NonNull TextView fuelUsageText, @NonNull TextView fuelCostText, @NonNull TextView fuelLevelText, @NonNull TextView addFuelButton, @NonNull TextView removeFuelButton) {
    this.rootView = rootView;
    this.layoutFuelTankSpinner = layoutFuelTankSpinner;
    this.fuelTotalText = fuelTotalText;
    this.fuelAverageText = fuelAverageText;
    this.fuelDistanceText = fuelDistanceText;
    this.fuelDurationText = fuelDurationText;
    this.fuelUsageText = fuelUsageText;
    this.fuelCostText = fuelCostText;
    this.fuelLevelText = fuelLevelText;
    this.addFuelButton = addFuelButton;
    this.removeFuelButton = removeFuelButton;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LayoutFuelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFuelDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root itself, which bind needs;
    // the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_fuel_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuelDetailBinding bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so when a break leaves the block
    // it names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.layout_fuel_tank_spinner;
      View layoutFuelTankSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuelTankSpinnerView == null) {
        break missingId;
      }
      // The spinner binding is created before the remaining lookups run; if a later view is
      // missing, this object is dropped when the exception is thrown.
      FuelTankSpinnerBinding layoutFuelTankSpinner = new FuelTankSpinnerBinding(androidx.databinding.DataBindingUtil.getDefaultComponent(), layoutFuelTankSpinnerView);
      id = R.id.fuel_total_text;
      TextView fuelTotalText = ViewBindings.findChildViewById(rootView, id);
      if (fuelTotalText == null) {
        break missingId;
      }
      id = R.id.fuel_average_text;
      TextView fuelAverageText = ViewBindings.findChildViewById(rootView, id);
      if (fuelAverageText == null) {
        break missingId;
      }
      id = R.id.fuel_distance_text;
      TextView fuelDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (fuelDistanceText == null) {
        break missingId;
      }
      id = R.id.fuel_duration_text;
      TextView fuelDurationText = ViewBindings.findChildViewById(rootView, id);
      if (fuelDurationText == null) {
        break missingId;
      }
      id = R.id.fuel_usage_text;
      TextView fuelUsageText = ViewBindings.findChildViewById(rootView, id);
      if (fuelUsageText == null) {
        break missingId;
      }
      id = R.id.fuel_cost_text;
      TextView fuelCostText = ViewBindings.findChildViewById(rootView, id);
      if (fuelCostText == null) {
        break missingId;
      }
      id = R.id.fuel_level_text;
      TextView fuelLevelText = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevelText == null) {
        break missingId;
      }
      id = R.id.add_fuel_button;
      TextView addFuelButton = ViewBindings.findChildViewById(rootView, id);
      if (addFuelButton == null) {
        break missingId;
      }
      id = R.id.remove_fuel_button;
      TextView removeFuelButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFuelButton == null) {
        break missingId;
      }
      // Every value passed here was checked for null above; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new LayoutFuelDetailBinding((LinearLayout) rootView, layoutFuelTankSpinner, fuelTotalText, fuelAverageText, fuelDistanceText, fuelDurationText, fuelUsageText, fuelCostText, fuelLevelText, addFuelButton, removeFuelButton);
    }
    // For example, if fuel_cost_text is absent, id still equals R.id.fuel_cost_text and the
    // message carries that resource's full name; fuel_level_text and the two buttons are never
    // looked up.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
