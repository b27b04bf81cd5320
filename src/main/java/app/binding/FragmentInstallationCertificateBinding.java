/*
 * Holds the four text inputs, the submit button and the progress bar of
 * fragment_installation_certificate under a ScrollView root. The inflate methods create the tree
 * and call bind. bind checks name, address, vehicle make, chassis, submit and progress in that
 * order. If any child is missing, construction stops with a NullPointerException naming it.
 * Callers read the inputs and toggle the button and the bar through the public final fields, which
 * are never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout fragment_installation_certificate.
 */
public final class FragmentInstallationCertificateBinding implements ViewBinding {
  /**
   * The root is a ScrollView, unlike the LinearLayout roots of most sibling bindings, and getRoot
   * is typed to match.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * All four inputs are plain EditText fields, so any formatting or checks live in the code that
   * reads them.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText vehicleMakeInput;

  @NonNull
  public final EditText chassisInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentInstallationCertificateBinding(@NonNull ScrollView rootView, @NonNull EditText nameInput, @NonNull EditText addressInput, @NonNull EditText vehicleMakeInput, @NonNull EditText chassisInput, @NonNull Button submitButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.addressInput = addressInput;
    this.vehicleMakeInput = vehicleMakeInput;
    this.chassisInput = chassisInput;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallationCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallationCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView after inflating, so the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_installation_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallationCertificateBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several views are missing: the
    // earliest one in the sequence wins.
    missingId: {
      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.address_input;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.vehicle_make_input;
      EditText vehicleMakeInput = ViewBindings.findChildViewById(rootView, id);
      if (vehicleMakeInput == null) {
        break missingId;
      }

      id = R.id.chassis_input;
      EditText chassisInput = ViewBindings.findChildViewById(rootView, id);
      if (chassisInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new FragmentInstallationCertificateBinding((ScrollView) rootView, nameInput, addressInput, vehicleMakeInput, chassisInput, submitButton, progressBar);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
