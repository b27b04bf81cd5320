/*
 * Data-binding class for a layout with three id'd views and no variables. The public constructor
 * maps the view tree into a four-slot array keyed by sViewsWithIds, passes slots 1 to 3 to the
 * BorderButtonListBinding constructor, and keeps slot 0 as the root ConstraintLayout. Because
 * nothing is bound, the dirty-flag cycle only tracks whether a rebind is pending: invalidateAll
 * sets one bit and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlevio.R;

public class DeliveryAddressBinding2 extends BorderButtonListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the array mapBindings fills; slot 0 is the
        // root, which is why the size passed is 4 for three entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delivery_address_text, 1);
        sViewsWithIds.put(R.id.delivery_address_rv, 2);
        sViewsWithIds.put(R.id.add_delivery_address_button, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DeliveryAddressBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeliveryAddressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix the slot-to-view contract: slot 3 must be the border button, 2 the
        // RecyclerView and 1 the TextView, in the order the superclass takes them.
        super(bindingComponent, root, 0
            , (com.ixlevio.common.widget.LocoTextViewBorderButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, then setRootTag records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
