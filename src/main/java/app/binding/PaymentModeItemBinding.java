/*
 * Wraps the CardView root of payment_mode_item and exposes no child views. inflate inflates the
 * layout, and bind casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout payment_mode_item.
 */
public final class PaymentModeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private PaymentModeItemBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the cast in bind sees this layout's root rather than parent.
    View root = inflater.inflate(R.layout.payment_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentModeItemBinding bind(@NonNull View rootView) {
    // No IDs are looked up, so no missing-view error can arise here; a root that is not a CardView
    // throws ClassCastException from this cast.
    return new PaymentModeItemBinding((CardView) rootView);
  }
}
