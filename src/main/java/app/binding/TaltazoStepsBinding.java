/*
 * Data-binding class for a layout of four step cards, each with a card, image, title and text
 * view, under a heading text. The public constructor maps the tree into an 18-slot array from
 * sViewsWithIds, hands slots 1 to 17 to the AbstractVehicleCardBinding constructor in the order it
 * expects, and keeps slot 0 as the root ConstraintLayout. With no variables or observed fields,
 * the dirty flag only records whether a rebind is pending: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, hasPendingBindings reads it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlevio.R;

public class TaltazoStepsBinding extends AbstractVehicleCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow layout order: 1 is the heading, then each step takes four consecutive slots
        // for card, image, title and text, so step n's card sits at 4n-2 and its text at 4n+1
        // (e.g. step 3 uses 10 to 13).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.start_using_taltazo_text, 1);
        sViewsWithIds.put(R.id.step_1_cv, 2);
        sViewsWithIds.put(R.id.buy_iv, 3);
        sViewsWithIds.put(R.id.buy_title_tv, 4);
        sViewsWithIds.put(R.id.step_1_tv, 5);
        sViewsWithIds.put(R.id.step_2_cv, 6);
        sViewsWithIds.put(R.id.attach_iv, 7);
        sViewsWithIds.put(R.id.attach_title_tv, 8);
        sViewsWithIds.put(R.id.step_2_tv, 9);
        sViewsWithIds.put(R.id.step_3_cv, 10);
        sViewsWithIds.put(R.id.recharge_iv, 11);
        sViewsWithIds.put(R.id.recharge_title_tv, 12);
        sViewsWithIds.put(R.id.step_3_tv, 13);
        sViewsWithIds.put(R.id.step_4_cv, 14);
        sViewsWithIds.put(R.id.ride_iv, 15);
        sViewsWithIds.put(R.id.ride_title_tv, 16);
        sViewsWithIds.put(R.id.step_4_tv, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TaltazoStepsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the total slot count: 17 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private TaltazoStepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters are not in slot order: the attach, buy, recharge and ride
        // image/title pairs come first, then the heading and the card/text pairs for steps 1 to 4,
        // so changing a slot means updating both the map and this list.
        super(bindingComponent, root, 0
            , (com.ixlevio.common.widget.LocoImageView) bindings[7]
            , (com.ixlevio.common.widget.LocoBrandColorTextView) bindings[8]
            , (com.ixlevio.common.widget.LocoImageView) bindings[3]
            , (com.ixlevio.common.widget.LocoBrandColorTextView) bindings[4]
            , (com.ixlevio.common.widget.LocoImageView) bindings[11]
            , (com.ixlevio.common.widget.LocoBrandColorTextView) bindings[12]
            , (com.ixlevio.common.widget.LocoImageView) bindings[15]
            , (com.ixlevio.common.widget.LocoBrandColorTextView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[17]
            );
        // Slot 0 has no entry in sViewsWithIds; the cast treats it as the root ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root's tag is cleared above, then setRootTag records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; one bit suffices because nothing else is
                // tracked.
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
            // Only clears the flag; there are no expressions to evaluate, so no view changes here.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
