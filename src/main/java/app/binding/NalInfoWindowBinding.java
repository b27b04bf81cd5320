/*
 * Binds layout_nal_info_window: a LinearLayout root with two TextViews, vehicleNumberText and
 * timeText. inflate inflates the layout, and bind looks both TextViews up, vehicle_number_text
 * first, throwing NullPointerException with the resource name of the first one not found. The
 * class keeps only view references and sets no text; callers fill the two fields.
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
 * Binding for the info window of a nearby vehicle's marker.
 */
public final class NalInfoWindowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberText;

  @NonNull
  public final TextView timeText;

  private NalInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.vehicleNumberText = vehicleNumberText;
    this.timeText = timeText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NalInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NalInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; the addView below then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.layout_nal_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NalInfoWindowBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; if the block is left by break, the error path reads
    // it to name the missing view. Example: with vehicle_number_text present but time_text absent,
    // the message ends with the time_text resource name.
    int id;
    missingId: {
      id = R.id.vehicle_number_text;
      TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new NalInfoWindowBinding((LinearLayout) rootView, vehicleNumberText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
