/*
 * Declares the typed view fields and the view-model slot of the fuel statistics screen's data
 * binding, and leaves the binding logic to a subclass. The subclass constructor resolves each
 * child view and hands them to the protected constructor, which stores each one once. setViewModel
 * is abstract, and getViewModel returns whatever the subclass stored in mViewModel.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import app.binding.LayoutApiFailureBinding;
import app.binding.LayoutFuelDetailBinding;
import app.binding.LayoutFuelStatisticChartBinding;
import app.binding.LayoutTimeIntervalSpinnerBinding;
import app.binding.ProgressLayoutBinding;
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel;

/**
 * Data-binding base for activity_fuel_statistics: the chart, the summary, the interval spinner, the
 * failure and progress layouts, and the scrolling content; variable viewModel.
 */
public abstract class ActivityFuelStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final LayoutFuelStatisticChartBinding layoutFuelStatisticChart;

  @NonNull
  public final LayoutFuelDetailBinding layoutFuelDetail;

  @NonNull
  public final LayoutTimeIntervalSpinnerBinding layoutInterval;

  @NonNull
  public final LayoutApiFailureBinding layoutApiFailure;

  @NonNull
  public final ProgressLayoutBinding progressView;

  @NonNull
  public final NestedScrollView scrollableLayout;

  /**
   * Written only by the subclass's setViewModel and null until then, so getViewModel returns null
   * before a view model is set.
   */
  @Bindable
  protected FuelStatisticsViewModel mViewModel;

  /**
   * Passes the binding component, the root and the count of observed local fields to
   * ViewDataBinding, then keeps the child bindings it is given; it binds nothing itself.
   */
  protected ActivityFuelStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutFuelStatisticChartBinding layoutFuelStatisticChart, LayoutFuelDetailBinding layoutFuelDetail,
      LayoutTimeIntervalSpinnerBinding layoutInterval, LayoutApiFailureBinding layoutApiFailure,
      ProgressLayoutBinding progressView, NestedScrollView scrollableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFuelStatisticChart = layoutFuelStatisticChart;
    this.layoutFuelDetail = layoutFuelDetail;
    this.layoutInterval = layoutInterval;
    this.layoutApiFailure = layoutApiFailure;
    this.progressView = progressView;
    this.scrollableLayout = scrollableLayout;
  }

  public abstract void setViewModel(@Nullable FuelStatisticsViewModel viewModel);

  @Nullable
  public FuelStatisticsViewModel getViewModel() {
    return mViewModel;
  }
}
