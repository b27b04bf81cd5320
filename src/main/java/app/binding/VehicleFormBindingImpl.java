/*
 * Connects the views of the vehicle_form layout to the fields of VehicleFormBinding through the
 * androidx data binding runtime. The static table maps each view id to a slot of the array that
 * mapBindings fills from the root. The private constructor casts each slot to its view type and
 * hands the views to the superclass. The layout has no variables or observed fields, so the only
 * state is a dirty flag that invalidateAll sets and executeBindings clears.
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
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * Implementation of VehicleFormBinding for layout vehicle_form, in the form the data-binding compiler generates. The
 * layout binds no expressions, so executing only clears the pending state.
 */
public class VehicleFormBindingImpl extends VehicleFormBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id is paired with its slot index, from 1 to 22; the constructor reads bindings[n] for
    // the same n. An entry added here needs a matching argument in the super call and a larger
    // slot count.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loader_view, 1);
    sViewsWithIds.put(R.id.root_layout, 2);
    sViewsWithIds.put(R.id.header_text, 3);
    sViewsWithIds.put(R.id.caption_text, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.input_field, 6);
    sViewsWithIds.put(R.id.input_label_text, 7);
    sViewsWithIds.put(R.id.icon_image, 8);
    sViewsWithIds.put(R.id.subtitle_label_text, 9);
    sViewsWithIds.put(R.id.subtitle_text, 10);
    sViewsWithIds.put(R.id.value_label_text, 11);
    sViewsWithIds.put(R.id.value_text, 12);
    sViewsWithIds.put(R.id.label_caption_text, 13);
    sViewsWithIds.put(R.id.label_text, 14);
    sViewsWithIds.put(R.id.submit_button, 15);
    sViewsWithIds.put(R.id.hint_label_text, 16);
    sViewsWithIds.put(R.id.hint_text, 17);
    sViewsWithIds.put(R.id.error_label_text, 18);
    sViewsWithIds.put(R.id.error_caption_text, 19);
    sViewsWithIds.put(R.id.error_text, 20);
    sViewsWithIds.put(R.id.footer_label_text, 21);
    sViewsWithIds.put(R.id.footer_text, 22);
  }

  /**
   * It starts with all bits set, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public VehicleFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 23 slots cover indexes 0 through 22, one more than the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private VehicleFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields; none are tracked, which matches onFieldChange
    // answering false.
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (LocoTextInputEditText) bindings[6]
        , (TextView) bindings[7]
        , (ImageView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (LocoButton) bindings[15]
        , (TextView) bindings[16]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]
        , (TextView) bindings[20]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        );
    root.setTag(null);
    // Stores this binding on the root view, so the binding can later be found from that view.
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind; the resulting executeBindings clears the
    // flag.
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
