/*
 * Wraps the inflated item_report_an_issue views for data binding: the constructor maps the card
 * and the included radio-options view, then marks itself dirty. mDirtyFlags is the shared state:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it, all under
 * the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;

/**
 * Implementation of CardContentBinding for layout item_report_an_issue, in the form the data-binding compiler generates. The
 * layout binds no expressions, so executing only clears the pending state.
 */
public class CardContentBindingImpl extends CardContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps R.id.card_view and R.id.content to slots 1 and 2 of the three-element array mapBindings
   * returns. The constructor reads those two slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.card_view, 1);
    sViewsWithIds.put(R.id.content, 2);
  }

  /**
   * Starts at -1, with all bits set, so the binding counts as pending even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  public CardContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CardContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // When the content include is absent from the layout, slot 2 is null and the radio-options
    // binding is passed as null instead of being bound.
    super(bindingComponent, root, 0
        , (CardView) bindings[1]
        , bindings[2] != null ? DataBindingUtil.<RadioOptionsBinding>bind((View) bindings[2]) : null
        );
    root.setTag(null);
    setRootTag(root);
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
