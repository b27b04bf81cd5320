/*
 * Abstract data-binding holder for activity_sensor_information. It keeps the five views that the
 * subclass pulls out of the mapped bindings array, and it stores the view model, whose setter the
 * subclass supplies. getViewModel returns whatever was last passed to setViewModel, or null before
 * any call.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel;

/**
 * Data-binding base for activity_sensor_information: the vehicle number, the last-updated text, the
 * sensor grid in its pull-to-refresh layout and the loader; variable viewModel.
 */
public abstract class SensorInformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView lastUpdatedTv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView sensorsRecycler;

  @NonNull
  public final LinearLayout llLoader;

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected SensorInformationViewModel mViewModel;

  protected SensorInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView vehicleNumberTv, TextView lastUpdatedTv, SwipeRefreshLayout swipeRefresh,
      RecyclerView sensorsRecycler, LinearLayout llLoader) {
    // _localFieldCount tells ViewDataBinding how many observable fields the binding tracks; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.vehicleNumberTv = vehicleNumberTv;
    this.lastUpdatedTv = lastUpdatedTv;
    this.swipeRefresh = swipeRefresh;
    this.sensorsRecycler = sensorsRecycler;
    this.llLoader = llLoader;
  }

  /**
   * Implementations store the model in mViewModel so that getViewModel can return it.
   */
  public abstract void setViewModel(@Nullable SensorInformationViewModel viewModel);

  @Nullable
  public SensorInformationViewModel getViewModel() {
    return mViewModel;
  }
}
