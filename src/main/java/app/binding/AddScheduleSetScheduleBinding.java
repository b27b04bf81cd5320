/*
 * Exposes the views of add_schedule_set_schedule as typed fields: an editable group and a
 * read-only text, a selector icon and a label for both recurring and custom schedules, the two
 * included schedule layouts, and a continue button. The inflate overloads produce the tree and
 * delegate to bind. bind resolves nine child IDs in a fixed order and wraps the two included
 * layouts in their own bindings. Any absent ID stops construction with a NullPointerException
 * carrying that ID's resource name, so a returned instance has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the second add-schedule step: recurring or one-time conditions.
 */
public final class AddScheduleSetScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * editableGroup and nonEditableTv are separate views bound side by side. This class does not
   * switch between them; it only exposes both.
   */
  @NonNull
  public final LinearLayout editableGroup;

  @NonNull
  public final TextView nonEditableTv;

  /**
   * Each schedule option has an ImageView and a TextView with separate IDs, so the icon and the
   * text can be updated independently.
   */
  @NonNull
  public final ImageView recurringScheduleSelector;

  @NonNull
  public final TextView recurringScheduleLabel;

  @NonNull
  public final ImageView customScheduleSelector;

  @NonNull
  public final TextView customScheduleLabel;

  /**
   * Built by RecurringScheduleLayoutBinding.bind from the layout_recurring_schedule view. The
   * custom-schedule counterpart below uses a different binding class, CustomScheduleLayoutBinding.
   */
  @NonNull
  public final RecurringScheduleLayoutBinding layoutRecurringSchedule;

  @NonNull
  public final CustomScheduleLayoutBinding layoutCustomSchedule;

  @NonNull
  public final LocoButton continueBtn;

  private AddScheduleSetScheduleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editableGroup, @NonNull TextView nonEditableTv, @NonNull ImageView recurringScheduleSelector, @NonNull TextView recurringScheduleLabel, @NonNull ImageView customScheduleSelector, @NonNull TextView customScheduleLabel, @NonNull RecurringScheduleLayoutBinding layoutRecurringSchedule, @NonNull CustomScheduleLayoutBinding layoutCustomSchedule, @NonNull LocoButton continueBtn) {
    this.rootView = rootView;
    this.editableGroup = editableGroup;
    this.nonEditableTv = nonEditableTv;
    this.recurringScheduleSelector = recurringScheduleSelector;
    this.recurringScheduleLabel = recurringScheduleLabel;
    this.customScheduleSelector = customScheduleSelector;
    this.customScheduleLabel = customScheduleLabel;
    this.layoutRecurringSchedule = layoutRecurringSchedule;
    this.layoutCustomSchedule = layoutCustomSchedule;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScheduleSetScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddScheduleSetScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; addView does that only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.add_schedule_set_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddScheduleSetScheduleBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Because it is assigned before each findChildViewById, the
    // error path after the block reports exactly the view that was missing. For example, if the
    // first six views exist but layout_recurring_schedule does not, id equals
    // R.id.layout_recurring_schedule at the break, and the last two IDs are never searched.
    int id;
    missingId: {
      id = R.id.editable_group;
      LinearLayout editableGroup = ViewBindings.findChildViewById(rootView, id);
      if (editableGroup == null) {
        break missingId;
      }

      id = R.id.non_editable_tv;
      TextView nonEditableTv = ViewBindings.findChildViewById(rootView, id);
      if (nonEditableTv == null) {
        break missingId;
      }

      id = R.id.recurring_schedule_selector;
      ImageView recurringScheduleSelector = ViewBindings.findChildViewById(rootView, id);
      if (recurringScheduleSelector == null) {
        break missingId;
      }

      id = R.id.recurring_schedule_label;
      TextView recurringScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (recurringScheduleLabel == null) {
        break missingId;
      }

      id = R.id.custom_schedule_selector;
      ImageView customScheduleSelector = ViewBindings.findChildViewById(rootView, id);
      if (customScheduleSelector == null) {
        break missingId;
      }

      id = R.id.custom_schedule_label;
      TextView customScheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (customScheduleLabel == null) {
        break missingId;
      }

      id = R.id.layout_recurring_schedule;
      View layoutRecurringScheduleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecurringScheduleView == null) {
        break missingId;
      }
      RecurringScheduleLayoutBinding layoutRecurringSchedule = RecurringScheduleLayoutBinding.bind(layoutRecurringScheduleView);

      id = R.id.layout_custom_schedule;
      View layoutCustomScheduleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomScheduleView == null) {
        break missingId;
      }
      CustomScheduleLayoutBinding layoutCustomSchedule = CustomScheduleLayoutBinding.bind(layoutCustomScheduleView);

      // continue_btn is also used in the select-service layout. Lookups search only the
      // descendants of this rootView, so the two layouts do not conflict.
      id = R.id.continue_btn;
      LocoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      return new AddScheduleSetScheduleBinding((LinearLayout) rootView, editableGroup, nonEditableTv, recurringScheduleSelector, recurringScheduleLabel, customScheduleSelector, customScheduleLabel, layoutRecurringSchedule, layoutCustomSchedule, continueBtn);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
