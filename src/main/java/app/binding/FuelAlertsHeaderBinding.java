/*
 * Binds the header row from layout_fuel_alerts_header. inflate builds the tree, and bind finds the
 * date-time, quantity and location text views under the LinearLayout root, in that order. A
 * missing view ends bind with a NullPointerException naming the first id not found.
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

/**
 * View binding for layout_fuel_alerts_header: the column headers of the fuel alert list.
 */
public final class FuelAlertsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView dateTimeText;
  @NonNull
  public final TextView quantityText;
  @NonNull
  public final TextView locationText;
  private FuelAlertsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTimeText, @NonNull TextView quantityText, @NonNull TextView locationText) {
    this.rootView = rootView;
    this.dateTimeText = dateTimeText;
    this.quantityText = quantityText;
    this.locationText = locationText;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static FuelAlertsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelAlertsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_fuel_alerts_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelAlertsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id naming the missing view; with both
    // quantity_text and location_text absent, quantity_text is reported.
    missingId: {
      id = R.id.date_time_text;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }
      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }
      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new FuelAlertsHeaderBinding((LinearLayout) rootView, dateTimeText, quantityText, locationText);
    }
    // Converts the failing id into its resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
