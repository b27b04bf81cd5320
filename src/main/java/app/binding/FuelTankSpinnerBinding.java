/*
 * Data-binding class for a card layout that holds a spinner. The constructor maps the root into a
 * two-slot array: slot 0 is the CardView root and slot 1 is the spinner listed in sViewsWithIds.
 * The spinner is passed on to SpinnerBinding. Pending work is tracked in mDirtyFlags under the
 * instance lock. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;

public class FuelTankSpinnerBinding extends SpinnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Key is the view id and value is its slot in the array that mapBindings returns, so
        // bindings[1] is the spinner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spinner_fuel_tank, 1);
    }

    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Starts with every bit set, so a binding counts as pending until the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FuelTankSpinnerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FuelTankSpinnerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[1]
        );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so no id is taken.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks this binding dirty.
        return false;
    }
}
