/*
 * Abstract data-binding class for a fuel event list item with three text views and a divider. It
 * is created either by inflate, which inflates item_fuel_event, or by bind, which wraps a view
 * that is already inflated. The overloads that take no component pass DataBindingUtil's default
 * component to the ones that do.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;

public abstract class FuelEventBinding extends ViewDataBinding {
  public final View divider;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  protected FuelEventBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final View divider, final TextView firstText,
      final TextView secondText, final TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public static FuelEventBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Delegates with the app-wide default component, so a component set through DataBindingUtil
    // applies to every item created this way.
    return FuelEventBinding.inflate(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FuelEventBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent, final Object component) {
    return (FuelEventBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_fuel_event,
        parent, attachToParent, component);
  }

  public static FuelEventBinding bind(final View view) {
    // Use this overload for a view that was inflated without data binding, such as one created by
    // a list adapter that inflated the raw layout.
    return FuelEventBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FuelEventBinding bind(final View view, final Object component) {
    // ViewDataBinding.bind returns the binding of view as the item_fuel_event layout. The cast
    // assumes that layout is generated as this class.
    return (FuelEventBinding) ViewDataBinding.bind(component, view, R.layout.item_fuel_event);
  }
}
