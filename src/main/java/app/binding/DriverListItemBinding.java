/*
 * Inflates and binds item_driver_list, one row with driver name, driver number and status
 * TextViews and a separator view under a LinearLayout root. inflate inflates detached, attaches on
 * request and delegates to bind, which finds each child in a fixed order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

/**
 * Binding for one driver list row. driverLayout is the root LinearLayout itself.
 */
public final class DriverListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView driverNumber;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  private DriverListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull TextView driverName, @NonNull TextView driverNumber, @NonNull View separator,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.driverLayout = rootLayout;
    this.driverName = driverName;
    this.driverNumber = driverNumber;
    this.separator = separator;
    this.status = status;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row itself rather than parent, which bind
    // needs because it casts the returned view to LinearLayout.
    View root = inflater.inflate(R.layout.item_driver_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.driver_name;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driver_number;
      TextView driverNumber = ViewBindings.findChildViewById(rootView, id);
      if (driverNumber == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is looked up as a plain View, so any view type under this id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new DriverListItemBinding((LinearLayout) rootView, rootLayout, driverName, driverNumber,
          separator, status);
    }
    // Reached only by a break; for example, a row missing its status view reports the resource
    // name of R.id.status here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
