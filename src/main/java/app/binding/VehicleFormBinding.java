/*
 * Abstract data-binding base for a vehicle form layout with a text input, a save button, a loader
 * view and several text views. Its protected constructor forwards the binding component, root and
 * local field count to ViewDataBinding and keeps twelve of the views as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;

public abstract class VehicleFormBinding extends ViewDataBinding {

  public final ImageView iconImage;

  public final LocoTextInputEditText inputField;

  /**
   * Typed as a plain View, so callers can toggle its visibility but need a cast for anything
   * type-specific.
   */
  public final View loaderView;

  public final ConstraintLayout rootLayout;

  public final LocoButton saveButton;

  public final TextView valueText;

  public final TextView errorText;

  public final TextView footerText;

  public final TextView hintText;

  public final TextView labelText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * The arguments arrive in layout order, not field order, and submitButton is stored as
   * saveButton. When editing this list, match arguments by name.
   */
  protected VehicleFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View loaderView, ConstraintLayout rootLayout, TextView headerText, TextView captionText,
      TextView titleText, LocoTextInputEditText inputField, TextView inputLabelText, ImageView iconImage,
      TextView subtitleLabelText, TextView subtitleText, TextView valueLabelText, TextView valueText,
      TextView labelCaptionText, TextView labelText, LocoButton submitButton, TextView hintLabelText,
      TextView hintText, TextView errorLabelText, TextView errorCaptionText, TextView errorText,
      TextView footerLabelText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loaderView = loaderView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.inputField = inputField;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.saveButton = submitButton;
    this.hintText = hintText;
    this.errorText = errorText;
    this.footerText = footerText;
  }
}
