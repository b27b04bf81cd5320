/*
 * Holds the views of a service schedule list card: a conditions include plus heading, title and
 * type text views under a CardView root. bind looks up the conditions include first and wraps it
 * in ConditionsLayoutBinding. It then looks up the text views in order and throws a
 * NullPointerException that names the first ID it could not find. Only the three-argument inflate
 * is offered, so callers always pass a parent, or null, explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ServiceScheduleItemBinding {
  private final CardView rootView;

  /**
   * Binding object for the included conditions layout, not the raw view.
   */
  public final ConditionsLayoutBinding layoutConditions;

  public final TextView scheduleTitleText;

  public final TextView scheduleTypeText;

  public final TextView scheduleHeadingText;

  /**
   * Argument order differs from field order: the heading comes before the title and type.
   */
  private ServiceScheduleItemBinding(CardView rootView, ConditionsLayoutBinding conditionsLayout,
      TextView scheduleHeadingText, TextView scheduleTitleText, TextView scheduleTypeText,
      TextView vehicleNameText) {
    this.rootView = rootView;
    this.layoutConditions = conditionsLayout;
    this.scheduleTitleText = scheduleTitleText;
    this.scheduleTypeText = scheduleTypeText;
    this.scheduleHeadingText = scheduleHeadingText;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static ServiceScheduleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params.
    View root = inflater.inflate(R.layout.item_service_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceScheduleItemBinding bind(View rootView) {
    // Breaks out at the first missing child so its ID can be reported.
    int id;
    missingId: {
      id = R.id.layout_conditions;
      View layoutConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditions == null) {
        break missingId;
      }
      ConditionsLayoutBinding conditionsLayout = ConditionsLayoutBinding.bind(layoutConditions);

      id = R.id.schedule_heading_tv;
      TextView scheduleHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHeadingText == null) {
        break missingId;
      }

      id = R.id.schedule_title_tv;
      TextView scheduleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitleText == null) {
        break missingId;
      }

      id = R.id.schedule_type_tv;
      TextView scheduleTypeText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeText == null) {
        break missingId;
      }

      id = R.id.vehicle_name_tv;
      // vehicle_name_tv is required as well. As the last lookup, it is reported only when all
      // earlier views exist.
      TextView vehicleNameText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameText == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup, so a root of another type fails here with a
      // ClassCastException.
      return new ServiceScheduleItemBinding((CardView) rootView, conditionsLayout,
          scheduleHeadingText, scheduleTitleText, scheduleTypeText, vehicleNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
