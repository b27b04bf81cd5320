/*
 * Concrete data-binding for a limit input form that declares no variables. The public constructor
 * maps the layout's views into a seven-slot array and hands the typed slots to InputFormBinding. A
 * single dirty-flag long then tracks whether a rebind is pending: invalidateAll marks it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public class LimitInputBinding extends InputFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is taken by the root view, which
    // is read back below as container.
    sViewsWithIds.put(R.id.input_layout_ll, 1);
    sViewsWithIds.put(R.id.what, 2);
    sViewsWithIds.put(R.id.limitAmountTv, 3);
    sViewsWithIds.put(R.id.where, 4);
    sViewsWithIds.put(R.id.limitNameTv, 5);
    sViewsWithIds.put(R.id.applyLimitButton, 6);
  }

  /**
   * Starts as -1, with every bit set, so the binding counts as pending even before invalidateAll
   * runs.
   */
  private long dirtyFlags = -1;

  public LimitInputBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LimitInputBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The casts must match the slot numbers above: slot 6 is the apply button, slots 3 and 5 are
    // the edit texts, and slots 2 and 4 are their input layouts. The 0 passed here means no
    // observable local fields.
    super(bindingComponent, root, 0
        , (LocoButton) bindings[6]
        , (FrameLayout) bindings[0]
        , (LinearLayout) bindings[1]
        , (LocoTextInputEditText) bindings[3]
        , (LocoTextInputEditText) bindings[5]
        , (LocoTextInputLayout) bindings[2]
        , (LocoTextInputLayout) bindings[4]
        );
    // The root's tag is cleared, and setRootTag then ties this binding to the root view.
    this.container.setTag(null);
    setRootTag(root);
    // Sets the flag to 1 and calls requestRebind, which schedules executeBindings, and that call
    // resets the flag to 0.
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
      // This layout declares no variables, so no id is taken.
      return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so executing only clears the pending state.
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable,
      final int variableId) {
    // No observable fields are registered, so every change is reported as not handled.
    switch (localFieldId) {
      default: return false;
    }
  }
}
