/*
 * Data-binding class for partial_appbar_layout, whose root is an AppBarLayout holding a required
 * toolbar. Unlike the other data bindings here, it extends ViewDataBinding directly, and bind
 * builds it from any such view with the library's default component. The constructor maps the tree
 * into two slots, checks the toolbar, tags the root and marks itself dirty. executeBindings only
 * clears that mark, because no variables exist.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlevio.common.widget.LocoToolbar;

/**
 * Binding for the app bar (partial_appbar_layout) holding the screen toolbar.
 */
public class ToolbarBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root; the child looked up by id takes slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
  }

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LocoToolbar toolbar;

  /**
   * Starts with every bit set and is guarded by this object's monitor. invalidateAll sets it to 1
   * and executeBindings clears it to 0.
   */
  private long mDirtyFlags = -1L;

  public ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0 and the toolbar at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
        sIncludes, sViewsWithIds));
  }

  private ToolbarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root itself is the app bar, so no slot is read. A root of another type fails this cast.
    this.appBar = (AppBarLayout) root;
    this.toolbar = (LocoToolbar) bindings[1];
    // The slot stays null when no child carries the toolbar id. Throwing here keeps the non-null
    // field contract.
    if (this.toolbar == null) {
      String missingId = root.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Clears the layout tag mapBindings used. setRootTag then stores this binding on the root so
    // it can be found from the view again.
    this.appBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters, and addView attaches it. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an included partial_appbar_layout layout; the include needs no generated mapper.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View view) {
    return new ToolbarBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    // Schedules a rebind. Until executeBindings runs, hasPendingBindings reports true.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is bound, so executing only clears the pending state.
      mDirtyFlags = 0;
    }
  }
}
