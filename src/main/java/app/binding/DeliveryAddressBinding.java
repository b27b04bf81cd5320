/*
 * Abstract data-binding class for a delivery address list item with a checkbox, a text, an image,
 * a divider and a constraint layout root. A generated subclass supplies the views through the
 * protected constructor. Both inflate overloads go through ViewDataBinding.inflateInternal with
 * the item_delivery_address layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoCustomCheckBox;

public abstract class DeliveryAddressBinding extends ViewDataBinding {
  public final LocoCustomCheckBox checkBox;

  public final ConstraintLayout constraintRoot;

  public final View divider;

  public final ImageView imageView;

  public final TextView textView;

  protected DeliveryAddressBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ConstraintLayout constraintRoot,
      final TextView textView, final ImageView imageView, final LocoCustomCheckBox checkBox,
      final View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.constraintRoot = constraintRoot;
    this.divider = divider;
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * Fills in the default binding component held by DataBindingUtil, so callers need not supply
   * one.
   */
  public static DeliveryAddressBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    return DeliveryAddressBinding.inflate(inflater, parent, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeliveryAddressBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent, final Object component) {
    // inflateInternal inflates the layout, attaching it to parent when attachToParent is true, and
    // returns its data binding. The cast assumes item_delivery_address is registered as a
    // data-binding layout of this type.
    return (DeliveryAddressBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_delivery_address, parent, attachToParent, component);
  }
}
