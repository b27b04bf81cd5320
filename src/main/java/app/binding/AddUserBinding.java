/*
 * Holds typed references to the views of the add-user screen so callers don't look them up again.
 * Both inflate methods create the layout and pass it to bind. bind searches the root for each
 * required child in a fixed order, wraps the progress and phone-number includes in their own
 * binding classes, and builds the holder. A missing child makes bind throw at once, so an instance
 * exists only when every lookup succeeded. The fields are final and set once in the private
 * constructor, and getRoot returns the same ConstraintLayout that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public final class AddUserBinding {
  /**
   * The layout root. bind casts the given view to ConstraintLayout, so a root of any other type
   * fails with a ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final LocoButton addUserButton;

  public final LocoTextInputEditText confirmPasswordEt;

  public final LocoTextInputEditText passwordEt;

  /**
   * Binding object for the included progress layout, not the raw view, so its children are reached
   * through this object.
   */
  public final ProgressLayoutBinding progressView;

  public final ImageView showConfirmPasswordIv;

  public final ImageView showPasswordIv;

  public final LocoTextInputEditText userEmailEdit;

  public final LocoTextInputEditText userNameEdit;

  /**
   * Binding object for the included phone-number widget, created from the view found under
   * user_phone_no_layout.
   */
  public final WidgetPhoneNumberBinding userPhoneNoLayout;

  /**
   * Called only from bind after every lookup has succeeded, so no argument is null.
   */
  private AddUserBinding(ConstraintLayout rootView, LocoButton addUserButton,
      LocoTextInputEditText confirmPasswordEdit, LocoTextInputLayout confirmPasswordLayout,
      LocoTextInputEditText passwordEdit, LocoTextInputLayout passwordLayout,
      ProgressLayoutBinding progressView, ImageView showConfirmPasswordIcon,
      ImageView showPasswordIcon, LocoTextInputEditText userEmailEdit,
      LocoTextInputLayout userEmailLayout, LocoTextInputEditText userNameEdit,
      LocoTextInputLayout userNameLayout, WidgetPhoneNumberBinding userPhoneBinding) {
    this.rootView = rootView;
    this.addUserButton = addUserButton;
    this.confirmPasswordEt = confirmPasswordEdit;
    this.passwordEt = passwordEdit;
    this.progressView = progressView;
    this.showConfirmPasswordIv = showConfirmPasswordIcon;
    this.showPasswordIv = showPasswordIcon;
    this.userEmailEdit = userEmailEdit;
    this.userNameEdit = userNameEdit;
    this.userPhoneNoLayout = userPhoneBinding;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout params until someone adds it
   * to a container.
   */
  public static AddUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params that fit
    // the parent, while the flag below decides about attaching. If attachToParent is true and
    // parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched among the descendants of rootView. The id variable always holds the ID
   * being looked up, so after a break it names the view that was not found.
   */
  public static AddUserBinding bind(View rootView) {
    // Breaks out at the first missing child so its ID can be reported.
    int id;
    // Order decides which ID the error names. If both password_et and user_name_et are absent,
    // password_et is checked first and is the one reported.
    missingId: {
      id = R.id.add_user_button;
      LocoButton addUserButton = ViewBindings.findChildViewById(rootView, id);
      if (addUserButton == null) {
        break missingId;
      }

      id = R.id.confirm_password_et;
      LocoTextInputEditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      // The text-input layouts are required as well, and bind throws if one of them is missing.
      id = R.id.confirm_password_til;
      LocoTextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.password_et;
      LocoTextInputEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_til;
      LocoTextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // The progress include is wrapped in its own binding class before the next lookup starts.
      ProgressLayoutBinding binding_progressView = ProgressLayoutBinding.bind(progressView);

      id = R.id.show_confirm_password_iv;
      ImageView showConfirmPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (showConfirmPasswordIcon == null) {
        break missingId;
      }

      id = R.id.show_password_iv;
      ImageView showPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordIcon == null) {
        break missingId;
      }

      id = R.id.user_email_et;
      LocoTextInputEditText userEmailEdit = ViewBindings.findChildViewById(rootView, id);
      if (userEmailEdit == null) {
        break missingId;
      }

      id = R.id.user_email_til;
      LocoTextInputLayout userEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userEmailLayout == null) {
        break missingId;
      }

      id = R.id.user_name_et;
      LocoTextInputEditText userNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (userNameEdit == null) {
        break missingId;
      }

      id = R.id.user_name_til;
      LocoTextInputLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.user_phone_no_layout;
      View userPhoneNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNoLayout == null) {
        break missingId;
      }
      WidgetPhoneNumberBinding binding_userPhoneBinding = WidgetPhoneNumberBinding.bind(userPhoneNoLayout);

      // The root is cast only here, after all children were found. A wrong root type therefore
      // shows up as a ClassCastException, not as a missing-ID error.
      return new AddUserBinding((ConstraintLayout) rootView, addUserButton, confirmPasswordEdit, confirmPasswordLayout, passwordEdit, passwordLayout, binding_progressView, showConfirmPasswordIcon, showPasswordIcon, userEmailEdit, userEmailLayout, userNameEdit, userNameLayout, binding_userPhoneBinding);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
