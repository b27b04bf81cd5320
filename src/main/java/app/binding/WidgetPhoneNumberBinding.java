/*
 * Abstract data-binding base for the widget_phone_number layout, exposing the included
 * country-code button binding, the phone icon, the phone number edit text and the container
 * ConstraintLayout. Its static bind methods pass a view and a binding component to
 * ViewDataBinding.bind with this layout id and cast the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoImageView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public abstract class WidgetPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final LocoButtonBinding countryCodeLayout;

  @NonNull
  public final AppCompatImageView phoneNumberIcon;

  @NonNull
  public final LocoTextInputEditText phoneNumberInput;

  @NonNull
  public final ConstraintLayout phoneWidgetLayout;

  protected WidgetPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocoButtonBinding countryCodeLayout, AppCompatImageView phoneNumberIcon,
      TextView countryCodeText, LocoTextInputEditText phoneNumberInput, LocoImageView countryFlag,
      LinearLayout countryCodeContainer, LinearLayout phoneNumberContainer,
      LocoTextInputLayout phoneNumberLayout, ConstraintLayout container, TextView phoneNumberHint,
      TextView phoneNumberError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryCodeLayout = countryCodeLayout;
    this.phoneNumberIcon = phoneNumberIcon;
    this.phoneNumberInput = phoneNumberInput;
    // The container parameter becomes phoneWidgetLayout, so the field and parameter names differ.
    this.phoneWidgetLayout = container;
  }

  @NonNull
  public static WidgetPhoneNumberBinding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WidgetPhoneNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding.bind pick the binding for this layout; the cast narrows
    // its result to this abstract type.
    return (WidgetPhoneNumberBinding)bind(component, view, R.layout.widget_phone_number);
  }
}
