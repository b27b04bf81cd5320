/*
 * Connects the summary layout's seven id'd views to the SummaryBinding base class through the
 * data-binding library and tracks whether a rebind is pending. The constructor maps the view tree
 * into an array, hands the slots to the base as typed views, tags the root with this binding and
 * marks it dirty. The library's scheduled rebind then calls executeBindings, which clears that
 * mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Implementation of SummaryBinding for layout summary, in the form the data-binding compiler generates. The
 * layout binds no expressions, so executing only clears the pending state.
 */
public class SummaryBindingImpl extends SummaryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to its slot in the bindings array. Slot 0 is the root, so the seven children
    // take slots 1 to 7 and mapBindings is asked for 8 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alert_icon, 1);
    sViewsWithIds.put(R.id.primary_text, 2);
    sViewsWithIds.put(R.id.secondary_text, 3);
    sViewsWithIds.put(R.id.label, 4);
    sViewsWithIds.put(R.id.container, 5);
    sViewsWithIds.put(R.id.value, 6);
    sViewsWithIds.put(R.id.status_text, 7);
  }

  /**
   * Starts with every bit set and is read and written under this object's monitor. Any nonzero
   * value makes hasPendingBindings report true.
   */
  private long mDirtyFlags = -1L;

  public SummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        );
    // Clears the layout tag that mapBindings read. setRootTag then stores this binding on the root
    // so the binding can be found from the view later.
    root.setTag(null);
    setRootTag(root);
    // Sets the pending flag and asks for a rebind, so executeBindings runs once before
    // hasPendingBindings turns false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // This layout declares no variables, so no id is taken.
    return false;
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
