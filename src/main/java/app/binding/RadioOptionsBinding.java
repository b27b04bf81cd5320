/*
 * Abstract data-binding base for a radio option row. It stores a divider, a LinearLayout
 * container, title and subtitle TextViews, a LocoTextViewRadioButton and a flag TextView, all
 * passed in through the protected constructor by a subclass that maps them from the root view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoTextViewRadioButton;

public abstract class RadioOptionsBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LocoTextViewRadioButton radioButton;

  @NonNull
  public final TextView tvFlag;

  protected RadioOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout container, TextView titleText, TextView subtitleText,
      LocoTextViewRadioButton radioButton, TextView tvFlag) {
    // The binding component, root and observed-field count pass through to ViewDataBinding
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.radioButton = radioButton;
    this.tvFlag = tvFlag;
  }
}
