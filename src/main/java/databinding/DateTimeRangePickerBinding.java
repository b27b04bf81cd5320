/*
 * Declares the typed views of the date-time range picker layout and the view-model slot that a
 * subclass binds. The subclass resolves the toolbar, done color view, calendar, time row and both
 * time texts before the protected constructor stores them. getViewModel returns what setViewModel
 * last stored.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel;
import com.squareup.timessquare.CalendarPickerView;

/**
 * Data-binding base for date_time_range_picker: the toolbar, the calendar and the start and end time
 * texts; variable viewModel.
 */
public abstract class DateTimeRangePickerBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View doneColorView;

  @NonNull
  public final CalendarPickerView calendarPickerView;

  @NonNull
  public final View timeLayout;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  /**
   * Null until setViewModel runs. The subclass reads it to fill both time texts and to show or
   * hide timeLayout.
   */
  @Bindable
  protected DateTimeRangePickerViewModel mViewModel;

  /**
   * Forwards to ViewDataBinding the count of observables the subclass registers, which is two in
   * the implementation.
   */
  protected DateTimeRangePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, View doneColorView, CalendarPickerView calendarPickerView, View timeLayout,
      TextView startTimeText, TextView endTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.doneColorView = doneColorView;
    this.calendarPickerView = calendarPickerView;
    this.timeLayout = timeLayout;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
  }

  public abstract void setViewModel(@Nullable DateTimeRangePickerViewModel viewModel);

  @Nullable
  public DateTimeRangePickerViewModel getViewModel() {
    return mViewModel;
  }
}
