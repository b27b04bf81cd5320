/*
 * Binds the date-time picker layout and keeps its date-time text in step with the view model's
 * observable text. Setting a view model, or a change in that observable, sets a dirty bit and asks
 * for a rebind. executeBindings then re-registers the observable in slot 0, reads the current text
 * and writes it to the view. Every read and write of the dirty flags happens under the instance
 * lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.ixlevio.R;
import com.ixlevio.datetimepicker.DateTimePickerViewModel;
import com.squareup.timessquare.CalendarPickerView;

/**
 * Implementation of DateTimePickerBinding for layout date_time_picker, in the form the
 * data-binding compiler generates: the date-time row follows viewModel.dateTimeText.
 */
public class DateTimePickerBindingImpl extends DateTimePickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.calendar_picker_view, 3);
    sViewsWithIds.put(R.id.time_layout, 4);
    sViewsWithIds.put(R.id.date_time_text, 5);
  }

  // flag 0 (0x1L): viewModel.dateTimeText
  // flag 1 (0x2L): viewModel
  // flag 2 (0x4L): null
  private long mDirtyFlags = -1L;

  public DateTimePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DateTimePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Declares one local field, slot 0, which executeBindings fills through updateRegistration
    // with viewModel.dateTimeText.
    super(bindingComponent, root, 1
        , (Toolbar) bindings[1]
        , (View) bindings[2]
        , (CalendarPickerView) bindings[3]
        , (View) bindings[4]
        , (TextView) bindings[5]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the bit that the flag list above calls null. The 0x7 mask in executeBindings
        // includes that bit, so a full invalidate still rewrites the text.
        mDirtyFlags = 0x4L;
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
    // This build generates no BR ids, so no id is taken; the activity calls setViewModel.
    return false;
  }

  @Override
  public void setViewModel(@Nullable DateTimePickerViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Called when the observable registered in slot 0 changes. Marking bit 0x1 and returning true
    // makes the framework schedule a rebind.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Reads the view model even when only an unrelated bit is dirty. With no view model, nothing
    // is registered and text stays null, so the view is cleared.
    DateTimePickerViewModel viewModel = mViewModel;
    String text = null;
    if (viewModel != null) {
        ObservableField<String> dateTime = viewModel.getDateTimeText();
        updateRegistration(0, dateTime);
        text = dateTime.get();
    }
    // Every defined flag falls within 0x7, so any dirty state rewrites the text. After
    // setViewModel the flags are 0x2, and 0x2 & 0x7 is 2, not 0.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.dateTimeText, text);
    }
  }
}
