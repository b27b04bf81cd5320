/*
 * Holds the vehicle number field, attach button, attachments container, submit button and progress
 * bar of fragment_apply_taltazo. inflate creates the tree without attaching it to a parent, adds
 * it to the parent only when asked, and hands it to bind. bind fetches the five children in a
 * fixed order and throws a NullPointerException for the first one that is absent. The root is kept
 * as the LinearLayout that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlevio.R;

/**
 * View binding for layout fragment_apply_taltazo: vehicle number, RC images and submit of the legacy toll-tag application.
 */
public final class FragmentApplyTaltazoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText vehicleNumberEt;

  @NonNull
  public final Button attachButton;

  /**
   * The attachments container is itself a LinearLayout, so code can add child views to it
   * directly.
   */
  @NonNull
  public final LinearLayout attachmentsLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressView;

  private FragmentApplyTaltazoBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText vehicleNumberEt, @NonNull Button attachButton, @NonNull LinearLayout attachmentsLayout, @NonNull Button submitButton, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.vehicleNumberEt = vehicleNumberEt;
    this.attachButton = attachButton;
    this.attachmentsLayout = attachmentsLayout;
    this.submitButton = submitButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplyTaltazoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is laid out without container
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplyTaltazoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here on purpose: the root returned by inflate is then the
    // layout root, which bind expects. Attaching is done afterward with addView.
    View root = inflater.inflate(R.layout.fragment_apply_taltazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplyTaltazoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. If both attach_button and submit_button are absent,
    // only attach_button is reported.
    missingId: {
      id = R.id.vehicle_number_et;
      TextInputEditText vehicleNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberEt == null) {
        break missingId;
      }

      id = R.id.attach_button;
      Button attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.attachments_layout;
      LinearLayout attachmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsLayout == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentApplyTaltazoBinding((LinearLayout) rootView, vehicleNumberEt, attachButton, attachmentsLayout, submitButton, progressView);
    }
    // The message uses the resource name of the id from the failed lookup, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
