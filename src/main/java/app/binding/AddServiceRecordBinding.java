/*
 * Wraps the add_service_record form, whose root is a ScrollView, in a ViewBinding with one field
 * per required view. bind visits seventeen IDs in declaration order and wraps four of them in
 * nested bindings: the two vehicle selectors, the task chips and the progress view. It throws a
 * NullPointerException with the resource name of the first ID it cannot find. Callers use inflate
 * to build a fresh tree, or bind to wrap one already inflated; the fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the service-record form.
 */
public final class AddServiceRecordBinding implements ViewBinding {
  /**
   * Typed as ScrollView, unlike the LinearLayout roots of the other form bindings, so getRoot
   * returns a ScrollView and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LayoutSelectVehicleBinding layoutEditableVehicle;

  @NonNull
  public final LayoutSelectVehicleBinding layoutNonEditableVehicle;

  @NonNull
  public final TextView addServiceTaskTv;

  @NonNull
  public final ChipGroupLayout layoutTasksChips;

  @NonNull
  public final EditText etServicedOn;

  /**
   * tilOdometer and etOdometer are looked up by separate IDs from rootView. The binding therefore
   * does not check that the input sits inside the layout.
   */
  @NonNull
  public final TextInputLayout tilOdometer;

  @NonNull
  public final EditText etOdometer;

  @NonNull
  public final EditText etVendor;

  @NonNull
  public final EditText etDaysTaken;

  /**
   * Like tilOdometer, this is resolved only by its own ID, til_expenses, just before
   * et_total_cost.
   */
  @NonNull
  public final TextInputLayout tilExpenses;

  @NonNull
  public final EditText etTotalCost;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final TextView attachmentHeadingTv;

  @NonNull
  public final TextView attachmentViewMoreTv;

  @NonNull
  public final LocoButton submitButton;

  /**
   * Wraps an included layout, so the progress view's own children are reached through this binding
   * and not through fields of this class.
   */
  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddServiceRecordBinding(@NonNull ScrollView rootView, @NonNull EditText etTitle, @NonNull LayoutSelectVehicleBinding layoutEditableVehicle, @NonNull LayoutSelectVehicleBinding layoutNonEditableVehicle, @NonNull TextView addServiceTaskTv, @NonNull ChipGroupLayout layoutTasksChips, @NonNull EditText etServicedOn, @NonNull TextInputLayout tilOdometer, @NonNull EditText etOdometer, @NonNull EditText etVendor, @NonNull EditText etDaysTaken, @NonNull TextInputLayout tilExpenses, @NonNull EditText etTotalCost, @NonNull EditText etRemarks, @NonNull TextView attachmentHeadingTv, @NonNull TextView attachmentViewMoreTv, @NonNull LocoButton submitButton, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.layoutEditableVehicle = layoutEditableVehicle;
    this.layoutNonEditableVehicle = layoutNonEditableVehicle;
    this.addServiceTaskTv = addServiceTaskTv;
    this.layoutTasksChips = layoutTasksChips;
    this.etServicedOn = etServicedOn;
    this.tilOdometer = tilOdometer;
    this.etOdometer = etOdometer;
    this.etVendor = etVendor;
    this.etDaysTaken = etDaysTaken;
    this.tilExpenses = tilExpenses;
    this.etTotalCost = etTotalCost;
    this.etRemarks = etRemarks;
    this.attachmentHeadingTv = attachmentHeadingTv;
    this.attachmentViewMoreTv = attachmentViewMoreTv;
    this.submitButton = submitButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddServiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddServiceRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the tree while still using parent's layout
    // params. addView then attaches it, and throws NullPointerException if attachToParent is true
    // with a null parent.
    View root = inflater.inflate(R.layout.add_service_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddServiceRecordBinding bind(@NonNull View rootView) {
    // The labeled block acts as a forward jump. Every missing view breaks to the shared error code
    // below, while a full run of found views reaches the return inside the block. id must be
    // reassigned before each lookup for that error to name the right view.
    int id;
    missingId: {
      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.layout_editable_vehicle;
      View layoutEditableVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditableVehicleView == null) {
        break missingId;
      }
      // Each nested binding is created right after its view is found. A failure later in the
      // sequence, such as a missing et_vendor, discards the vehicle and chip bindings already
      // built, and only that first missing ID is reported.
      LayoutSelectVehicleBinding layoutEditableVehicle = LayoutSelectVehicleBinding.bind(layoutEditableVehicleView);

      id = R.id.layout_non_editable_vehicle;
      View layoutNonEditableVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutNonEditableVehicleView == null) {
        break missingId;
      }
      LayoutSelectVehicleBinding layoutNonEditableVehicle = LayoutSelectVehicleBinding.bind(layoutNonEditableVehicleView);

      id = R.id.add_service_task_tv;
      TextView addServiceTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (addServiceTaskTv == null) {
        break missingId;
      }

      id = R.id.layout_tasks_chips;
      View layoutTasksChipsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTasksChipsView == null) {
        break missingId;
      }
      ChipGroupLayout layoutTasksChips = ChipGroupLayout.bind(layoutTasksChipsView);

      id = R.id.et_serviced_on;
      EditText etServicedOn = ViewBindings.findChildViewById(rootView, id);
      if (etServicedOn == null) {
        break missingId;
      }

      // til_odometer and et_odometer are independent searches from rootView. Their order only
      // decides which ID is reported when both are absent: til_odometer, since it is checked
      // first.
      id = R.id.til_odometer;
      TextInputLayout tilOdometer = ViewBindings.findChildViewById(rootView, id);
      if (tilOdometer == null) {
        break missingId;
      }

      id = R.id.et_odometer;
      EditText etOdometer = ViewBindings.findChildViewById(rootView, id);
      if (etOdometer == null) {
        break missingId;
      }

      id = R.id.et_vendor;
      EditText etVendor = ViewBindings.findChildViewById(rootView, id);
      if (etVendor == null) {
        break missingId;
      }

      id = R.id.et_days_taken;
      EditText etDaysTaken = ViewBindings.findChildViewById(rootView, id);
      if (etDaysTaken == null) {
        break missingId;
      }

      id = R.id.til_expenses;
      TextInputLayout tilExpenses = ViewBindings.findChildViewById(rootView, id);
      if (tilExpenses == null) {
        break missingId;
      }

      id = R.id.et_total_cost;
      EditText etTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (etTotalCost == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.attachment_heading_tv;
      TextView attachmentHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (attachmentHeadingTv == null) {
        break missingId;
      }

      id = R.id.attachment_view_more_tv;
      TextView attachmentViewMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (attachmentViewMoreTv == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LocoButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding progressView = ProgressLayoutBinding.bind(progressViewView);

      // The ScrollView cast runs last, after all seventeen lookups succeed. A root of another type
      // fails here with ClassCastException and not with the ID-named error.
      return new AddServiceRecordBinding((ScrollView) rootView, etTitle, layoutEditableVehicle, layoutNonEditableVehicle, addServiceTaskTv, layoutTasksChips, etServicedOn, tilOdometer, etOdometer, etVendor, etDaysTaken, tilExpenses, etTotalCost, etRemarks, attachmentHeadingTv, attachmentViewMoreTv, submitButton, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
