/*
 * Declares the typed views of the date-time picker layout and the view-model slot that a subclass
 * fills and binds. The subclass constructor passes in the toolbar, header, calendar, time row and
 * date-time text already resolved. getViewModel reads back whatever setViewModel stored.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.ixlevio.datetimepicker.DateTimePickerViewModel;
import com.squareup.timessquare.CalendarPickerView;

/**
 * Data-binding base for date_time_picker: the toolbar and its header, the calendar and the picked
 * date-time row; variable viewModel.
 */
public abstract class DateTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final CalendarPickerView calendarPickerView;

  @NonNull
  public final View timeLayout;

  @NonNull
  public final TextView dateTimeText;

  /**
   * Set by the subclass's setViewModel and read by its executeBindings to fill dateTimeText; a
   * null view model clears that text.
   */
  @Bindable
  protected DateTimePickerViewModel mViewModel;

  /**
   * Only stores the views. The local field count it forwards tells ViewDataBinding how many
   * observables the subclass may register.
   */
  protected DateTimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, View headerLayout, CalendarPickerView calendarPickerView, View timeLayout,
      TextView dateTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.headerLayout = headerLayout;
    this.calendarPickerView = calendarPickerView;
    this.timeLayout = timeLayout;
    this.dateTimeText = dateTimeText;
  }

  public abstract void setViewModel(@Nullable DateTimePickerViewModel viewModel);

  @Nullable
  public DateTimePickerViewModel getViewModel() {
    return mViewModel;
  }
}
