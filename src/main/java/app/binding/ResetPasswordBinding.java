/*
 * Holds the views of the reset-password screen: two password inputs with their show toggles, save
 * and cancel actions, a back arrow, a heading and a loading indicator. inflate creates
 * fragment_reset_password and passes it to bind. bind checks fourteen child ids in a fixed order,
 * binds the included password-rules layout with its own binding class along the way, and throws
 * with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoImageView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public final class ResetPasswordBinding {
  private final ConstraintLayout rootView;

  public final ImageView backArrowIv;

  public final TextView buttonCancel;

  public final LocoButton buttonSave;

  public final LocoTextInputEditText confirmPassword;

  public final ImageView imgShowConfirmPass;

  public final ImageView imgShowPass;

  public final LocoTextInputEditText password;

  public final LoadingIndicatorView progressBar;

  public final TextView resetPwdHeading;

  /**
   * Parameter names differ from field names: backArrow fills backArrowIv, showConfirmPassIcon
   * fills imgShowConfirmPass, and showPassIcon fills imgShowPass. The two show icons share a type,
   * so swapping their order in bind would still compile but would tie each toggle to the other
   * input.
   */
  private ResetPasswordBinding(final ConstraintLayout rootView, final ImageView backArrow,
      final TextView buttonCancel, final LocoButton buttonSave,
      final LocoTextInputLayout confirmNewPassword, final LocoTextInputEditText confirmPassword,
      final LocoImageView forgotPasswordIcon, final TextView identityText,
      final ImageView showConfirmPassIcon, final ImageView showPassIcon,
      final LocoTextInputLayout newPassword, final LocoTextInputEditText password,
      final PasswordRulesBinding passwordRules, final LoadingIndicatorView progressBar,
      final TextView resetPwdHeading) {
    this.rootView = rootView;
    this.backArrowIv = backArrow;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.confirmPassword = confirmPassword;
    this.imgShowConfirmPass = showConfirmPassIcon;
    this.imgShowPass = showPassIcon;
    this.password = password;
    this.progressBar = progressBar;
    this.resetPwdHeading = resetPwdHeading;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ResetPasswordBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The view is inflated detached and attached afterwards only on request, so bind always
    // receives the screen's own root rather than parent.
    final View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ResetPasswordBinding.bind(root);
  }

  public static ResetPasswordBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    // Every step assigns id before it searches, so a break out of this block leaves id on the
    // missing view. For example, if img_show_pass is absent, the lookups from new_password onward
    // are skipped and the message names img_show_pass.
    missingId: {
      id = R.id.back_arrow_iv;
      final ImageView backArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      final TextView buttonCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_save;
      final LocoButton buttonSave = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The input layout and its edit text are looked up by separate ids, and each must be present
      // for binding to succeed.
      id = R.id.confirm_new_password;
      final LocoTextInputLayout confirmNewPassword = (LocoTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      final LocoTextInputEditText confirmPassword = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.forgot_password_icon;
      final LocoImageView forgotPasswordIcon = (LocoImageView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordIcon == null) {
        break missingId;
      }

      id = R.id.identity_text;
      final TextView identityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (identityText == null) {
        break missingId;
      }

      id = R.id.img_show_confirm_pass;
      final ImageView showConfirmPassIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showConfirmPassIcon == null) {
        break missingId;
      }

      id = R.id.img_show_pass;
      final ImageView showPassIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showPassIcon == null) {
        break missingId;
      }

      id = R.id.new_password;
      final LocoTextInputLayout newPassword = (LocoTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.password;
      final LocoTextInputEditText password = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_rules;
      // The included password-rules layout is fetched as a plain View and checked for null before
      // it is wrapped.
      final View passwordRules = ViewBindings.findChildViewById(rootView, id);
      if (passwordRules == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so any exception from
      // PasswordRulesBinding.bind surfaces ahead of a missing progress_bar or reset_pwd_heading.
      final PasswordRulesBinding binding_passwordRules = PasswordRulesBinding.bind(passwordRules);

      // This id comes from another generated R class. The lookup only needs the indicator in this
      // layout to carry the same id value.
      id = com.sragconnect1.R.id.progress_bar;
      final LoadingIndicatorView progressBar = (LoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reset_pwd_heading;
      final TextView resetPwdHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetPwdHeading == null) {
        break missingId;
      }

      // The arguments follow the constructor's order exactly, with the confirm show icon before
      // the password show icon. The root must be a ConstraintLayout or the cast throws.
      return new ResetPasswordBinding((ConstraintLayout) rootView, backArrow, buttonCancel,
          buttonSave, confirmNewPassword, confirmPassword, forgotPasswordIcon, identityText,
          showConfirmPassIcon, showPassIcon, newPassword, password, binding_passwordRules,
          progressBar, resetPwdHeading);
    }
    // The failing id is turned into its resource name so the exception identifies the view that
    // the layout lacks.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
