/*
 * Connects the views of widget_phone_number to the fields of WidgetPhoneNumberBinding through the
 * androidx data binding runtime. mapBindings fills a 12-slot array from the root using the
 * id-to-slot table. The private constructor wraps slot 1 in a LocoButtonBinding and casts slots 2
 * to 11 to their view types. With no variables or observed fields, the only state is the dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoImageView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

/**
 * Implementation of WidgetPhoneNumberBinding for layout widget_phone_number, in the form the data-binding compiler generates. The
 * layout binds no expressions, so executing only clears the pending state.
 */
public class WidgetPhoneNumberBindingImpl extends WidgetPhoneNumberBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot indexes run from 1 to 11 and must match the bindings[n] reads in the constructor; the
    // array size passed to mapBindings must stay above the highest index.
    sViewsWithIds.put(R.id.country_code_layout, 1);
    sViewsWithIds.put(R.id.phone_number_icon, 2);
    sViewsWithIds.put(R.id.country_code, 3);
    sViewsWithIds.put(R.id.et_number, 4);
    sViewsWithIds.put(R.id.country_flag, 5);
    sViewsWithIds.put(R.id.ll_country_code, 6);
    sViewsWithIds.put(R.id.phone_number_container, 7);
    sViewsWithIds.put(R.id.number_input_textfield, 8);
    sViewsWithIds.put(R.id.phone_widget_layout, 9);
    sViewsWithIds.put(R.id.phone_number_hint, 10);
    sViewsWithIds.put(R.id.tv_invalid_phone, 11);
  }

  /**
   * All bits are set at start, so hasPendingBindings reports true until executeBindings first
   * runs.
   */
  private long mDirtyFlags = -1L;

  public WidgetPhoneNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private WidgetPhoneNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The country_code_layout slot may be null when that view is absent, in which case the
    // superclass gets null instead of a LocoButtonBinding; every other slot is passed as cast.
    super(bindingComponent, root, 0
        , bindings[1] != null ? LocoButtonBinding.bind((View) bindings[1]) : null
        , (AppCompatImageView) bindings[2]
        , (TextView) bindings[3]
        , (LocoTextInputEditText) bindings[4]
        , (LocoImageView) bindings[5]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[7]
        , (LocoTextInputLayout) bindings[8]
        , (ConstraintLayout) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        );
    root.setTag(null);
    // Registers this binding on the root, so it can be retrieved from the view later.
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
