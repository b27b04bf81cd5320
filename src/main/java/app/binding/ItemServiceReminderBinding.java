/*
 * Holds the three text views of item_service_reminder, one reminder row under a schedule. The
 * inflate overloads build the row, optionally attach it, and pass the root to bind. bind looks up
 * the title, vehicle number and status in that order and throws NullPointerException naming the
 * first absent id. Each binding keeps one root and never reassigns its fields.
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
 * View binding for one reminder row of a schedule.
 */
public final class ItemServiceReminderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderTitleTv;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView statusTv;

  private ItemServiceReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView reminderTitleTv, @NonNull TextView vehicleNumberTv, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.reminderTitleTv = reminderTitleTv;
    this.vehicleNumberTv = vehicleNumberTv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination where a null
    // parent is valid.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding explicitly keeps the parent's layout parameters while
    // leaving attachment to the flag.
    View root = inflater.inflate(R.layout.item_service_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a row lacking only status_tv passes the first two lookups, breaks with id set to
      // status_tv, and that name appears in the message.
      id = R.id.reminder_title_tv;
      TextView reminderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleTv == null) {
        break missingId;
      }

      id = R.id.vehicle_number_tv;
      TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberTv == null) {
        break missingId;
      }

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // All three views are known non-null at this point.
      return new ItemServiceReminderBinding((LinearLayout) rootView, reminderTitleTv, vehicleNumberTv, statusTv);
    }
    // getResourceName expands the numeric id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
