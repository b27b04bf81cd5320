/*
 * Abstract data-binding type for a layout holding one spinner. The static bind methods pass a view
 * and component to ViewDataBinding's bind for layout_time_interval_spinner and cast the result to
 * this type.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;

public abstract class LayoutTimeIntervalSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatSpinner spinner;

  protected LayoutTimeIntervalSpinnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatSpinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }

  @NonNull
  public static LayoutTimeIntervalSpinnerBinding bind(@NonNull View view) {
    // Uses whatever default component DataBindingUtil currently holds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTimeIntervalSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTimeIntervalSpinnerBinding)bind(component, view, R.layout.layout_time_interval_spinner);
  }
}
