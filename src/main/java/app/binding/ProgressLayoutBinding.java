/*
 * Data-binding form of the view_loader layout. The public constructor maps the inflated tree into
 * a slot array, and the private one picks the root and the loader row out of it and checks that
 * the row is present. A dirty flag tracks whether a rebind is pending. No variables or observable
 * fields are bound, so the binding cycle only sets and clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;

/**
 * Binding for the loader overlay (view_loader): a full-size container with the loading row.
 */
public class ProgressLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root; the child looked up by id takes slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_loader, 1);
  }

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout llLoader;

  /**
   * Starts at -1, so hasPendingBindings reports true until the first executeBindings clears it;
   * any non-zero value counts as pending.
   */
  private long mDirtyFlags = -1L;

  public ProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 2 must be the highest slot in sViewsWithIds plus one, so adding a mapped view
    // means raising it.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
        sIncludes, sViewsWithIds));
  }

  private ProgressLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    this.container = (FrameLayout) root;
    this.llLoader = (LinearLayout) bindings[1];
    // A slot whose id was not found stays null, so a layout without ll_loader fails here with the
    // resource name of ll_loader.
    if (this.llLoader == null) {
      String missingId = root.getResources().getResourceName(R.id.ll_loader);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root's tag is cleared after mapping, then setRootTag stores this binding on the root so
    // the view can be traced back to it.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an included view_loader layout; the include needs no generated mapper.
   */
  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View view) {
    return new ProgressLayoutBinding(DataBindingUtil.getDefaultComponent(), view);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit and asks for a rebind; executeBindings later resets it to
        // zero.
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
