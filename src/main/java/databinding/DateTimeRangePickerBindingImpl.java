/*
 * Binds the range picker layout, keeping the start and end time texts in step with two observable
 * strings on the view model and showing or hiding the time row according to its showTimePicker
 * value. setViewModel and changes to either observable set dirty bits and lead to executeBindings.
 * That method re-registers both observables, reads them and writes all three view properties
 * together. showTimePicker is read as a plain value, so a change to it reaches the view only when
 * some bit triggers a rebind.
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
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel;
import com.squareup.timessquare.CalendarPickerView;

/**
 * Implementation of DateTimeRangePickerBinding for layout date_time_range_picker, in the form the
 * data-binding compiler generates: the time texts follow viewModel.startTimeText and
 * viewModel.endTimeText, and the time row shows only when the picker offers times.
 */
public class DateTimeRangePickerBindingImpl extends DateTimeRangePickerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.done_color_view, 2);
    sViewsWithIds.put(R.id.calendar_picker_view, 3);
    sViewsWithIds.put(R.id.time_layout, 4);
    sViewsWithIds.put(R.id.start_time_text, 5);
    sViewsWithIds.put(R.id.end_time_text, 6);
  }

  // flag 0 (0x1L): viewModel.startTimeText
  // flag 1 (0x2L): viewModel.endTimeText
  // flag 2 (0x4L): viewModel
  // flag 3 (0x8L): null
  private long mDirtyFlags = -1L;

  public DateTimeRangePickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DateTimeRangePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Declares two local fields: slot 0 for startTimeText and slot 1 for endTimeText, matching the
    // ids passed to updateRegistration.
    super(bindingComponent, root, 2
        , (Toolbar) bindings[1]
        , (View) bindings[2]
        , (CalendarPickerView) bindings[3]
        , (View) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the bit marked null in the flag list above. It lies inside the 0xf mask, so a
        // full invalidate rewrites every bound property.
        mDirtyFlags = 0x8L;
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
  public void setViewModel(@Nullable DateTimeRangePickerViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps the changed slot to its dirty bit, 0 to 0x1 and 1 to 0x2; any other id is left
    // unhandled and returns false.
    switch (localFieldId) {
      case 0:
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      case 1:
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
    DateTimeRangePickerViewModel viewModel = mViewModel;
    String startText = null;
    String endText = null;
    // GONE is the default, so with no view model both texts are cleared and the time row is
    // hidden.
    int timeVisibility = View.GONE;
    if (viewModel != null) {
        ObservableField<String> start = viewModel.getStartTimeText();
        ObservableField<String> end = viewModel.getEndTimeText();
        updateRegistration(0, start);
        updateRegistration(1, end);
        startText = start.get();
        endText = end.get();
        // For example, a view model whose getShowTimePicker returns true gives VISIBLE here once
        // setViewModel has marked 0x4.
        timeVisibility = viewModel.getShowTimePicker() ? View.VISIBLE : View.GONE;
    }
    // One mask covers all four bits, so a change in only the start text also rewrites the end text
    // and the visibility.
    if ((dirtyFlags & 0xfL) != 0) {
        TextViewBindingAdapter.setText(this.startTimeText, startText);
        TextViewBindingAdapter.setText(this.endTimeText, endText);
        this.timeLayout.setVisibility(timeVisibility);
    }
  }
}
