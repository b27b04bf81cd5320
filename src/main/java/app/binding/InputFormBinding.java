/*
 * Declares the typed view fields of a data-binding form with two text inputs, an action button and
 * a container. A subclass finds these views in the inflated layout and passes them to this
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public abstract class InputFormBinding extends ViewDataBinding {
  public final LocoButton actionButton;

  public final FrameLayout container;

  public final LocoTextInputEditText firstInput;

  public final LocoTextInputEditText secondInput;

  /**
   * Receives seven views and keeps four of them as fields. _bindingComponent, _root and
   * _localFieldCount are passed unchanged to ViewDataBinding.
   */
  protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocoButton actionButton, FrameLayout container, LinearLayout form,
      LocoTextInputEditText firstInput, LocoTextInputEditText secondInput,
      LocoTextInputLayout firstInputLayout, LocoTextInputLayout secondInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.container = container;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }
}
