/*
 * Binds a layout whose FrameLayout root holds a ListView, a Button and a ProgressBar, all looked
 * up directly with no nested bindings. inflate creates the tree and hands it to bind. bind checks
 * vehicles_list, submit_button and progress_view in that order and throws on the first one
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout fragment_add_vehicles_for_taltazo_req: the vehicles to request toll tags for, and Submit.
 */
public final class AddVehiclesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView vehiclesList;

  @NonNull
  public final Button submitButton;

  /**
   * Here progress_view is a plain ProgressBar, not the ProgressLayoutBinding that other bindings
   * build from the same ID, so this field is the view itself.
   */
  @NonNull
  public final ProgressBar progressView;

  private AddVehiclesBinding(@NonNull FrameLayout rootView, @NonNull ListView vehiclesList, @NonNull Button submitButton, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.vehiclesList = vehiclesList;
    this.submitButton = submitButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. addView attaches the tree when
    // requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_add_vehicles_for_taltazo_req, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVehiclesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehicles_list;
      ListView vehiclesList = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesList == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Casts to FrameLayout because this layout's root differs from the LinearLayout roots
      // elsewhere. Changing the root type in the layout means changing this cast, the rootView
      // field and getRoot's return type together.
      return new AddVehiclesBinding((FrameLayout) rootView, vehiclesList, submitButton, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
