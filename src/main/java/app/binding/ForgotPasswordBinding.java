/*
 * Binds fragment_forgot_password: a back arrow, a heading, an input area holding both an email
 * field and a nested phone-number binding, a mode toggle, a progress bar and a submit button.
 * inflate builds the tree and bind resolves eight required children in a fixed order, then builds
 * the nested WidgetPhoneNumberBinding from the phone_layout view. Any missing child ends the
 * lookup with an exception naming its id. Unlike the annotated bindings, this class carries no
 * nullness annotations and casts each lookup explicitly, but the same rules apply.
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
 * Binding for fragment_forgot_password: e-mail or phone entry to request a reset OTP.
 */
public final class ForgotPasswordBinding {
  /**
   * No nullness annotations, yet bind only ever constructs an instance after every view has been
   * found.
   */
  private final LinearLayout rootView;

  public final ImageView backArrowIv;

  public final TextView forgotPwdHeading;

  public final LinearLayout inputLayout;

  public final LocoTextInputEditText emailInput;

  /**
   * Nested binding over the phone_layout child rather than a raw view; it is built only after that
   * child is found.
   */
  public final WidgetPhoneNumberBinding phoneLayout;

  /**
   * Typed as TextView, not Button; the layout must declare a TextView or a subclass under
   * toggle_mode_button.
   */
  public final TextView toggleModeButton;

  public final ProgressBar progressBar;

  public final LocoButton submitButton;

  private ForgotPasswordBinding(final LinearLayout rootView, final ImageView backArrowIv, final TextView forgotPwdHeading, final LinearLayout inputLayout, final LocoTextInputEditText emailInput, final WidgetPhoneNumberBinding phoneLayout, final TextView toggleModeButton, final ProgressBar progressBar, final LocoButton submitButton) {
    this.rootView = rootView;
    this.backArrowIv = backArrowIv;
    this.forgotPwdHeading = forgotPwdHeading;
    this.inputLayout = inputLayout;
    this.emailInput = emailInput;
    this.phoneLayout = phoneLayout;
    this.toggleModeButton = toggleModeButton;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root is detached and gets no parent layout
   * params.
   */
  public static ForgotPasswordBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ForgotPasswordBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Never attaches during inflation; a non-null parent only supplies layout params. When
    // attachToParent is true, parent must be non-null, or addView throws.
    final View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ForgotPasswordBinding.bind(root);
  }

  public static ForgotPasswordBinding bind(final View rootView) {
    // Tracks the current lookup; for example, a missing progress_bar is reported after the first
    // six lookups succeeded.
    int id;
    missingId: {
      id = R.id.back_arrow_iv;
      // The explicit cast matches the generic return of findChildViewById. A widget of the wrong
      // type under this id throws ClassCastException here.
      final ImageView backArrowIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backArrowIv == null) {
        break missingId;
      }

      id = R.id.forgot_pwd_heading;
      final TextView forgotPwdHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPwdHeading == null) {
        break missingId;
      }

      id = R.id.input_layout;
      final LinearLayout inputLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.email_input;
      final LocoTextInputEditText emailInput = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      // Looked up as a plain View, because the nested binding types its own children when its bind
      // runs on it.
      final View phoneLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayoutView == null) {
        break missingId;
      }
      final WidgetPhoneNumberBinding phoneLayout = WidgetPhoneNumberBinding.bind(phoneLayoutView);

      id = R.id.toggle_mode_button;
      final TextView toggleModeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toggleModeButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submit_button;
      final LocoButton submitButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded and the nested binding was built. The root
      // must be a LinearLayout.
      return new ForgotPasswordBinding((LinearLayout) rootView, backArrowIv, forgotPwdHeading, inputLayout, emailInput, phoneLayout, toggleModeButton, progressBar, submitButton);
    }
    // Only reached through a break; the exception message carries the resource name of the id that
    // failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
