/*
 * Binds the item_schedule_header layout: five text views plus an included conditions layout, which
 * gets its own nested binding. bind walks the ids in a fixed order. For layout_conditions it first
 * finds a plain View and then hands it to ConditionsLayoutBinding.bind, so the nested binding is
 * created partway through the walk, before renew_button and edit_button are checked. A view
 * missing at this level ends the walk with a NullPointerException that names its id.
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
 * View binding for the schedule header above its reminders.
 */
public final class ItemScheduleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scheduleHeadingText;

  @NonNull
  public final TextView vehicleNumberText;

  @NonNull
  public final TextView scheduleTypeText;

  /**
   * Holds a binding rather than a view; callers reach the included layout's children through it,
   * and it was built from the view found under layout_conditions.
   */
  @NonNull
  public final ConditionsLayoutBinding layoutConditions;

  @NonNull
  public final TextView renewButton;

  @NonNull
  public final TextView editButton;

  /**
   * Only bind calls this, passing values it has already checked for null.
   */
  private ItemScheduleHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView scheduleHeadingText, @NonNull TextView vehicleNumberText, @NonNull TextView scheduleTypeText, @NonNull ConditionsLayoutBinding layoutConditions, @NonNull TextView renewButton, @NonNull TextView editButton) {
    this.rootView = rootView;
    this.scheduleHeadingText = scheduleHeadingText;
    this.vehicleNumberText = vehicleNumberText;
    this.scheduleTypeText = scheduleTypeText;
    this.layoutConditions = layoutConditions;
    this.renewButton = renewButton;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached header with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is valid only when attachToParent is false, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_schedule_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.schedule_heading_text;
      TextView scheduleHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHeadingText == null) {
        break missingId;
      }

      id = R.id.vehicle_number_text;
      TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      id = R.id.schedule_type_text;
      TextView scheduleTypeText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeText == null) {
        break missingId;
      }

      id = R.id.layout_conditions;
      // Searched as a plain View because only its presence is checked here; the lookups of its
      // children happen in ConditionsLayoutBinding.bind.
      View layoutConditionsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionsView == null) {
        break missingId;
      }
      // Runs before the two buttons are checked, so anything this nested bind throws propagates
      // ahead of a missing-button report.
      ConditionsLayoutBinding layoutConditions = ConditionsLayoutBinding.bind(layoutConditionsView);

      id = R.id.renew_button;
      TextView renewButton = ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
        break missingId;
      }

      // Reported only when every earlier view, including the nested binding, was resolved.
      id = R.id.edit_button;
      TextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      return new ItemScheduleHeaderBinding((LinearLayout) rootView, scheduleHeadingText, vehicleNumberText, scheduleTypeText, layoutConditions, renewButton, editButton);
    }
    // id holds the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
