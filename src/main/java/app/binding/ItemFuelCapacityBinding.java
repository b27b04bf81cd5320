/*
 * Wraps one capacity row under a LinearLayout root: a title TextView and a custom edit text for
 * the capacity. inflate hands the newly inflated row to bind, which finds both children or throws.
 * Each inflation yields its own holder with its own pair of views, so several rows never share
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * View binding for one tank's row of the fuel tank capacity dialog (item_fuel_capacity).
 */
public final class ItemFuelCapacityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * The binding only holds the edit text. Reading, parsing or validating the typed capacity is
   * left to callers.
   */
  @NonNull
  public final LocoTextInputEditText etCapacity;

  private ItemFuelCapacityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LocoTextInputEditText etCapacity) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etCapacity = etCapacity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFuelCapacityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFuelCapacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fuel_capacity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds tv_title and then et_capacity beneath the given root. A missing title is reported even
   * if the edit text is missing too.
   */
  @NonNull
  public static ItemFuelCapacityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_capacity;
      LocoTextInputEditText etCapacity = ViewBindings.findChildViewById(rootView, id);
      if (etCapacity == null) {
        break missingId;
      }

      // Cast to LinearLayout, the type that getRoot promises.
      return new ItemFuelCapacityBinding((LinearLayout) rootView, tvTitle, etCapacity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
