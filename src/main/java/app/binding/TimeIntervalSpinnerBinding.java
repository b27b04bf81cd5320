/*
 * Data-binding class for a CardView holding a single AppCompatSpinner with id
 * spinner_time_interval. The constructor maps the view tree into two slots, passes the spinner in
 * slot 1 to LayoutTimeIntervalSpinnerBinding, and keeps the card in slot 0 as the root. With no
 * variables, the binding cycle only sets, reads and clears a pending flag.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlevio.R;

public class TimeIntervalSpinnerBinding extends LayoutTimeIntervalSpinnerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spinner_time_interval, 1);
    }
    @NonNull
    private final androidx.cardview.widget.CardView spinnerCard;

    public TimeIntervalSpinnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root card at 0 plus the one mapped id at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TimeIntervalSpinnerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[1]
            );
        this.spinnerCard = (androidx.cardview.widget.CardView) bindings[0];
        // The card's tag is cleared after mapping, then setRootTag records this binding on the
        // root view.
        this.spinnerCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so
        // hasPendingBindings stays true until that pass clears the flag.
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
        // Nothing is observed, so field changes never ask for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
