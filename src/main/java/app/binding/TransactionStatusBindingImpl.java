/*
 * Connects the thirteen id'd views of dailog_transaction_status to the TransactionStatusBinding
 * base: header and content containers, three icons, a divider and seven text views. The
 * constructor maps the view tree into an array and passes typed slots to the base. It then tags
 * the root with this binding and sets the pending flag. The library's scheduled rebind calls
 * executeBindings, which clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoImageView;

/**
 * Implementation of TransactionStatusBinding for layout dailog_transaction_status, in the form the data-binding compiler generates. The
 * layout binds no expressions, so executing only clears the pending state.
 */
public class TransactionStatusBindingImpl extends TransactionStatusBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, so these thirteen ids take slots 1 to 13 and mapBindings is asked for
    // 14.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_icon, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.status_icon, 3);
    sViewsWithIds.put(R.id.action_icon, 4);
    sViewsWithIds.put(R.id.header_layout, 5);
    sViewsWithIds.put(R.id.content_layout, 6);
    sViewsWithIds.put(R.id.title_view, 7);
    sViewsWithIds.put(R.id.amount_view, 8);
    sViewsWithIds.put(R.id.date_view, 9);
    sViewsWithIds.put(R.id.reference_view, 10);
    sViewsWithIds.put(R.id.type_view, 11);
    sViewsWithIds.put(R.id.status_view, 12);
    sViewsWithIds.put(R.id.message_view, 13);
  }

  /**
   * Starts with every bit set and is read and written under this object's monitor. Nonzero means a
   * rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public TransactionStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private TransactionStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the type of the view carrying that id in the layout, or construction
    // throws a ClassCastException. The divider is passed as a plain View.
    super(bindingComponent, root, 0
        , (LocoImageView) bindings[1]
        , (View) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ConstraintLayout) bindings[6]
        , (LocoBrandColorTextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        );
    // Clears the layout tag mapBindings read. setRootTag then stores this binding on the root for
    // later lookup.
    root.setTag(null);
    setRootTag(root);
    // Sets the pending flag and requests the first rebind.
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
      // Runs on the rebind that invalidateAll requests. Afterwards hasPendingBindings returns
      // false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
