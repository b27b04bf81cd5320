/*
 * Binds dialog_change_vehicle: a title, a vehicle number text, a Spinner for choosing a vehicle
 * and the shared button row, all under a LinearLayout root. Both inflate paths end in bind. bind
 * resolves the three direct children in order, then finds the included button layout and hands it
 * to DialogButtonsBinding.bind. Any missing view stops construction with a NullPointerException
 * naming its resource ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the dialog that links a fuel card to a vehicle or changes its vehicle.
 */
public final class DialogChangeVehicleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView textViewVehicleNumber;

  /**
   * This class sets nothing on the Spinner, so any items and selection handling come from the
   * caller.
   */
  @NonNull
  public final Spinner spinnerVehicleSelection;

  @NonNull
  public final DialogButtonsBinding includedDialogLayout;

  private DialogChangeVehicleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView textViewVehicleNumber, @NonNull Spinner spinnerVehicleSelection, @NonNull DialogButtonsBinding includedDialogLayout) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.textViewVehicleNumber = textViewVehicleNumber;
    this.spinnerVehicleSelection = spinnerVehicleSelection;
    this.includedDialogLayout = includedDialogLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attaching by hand lets the root take layout params from it;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_change_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeVehicleBinding bind(@NonNull View rootView) {
    int id;
    // A layout missing both text_view_vehicle_number and spinner_vehicle_selection reports
    // text_view_vehicle_number, since the labeled block breaks on the first null.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.text_view_vehicle_number;
      TextView textViewVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleNumber == null) {
        break missingId;
      }

      id = R.id.spinner_vehicle_selection;
      Spinner spinnerVehicleSelection = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVehicleSelection == null) {
        break missingId;
      }

      id = R.id.included_dialog_layout;
      View includedDialogLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (includedDialogLayout_ == null) {
        break missingId;
      }
      // Errors inside the included row come from DialogButtonsBinding.bind with the child's ID,
      // for example btn_positive, after the three direct children have already been found.
      DialogButtonsBinding includedDialogLayout = DialogButtonsBinding.bind(includedDialogLayout_);

      // The cast requires a LinearLayout root; the included row's root is checked separately by
      // its own bind.
      return new DialogChangeVehicleBinding((LinearLayout) rootView, tvTitle, textViewVehicleNumber, spinnerVehicleSelection, includedDialogLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
