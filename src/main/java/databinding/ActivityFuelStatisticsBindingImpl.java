/*
 * Binds the fuel statistics layout by mapping its six id-bearing views into an array and wrapping
 * the included layouts in their own bindings. Construction resolves the views, tags the root and
 * marks everything dirty. The binding framework later calls executeBindings, which here only
 * resets the dirty flags because no view takes a bound value. The view model is kept only so that
 * getViewModel can return it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.binding.LayoutApiFailureBinding;
import app.binding.LayoutFuelDetailBinding;
import app.binding.LayoutFuelStatisticChartBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.TimeIntervalSpinnerBinding;
import com.ixlevio.R;
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel;

/**
 * Implementation of ActivityFuelStatisticsBinding for layout activity_fuel_statistics, in the form the
 * data-binding compiler generates. The layout binds no expressions: the activity sets the texts itself,
 * so executing only clears the pending state.
 */
public class ActivityFuelStatisticsBindingImpl extends ActivityFuelStatisticsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the six views take slots 1 to 6, and the array size passed below is 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_fuel_statistic_chart, 1);
    sViewsWithIds.put(R.id.layout_fuel_detail, 2);
    sViewsWithIds.put(R.id.layout_interval, 3);
    sViewsWithIds.put(R.id.layout_api_failure, 4);
    sViewsWithIds.put(R.id.progress_view, 5);
    sViewsWithIds.put(R.id.scrollable_layout, 6);
  }

  /**
   * Starts with every bit set, so the binding reports pending work until the first
   * executeBindings; the constructor then narrows it to 0x2 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityFuelStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityFuelStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 as the local field count, since nothing in this class calls updateRegistration.
    super(bindingComponent, root, 0
        , LayoutFuelStatisticChartBinding.bind((View) bindings[1])
        , LayoutFuelDetailBinding.bind((View) bindings[2])
        , new TimeIntervalSpinnerBinding(bindingComponent, (View) bindings[3])
        , LayoutApiFailureBinding.bind((View) bindings[4])
        , ProgressLayoutBinding.bind((View) bindings[5])
        , (NestedScrollView) bindings[6]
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

  /**
   * Sets bit 0x1 without requesting a rebind. executeBindings reads nothing from the view model,
   * so setting one changes nothing on screen.
   */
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
