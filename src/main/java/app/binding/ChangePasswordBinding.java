/*
 * Holds the fragment_change_password views: a back icon, three password fields each with a show
 * icon, forgot-password text, a progress bar and a submit button, all under a LinearLayout root.
 * inflate builds the tree and hands it to bind, which resolves all ten children in field order and
 * throws on the first that is absent. It does not implement ViewBinding, so it cannot be passed
 * where that interface is expected, though bind still guarantees every field is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * Binding for fragment_change_password: current, new and confirmed password with show toggles.
 */
public final class ChangePasswordBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final LocoTextInputEditText currPassword;

  public final ImageView imgShowCurrentPass;

  public final LocoTextInputEditText password;

  public final ImageView imgShowPassword;

  public final LocoTextInputEditText confirmPassword;

  public final ImageView imgShowConfirmPass;

  public final TextView forgotPassword;

  public final ProgressBar progressBar;

  public final LocoButton submit;

  /**
   * Private and reached only from bind after every lookup has succeeded, so none of the ten view
   * fields is null.
   */
  private ChangePasswordBinding(final LinearLayout rootView, final ImageView back, final LocoTextInputEditText currPassword, final ImageView imgShowCurrentPass, final LocoTextInputEditText password, final ImageView imgShowPassword, final LocoTextInputEditText confirmPassword, final ImageView imgShowConfirmPass, final TextView forgotPassword, final ProgressBar progressBar, final LocoButton submit) {
    this.rootView = rootView;
    this.back = back;
    this.currPassword = currPassword;
    this.imgShowCurrentPass = imgShowCurrentPass;
    this.password = password;
    this.imgShowPassword = imgShowPassword;
    this.confirmPassword = confirmPassword;
    this.imgShowConfirmPass = imgShowConfirmPass;
    this.forgotPassword = forgotPassword;
    this.progressBar = progressBar;
    this.submit = submit;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChangePasswordBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params. With attachToParent true,
    // parent must be non-null for addView below.
    final View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChangePasswordBinding.bind(root);
  }

  public static ChangePasswordBinding bind(final View rootView) {
    // Reassigned before each lookup; after a break it still holds the id that came back null.
    int id;
    missingId: {
      id = R.id.back;
      // The explicit casts give the found view the field's type. A view with the right id but
      // another class throws ClassCastException here rather than when it is used.
      final ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.curr_password;
      final LocoTextInputEditText currPassword = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (currPassword == null) {
        break missingId;
      }

      id = R.id.img_show_current_pass;
      final ImageView imgShowCurrentPass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShowCurrentPass == null) {
        break missingId;
      }

      id = R.id.password;
      final LocoTextInputEditText password = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The three fields and their three show icons have separate ids. For example, a layout
      // lacking only img_show_password fails here, after back, curr_password,
      // img_show_current_pass and password were found.
      id = R.id.img_show_password;
      final ImageView imgShowPassword = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShowPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      final LocoTextInputEditText confirmPassword = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.img_show_confirm_pass;
      final ImageView imgShowConfirmPass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShowConfirmPass == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      final TextView forgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submit;
      final LocoButton submit = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new ChangePasswordBinding((LinearLayout) rootView, back, currPassword, imgShowCurrentPass, password, imgShowPassword, confirmPassword, imgShowConfirmPass, forgotPassword, progressBar, submit);
    }
    // Only reached through break. The message carries the full resource name of the missing id,
    // for example the one for submit when only that button is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
