/*
 * Binds layout_fuel_statistic_chart: it finds a LocoButton, a LineChart and a LinearLayout by id
 * under the root and keeps them, with the root, in final fields. inflate builds the tree and
 * delegates to bind, which checks the three ids in order and throws on the first one missing,
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for layout_fuel_statistic_chart: the fuel chart, its legend and the orientation button.
 */
public final class LayoutFuelStatisticChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LocoButton orientationButton;
  /**
   * The view at fuel_chart must really be a LineChart, because the generic lookup result is
   * assigned straight to this type; a mismatch fails with ClassCastException.
   */
  @NonNull
  public final LineChart fuelChart;
  @NonNull
  public final LinearLayout fuelChartLegendLl;
  private LayoutFuelStatisticChartBinding(@NonNull LinearLayout rootView, @NonNull LocoButton orientationButton, @NonNull LineChart fuelChart, @NonNull LinearLayout fuelChartLegendLl) {
    this.rootView = rootView;
    this.orientationButton = orientationButton;
    this.fuelChart = fuelChart;
    this.fuelChartLegendLl = fuelChartLegendLl;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LayoutFuelStatisticChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFuelStatisticChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind casts
    // to LinearLayout; the parent only lends layout params.
    View root = inflater.inflate(R.layout.layout_fuel_statistic_chart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFuelStatisticChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.orientation_button;
      LocoButton orientationButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationButton == null) {
        break missingId;
      }
      id = R.id.fuel_chart;
      LineChart fuelChart = ViewBindings.findChildViewById(rootView, id);
      if (fuelChart == null) {
        break missingId;
      }
      id = R.id.fuel_chart_legend_ll;
      LinearLayout fuelChartLegendLl = ViewBindings.findChildViewById(rootView, id);
      if (fuelChartLegendLl == null) {
        break missingId;
      }
      return new LayoutFuelStatisticChartBinding((LinearLayout) rootView, orientationButton, fuelChart, fuelChartLegendLl);
    }
    // Reached only by a break; id then holds the first missing one of orientation_button,
    // fuel_chart and fuel_chart_legend_ll, checked in that order.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
