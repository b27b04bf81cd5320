/*
 * The constructor wraps the root as a LinearLayout, builds a binding for each of the three
 * included sections from the views found under it, tags the root for data binding and marks the
 * whole binding dirty. Dirty state lives in mDirtyFlags, guarded by the instance lock:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero. Any variable passed through setVariable is refused, and
 * setViewModel only stores the value without requesting a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.ixlevio.R;

/**
 * Data binding of R.layout.activity_vehicle_icon_detail (tag layout/activity_vehicle_icon_detail_0):
 * the vehicle icon carousel, the vehicle/device form and the progress overlay, each an included
 * data-binding layout, and the screen's view model as its one variable (bound in code, so
 * executing the bindings only clears the dirty flags).
 */
public class ActivityVehicleIconDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final CarouselBaseBinding vehicleIconLayout;

  @NonNull
  public final VehicleFormBinding vehicleDetailLayout;

  @NonNull
  public final ProgressLayoutBinding progressView;

  @Nullable
  private ViewModel mViewModel;

  /**
   * Starts with every bit set; the constructor replaces it through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityVehicleIconDetailBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
    this.parentLayout = (LinearLayout) root;
    this.vehicleIconLayout = new CarouselBinding(bindingComponent,
        root.findViewById(R.id.vehicle_icon_layout));
    this.vehicleDetailLayout = new VehicleFormBindingImpl(bindingComponent,
        root.findViewById(R.id.vehicle_detail_layout));
    this.progressView = new ProgressLayoutBinding(bindingComponent,
        root.findViewById(R.id.progress_view));
    // Clears the root's plain tag, then setRootTag records this binding on the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable ViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public ViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is a single flag, so after construction hasPendingBindings returns true until
      // executeBindings has run and reset it to 0.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local observable fields were registered (count 0 in the constructor), so no change
    // notification is handled.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
