/*
 * Gives typed access to the add_schedule_select_service layout: a service-title input, a task row
 * with its chip group, two vehicle-selector sections and a continue button. bind walks the IDs in
 * a fixed order and turns the chip group and both vehicle sections into their own bindings as it
 * goes. It stops at the first missing view with a NullPointerException naming that view's
 * resource. The returned object only refers to the inflated views and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the first add-schedule step: title, tasks and vehicle.
 */
public final class AddScheduleSelectServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etServiceTitle;

  @NonNull
  public final LinearLayout tasksRow;

  /**
   * Built by ChipGroupLayout.bind from the tasks_cg view, so this field holds that wrapper and not
   * the raw view.
   */
  @NonNull
  public final ChipGroupLayout tasksCg;

  /**
   * Both vehicle fields use the same binding class on two different included views,
   * layout_editable_vehicle and layout_non_editable_vehicle, so each has its own child views. This
   * class sets the visibility of neither.
   */
  @NonNull
  public final LayoutSelectVehicleBinding layoutEditableVehicle;

  @NonNull
  public final LayoutSelectVehicleBinding layoutNonEditableVehicle;

  @NonNull
  public final LocoButton continueBtn;

  private AddScheduleSelectServiceBinding(@NonNull LinearLayout rootView, @NonNull EditText etServiceTitle, @NonNull LinearLayout tasksRow, @NonNull ChipGroupLayout tasksCg, @NonNull LayoutSelectVehicleBinding layoutEditableVehicle, @NonNull LayoutSelectVehicleBinding layoutNonEditableVehicle, @NonNull LocoButton continueBtn) {
    this.rootView = rootView;
    this.etServiceTitle = etServiceTitle;
    this.tasksRow = tasksRow;
    this.tasksCg = tasksCg;
    this.layoutEditableVehicle = layoutEditableVehicle;
    this.layoutNonEditableVehicle = layoutNonEditableVehicle;
    this.continueBtn = continueBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScheduleSelectServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddScheduleSelectServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout parameters at inflation. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_schedule_select_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddScheduleSelectServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_service_title;
      EditText etServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (etServiceTitle == null) {
        break missingId;
      }

      id = R.id.tasks_row;
      LinearLayout tasksRow = ViewBindings.findChildViewById(rootView, id);
      if (tasksRow == null) {
        break missingId;
      }

      id = R.id.tasks_cg;
      // The view is found as a plain View and null-checked first, so a missing tasks_cg is
      // reported by this method's ID-named error and never reaches ChipGroupLayout.bind.
      View tasksCgView = ViewBindings.findChildViewById(rootView, id);
      if (tasksCgView == null) {
        break missingId;
      }
      ChipGroupLayout tasksCg = ChipGroupLayout.bind(tasksCgView);

      id = R.id.layout_editable_vehicle;
      View layoutEditableVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditableVehicleView == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, before continue_btn is looked up. If
      // a later ID is missing, the wrappers already built are discarded along with everything
      // else.
      LayoutSelectVehicleBinding layoutEditableVehicle = LayoutSelectVehicleBinding.bind(layoutEditableVehicleView);

      id = R.id.layout_non_editable_vehicle;
      View layoutNonEditableVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonEditableVehicleView == null) {
        break missingId;
      }
      LayoutSelectVehicleBinding layoutNonEditableVehicle = LayoutSelectVehicleBinding.bind(layoutNonEditableVehicleView);

      id = R.id.continue_btn;
      LocoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      return new AddScheduleSelectServiceBinding((LinearLayout) rootView, etServiceTitle, tasksRow, tasksCg, layoutEditableVehicle, layoutNonEditableVehicle, continueBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
