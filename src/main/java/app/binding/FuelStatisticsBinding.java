/*
 * Abstract data-binding base that holds two nested bindings and a FuelStatisticsViewModel
 * variable, with a subclass left to supply setViewModel and the binding logic.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel;

/**
 * Data-binding base for fuel statistics (the landscape chart screen). fuelSummary and
 * layoutFuelStatisticChart are the included layouts' own bindings.
 */
public abstract class FuelStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final FuelSummaryBinding fuelSummary;

  @NonNull
  public final LayoutFuelStatisticChartBinding layoutFuelStatisticChart;

  @Bindable
  protected FuelStatisticsViewModel mViewModel;

  protected FuelStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FuelSummaryBinding fuelSummary, LayoutFuelStatisticChartBinding layoutFuelStatisticChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fuelSummary = fuelSummary;
    this.layoutFuelStatisticChart = layoutFuelStatisticChart;
  }

  @Nullable
  public FuelStatisticsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable FuelStatisticsViewModel viewModel);
}
