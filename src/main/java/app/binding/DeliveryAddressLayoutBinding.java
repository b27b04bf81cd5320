/*
 * Resolves the layout_delivery_address views, the address RecyclerView and the add-address Button,
 * into a binding whose root is a LinearLayout. Callers either inflate the layout, optionally
 * attaching it to a parent, or bind an already inflated tree. Both routes end in bind, which
 * throws NullPointerException with the resource name of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout layout_delivery_address: the saved delivery addresses and the add-address button.
 */
public final class DeliveryAddressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list widget is exposed; this binding does not set its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView deliveryAddressRv;

  @NonNull
  public final Button addDeliveryAddressButton;

  private DeliveryAddressLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView deliveryAddressRv, @NonNull Button addDeliveryAddressButton) {
    this.rootView = rootView;
    this.deliveryAddressRv = deliveryAddressRv;
    this.addDeliveryAddressButton = addDeliveryAddressButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_delivery_address, parent, false);
    // addView is called without layout params, so the root keeps the params generated from parent
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryAddressLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delivery_address_rv;
      RecyclerView deliveryAddressRv = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressRv == null) {
        break missingId;
      }

      id = R.id.add_delivery_address_button;
      Button addDeliveryAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeliveryAddressButton == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout fails the cast
      // here.
      return new DeliveryAddressLayoutBinding((LinearLayout) rootView, deliveryAddressRv, addDeliveryAddressButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
