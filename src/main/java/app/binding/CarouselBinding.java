/*
 * Data-binding class for a ConstraintLayout holding a title TextView, an icons RecyclerView and a
 * dots LinearLayout. The public constructor has mapBindings collect the views into a four-slot
 * array, and the private one casts each slot and passes the views to CarouselBaseBinding. The
 * layout has no variables or observed fields, so a rebind only clears a dirty flag guarded by this
 * object's monitor.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;

public class CarouselBinding extends CarouselBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

     static {
        // Each id maps to the array slot mapBindings stores that view in; the private constructor
        // reads back slots 1 to 3, and slot 0 becomes the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.carousel_title, 1);
        sViewsWithIds.put(R.id.icons_recycler_view, 2);
        sViewsWithIds.put(R.id.dots_linear_layout, 3);
    }

    private long mDirtyFlags = -1L;

    public CarouselBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[2]
            );
        // The tag used while mapping is cleared from the root layout, and setRootTag then links
        // root to this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind at once, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change notice is refused.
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
            // There are no views to update, so clearing the flags is the whole rebind, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
