/*
 * Binds the layout_driver_consigner card. It exposes the title with its expand or collapse button,
 * a driver section and a duty section, plus the divider between them. inflate creates the tree and
 * bind resolves thirteen required children in the order the fields are declared. The first child
 * that is absent ends the lookup and causes an exception that names its id. For both driver and
 * duty, the active row and the inactive assign text are bound together; nothing in this class
 * decides which of them is visible.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the driver and duty card of the live view: the driver (name, call, change), the duty company (end duty) and the assign links when none is set.
 */
public final class DriverConsignerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageButton ibExpandCollapse;

  /**
   * Must be declared as a LinearLayout in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout clDriverConsignerLayout;

  /**
   * Bound alongside tvAssignDriverInactive. Both must exist in the layout, even though they
   * describe opposite driver states.
   */
  @NonNull
  public final LinearLayout rlAssignDriverActive;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final ImageButton ibCallDriver;

  @NonNull
  public final TextView tvChangeDriver;

  @NonNull
  public final TextView tvAssignDriverInactive;

  /**
   * Typed as plain View, so any widget under this id is accepted. bind only checks that it is
   * present.
   */
  @NonNull
  public final View viewDriverConsignerDivider;

  /**
   * Bound alongside tvAssignDutyInactive and, like the driver pair, both are required.
   */
  @NonNull
  public final LinearLayout rlAssignDutyActive;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView endDutyTv;

  @NonNull
  public final TextView tvAssignDutyInactive;

  private DriverConsignerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageButton ibExpandCollapse, @NonNull LinearLayout clDriverConsignerLayout, @NonNull LinearLayout rlAssignDriverActive, @NonNull TextView tvDriverName, @NonNull ImageButton ibCallDriver, @NonNull TextView tvChangeDriver, @NonNull TextView tvAssignDriverInactive, @NonNull View viewDriverConsignerDivider, @NonNull LinearLayout rlAssignDutyActive, @NonNull TextView tvCompanyName, @NonNull TextView endDutyTv, @NonNull TextView tvAssignDutyInactive) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ibExpandCollapse = ibExpandCollapse;
    this.clDriverConsignerLayout = clDriverConsignerLayout;
    this.rlAssignDriverActive = rlAssignDriverActive;
    this.tvDriverName = tvDriverName;
    this.ibCallDriver = ibCallDriver;
    this.tvChangeDriver = tvChangeDriver;
    this.tvAssignDriverInactive = tvAssignDriverInactive;
    this.viewDriverConsignerDivider = viewDriverConsignerDivider;
    this.rlAssignDutyActive = rlAssignDutyActive;
    this.tvCompanyName = tvCompanyName;
    this.endDutyTv = endDutyTv;
    this.tvAssignDutyInactive = tvAssignDutyInactive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverConsignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. A non-null parent also supplies layout
   * params even when the root is not attached.
   */
  @NonNull
  public static DriverConsignerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_driver_consigner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverConsignerBinding bind(@NonNull View rootView) {
    // Records the current lookup id. If tv_company_name is missing, for example, ten lookups have
    // succeeded and the exception names tv_company_name.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ib_expand_collapse;
      ImageButton ibExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ibExpandCollapse == null) {
        break missingId;
      }

      id = R.id.cl_driver_consigner_layout;
      LinearLayout clDriverConsignerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clDriverConsignerLayout == null) {
        break missingId;
      }

      id = R.id.rl_assign_driver_active;
      LinearLayout rlAssignDriverActive = ViewBindings.findChildViewById(rootView, id);
      if (rlAssignDriverActive == null) {
        break missingId;
      }

      id = R.id.tv_driver_name;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.ib_call_driver;
      ImageButton ibCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (ibCallDriver == null) {
        break missingId;
      }

      id = R.id.tv_change_driver;
      TextView tvChangeDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDriver == null) {
        break missingId;
      }

      id = R.id.tv_assign_driver_inactive;
      TextView tvAssignDriverInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignDriverInactive == null) {
        break missingId;
      }

      // Only presence is checked here, since the result is kept as a View.
      id = R.id.view_driver_consigner_divider;
      View viewDriverConsignerDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverConsignerDivider == null) {
        break missingId;
      }

      id = R.id.rl_assign_duty_active;
      LinearLayout rlAssignDutyActive = ViewBindings.findChildViewById(rootView, id);
      if (rlAssignDutyActive == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.end_duty_tv;
      TextView endDutyTv = ViewBindings.findChildViewById(rootView, id);
      if (endDutyTv == null) {
        break missingId;
      }

      id = R.id.tv_assign_duty_inactive;
      TextView tvAssignDutyInactive = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignDutyInactive == null) {
        break missingId;
      }

      // Runs only after all thirteen views are found, so no field of the result is null. The root
      // must be a LinearLayout for the cast to pass.
      return new DriverConsignerBinding((LinearLayout) rootView, tvTitle, ibExpandCollapse, clDriverConsignerLayout, rlAssignDriverActive, tvDriverName, ibCallDriver, tvChangeDriver, tvAssignDriverInactive, viewDriverConsignerDivider, rlAssignDutyActive, tvCompanyName, endDutyTv, tvAssignDutyInactive);
    }
    // Reached only by a break; converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
