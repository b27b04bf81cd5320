/*
 * Wraps an inflated item_geofence row so callers reach its two text views through fields instead
 * of repeated lookups. Callers either inflate the layout, which hands the new root to bind, or
 * call bind on a view they already have. bind finds each child by id, throws on the first one that
 * is absent, and only then builds the holder, whose fields are final. Unlike several sibling
 * bindings it does not implement ViewBinding, so it cannot be passed where that interface is
 * expected.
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
 * Binding for one geofence row: its name and last update time.
 */
public final class ItemGeofenceBinding {
  /**
   * Root of the row; bind casts the given view to this type, so the layout's top element must be a
   * LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  private ItemGeofenceBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.dateText = dateText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout parameters are applied and the row is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for that parent
    // while the flag below decides attachment; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_geofence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeofenceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the view that failed; with both
    // views absent, name_text is reported because it is searched first.
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new ItemGeofenceBinding((LinearLayout) rootView, nameText, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
