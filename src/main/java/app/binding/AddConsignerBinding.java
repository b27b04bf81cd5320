/*
 * Binds fragment_add_consigner: name, password and confirmation inputs with their visibility
 * icons, a submit button, and two included layouts, the phone widget and the progress overlay,
 * each wrapped in its own binding. bind walks nine ids in layout order, turning the two includes
 * into nested bindings as it reaches them, and builds the binding only after every lookup
 * succeeds. Any missing id ends binding with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * Binding for the "add consigner" form of the documents flow.
 */
public final class AddConsignerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocoTextInputEditText firstNameEt;

  @NonNull
  public final LocoTextInputEditText lastNameEt;

  /**
   * Nested binding for the included phone widget; its inner views are reached through it, not
   * through this class.
   */
  @NonNull
  public final WidgetPhoneNumberBinding consignerPhoneNoLayout;

  @NonNull
  public final LocoTextInputEditText passwordEt;

  @NonNull
  public final ImageView showPasswordIv;

  @NonNull
  public final LocoTextInputEditText confirmPasswordEt;

  @NonNull
  public final ImageView showConfirmPasswordIv;

  @NonNull
  public final Button submitBtn;

  /**
   * Nested binding for the progress overlay, built from the view with id progress_view.
   */
  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddConsignerBinding(@NonNull LinearLayout rootView, @NonNull LocoTextInputEditText firstNameEt, @NonNull LocoTextInputEditText lastNameEt, @NonNull WidgetPhoneNumberBinding consignerPhoneNoLayout, @NonNull LocoTextInputEditText passwordEt, @NonNull ImageView showPasswordIv, @NonNull LocoTextInputEditText confirmPasswordEt, @NonNull ImageView showConfirmPasswordIv, @NonNull Button submitBtn, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.firstNameEt = firstNameEt;
    this.lastNameEt = lastNameEt;
    this.consignerPhoneNoLayout = consignerPhoneNoLayout;
    this.passwordEt = passwordEt;
    this.showPasswordIv = showPasswordIv;
    this.confirmPasswordEt = confirmPasswordEt;
    this.showConfirmPasswordIv = showConfirmPasswordIv;
    this.submitBtn = submitBtn;
    this.progressView = progressView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddConsignerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddConsignerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only lends layout params during inflation; attaching is left to addView so
    // inflate returns the layout's root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_consigner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddConsignerBinding bind(@NonNull View rootView) {
    int id;
    // Steps run in layout order and each stores its id before the lookup, so a break reports the
    // first absent view, e.g. last_name_et when it and submit_btn are both missing, since
    // last_name_et is checked earlier.
    missingId: {
      id = R.id.first_name_et;
      LocoTextInputEditText firstNameEt = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEt == null) {
        break missingId;
      }

      id = R.id.last_name_et;
      LocoTextInputEditText lastNameEt = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEt == null) {
        break missingId;
      }

      id = R.id.consigner_phone_no_layout;
      View consignerPhoneNoLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (consignerPhoneNoLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, binding ends there and
      // password_et and the later views are never checked.
      WidgetPhoneNumberBinding binding_consignerPhoneNoLayout = WidgetPhoneNumberBinding.bind(consignerPhoneNoLayoutView);

      id = R.id.password_et;
      LocoTextInputEditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.show_password_iv;
      ImageView showPasswordIv = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordIv == null) {
        break missingId;
      }

      id = R.id.confirm_password_et;
      LocoTextInputEditText confirmPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEt == null) {
        break missingId;
      }

      id = R.id.show_confirm_password_iv;
      ImageView showConfirmPasswordIv = ViewBindings.findChildViewById(rootView, id);
      if (showConfirmPasswordIv == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      // Last step: the overlay binding is built only after the submit button was found.
      ProgressLayoutBinding binding_progressView = ProgressLayoutBinding.bind(progressViewView);

      // The root cast requires a LinearLayout; by now all nine lookups succeeded, so only a wrong
      // root type can still fail here.
      return new AddConsignerBinding((LinearLayout) rootView, firstNameEt, lastNameEt, binding_consignerPhoneNoLayout, passwordEt, showPasswordIv, confirmPasswordEt, showConfirmPasswordIv, submitBtn, binding_progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
