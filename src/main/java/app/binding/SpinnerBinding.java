/*
 * Holds the spinner field for a data-binding layout; a subclass supplies the spinner it found and
 * passes the data-binding arguments on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding extends ViewDataBinding {
  public final AppCompatSpinner spinner;

  protected SpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSpinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
  }
}
