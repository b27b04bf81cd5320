package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel;

/**
 * Data-binding base for fuel statistics. fuelSummary is the included summary layout's own binding.
 */
public abstract class FuelStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final FuelSummaryBinding fuelSummary;

  protected FuelStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FuelSummaryBinding fuelSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fuelSummary = fuelSummary;
  }

  /**
   * Accepts null, so a subclass must handle binding with no view model.
   */
  public abstract void setViewModel(@Nullable FuelStatisticsViewModel viewModel);
}
