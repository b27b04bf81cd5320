package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel;

/**
 * Implementation of FuelStatisticsBinding for layout activity_fuel_statistics_chart_landscape, in the form the
 * data-binding compiler generates. The layout binds no expressions: the activity draws the chart itself,
 * so executing only clears the pending state.
 */
public class FuelStatisticsBindingImpl extends FuelStatisticsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fuel_summary, 1);
    sViewsWithIds.put(R.id.layout_fuel_statistic_chart, 2);
  }

  private long mDirtyFlags = -1L;

  public FuelStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FuelStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , FuelSummaryBinding.bind((View) bindings[1])
        , LayoutFuelStatisticChartBinding.bind((View) bindings[2])
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // This build generates no BR ids, so no id is taken; the activity calls setViewModel.
    return false;
  }

  @Override
  public void setViewModel(@Nullable FuelStatisticsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
