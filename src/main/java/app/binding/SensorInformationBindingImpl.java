/*
 * Builds the binding by letting ViewDataBinding.mapBindings walk the root and place each tagged
 * view at the index given in sViewsWithIds, then casts indices one to five into the base-class
 * fields. A single long of dirty bits tracks pending work: the constructor and invalidateAll set
 * it, setViewModel adds a bit, and executeBindings clears it to zero. hasPendingBindings reports
 * true while any bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixlevio.R;
import com.ixlevio.sensor.viewmodels.SensorInformationViewModel;

/**
 * Implementation of SensorInformationBinding for layout activity_sensor_information, in the form the
 * data-binding compiler generates. The layout binds no expressions: the activity fills the views itself,
 * so executing only clears the pending state.
 */
public class SensorInformationBindingImpl extends SensorInformationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array; slot 0 is the root, which is why
    // mapBindings is given a size of 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.vehicle_number_tv, 1);
    sViewsWithIds.put(R.id.last_updated_tv, 2);
    sViewsWithIds.put(R.id.swipe_refresh, 3);
    sViewsWithIds.put(R.id.sensors_recycler, 4);
    sViewsWithIds.put(R.id.ll_loader, 5);
  }

  private long mDirtyFlags = -1L;

  public SensorInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SensorInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (SwipeRefreshLayout) bindings[3]
        , (RecyclerView) bindings[4]
        , (LinearLayout) bindings[5]
        );
    // Clears the root's tag before setRootTag stores this binding on the root, so
    // DataBindingUtil.getBinding can find it later.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced by this single invalidation
        // bit.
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
  public void setViewModel(@Nullable SensorInformationViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Only marks the view-model bit; no rebind is requested here, so the bit stays set until
        // the next executeBindings.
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
