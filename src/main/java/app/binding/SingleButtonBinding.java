/*
 * Data binding for a layout with a CoordinatorLayout root holding one button and no variables or
 * expressions. The constructor maps the two views, and each executeBindings pass only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

public class SingleButtonBinding extends SubmitButtonBinding {

  /**
   * There are no included layouts, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The button has an id but no expression, so it gets slot 1. Slot 0 is the root, which gives
    // the 2 slots passed to mapBindings.
    sViewsWithIds.put(R.id.single_button, 1);
  }

  private long mDirtyFlags = -1L;

  public SingleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
        sIncludes, sViewsWithIds));
  }

  private SingleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // 0 observed local fields means onFieldChange never has a slot to handle and returns false.
    super(bindingComponent, root, 0,
        ((CoordinatorLayout) bindings[0])
        , ((LocoButton) bindings[1])
        );
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag; hasPendingBindings stays true from here until executeBindings
        // clears it.
        mDirtyFlags = 1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // This layout declares no variables, so no id is taken.
      return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
