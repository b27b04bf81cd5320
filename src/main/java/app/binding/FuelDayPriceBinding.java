/*
 * Binds an item_fuel_day_price row. inflate creates the row without attaching it, optionally adds
 * it to the parent, and then calls bind. bind finds the change, day and day-price text views under
 * the root in that order. The first missing view ends the bind with a NullPointerException
 * carrying its resource name, and later views are not looked up.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevio.R;

public final class FuelDayPriceBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayPrice;

  private FuelDayPriceBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvChange,
      @NonNull TextView tvDay, @NonNull TextView tvDayPrice) {
    this.rootView = rootView;
    this.tvChange = tvChange;
    this.tvDay = tvDay;
    this.tvDayPrice = tvDayPrice;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelDayPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that bind receives the row itself rather than the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_fuel_day_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelDayPriceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_day_price;
      TextView tvDayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDayPrice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FuelDayPriceBinding((RelativeLayout) rootView, tvChange, tvDay, tvDayPrice);
    }
    // id still holds the value set just before the failed lookup. For example, if tv_change is
    // found but tv_day is not, the message names tv_day.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
