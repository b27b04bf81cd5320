/*
 * Binds a download dialog layout that has two radio buttons in a radio group, an included email
 * editing layout, a progress bar, a heading, and submit and close controls. bind checks eight
 * child ids in order and stops at the first one missing, reporting it by resource name. The
 * included email layout is wrapped by EmailEditLayoutBinding.bind before the remaining ids are
 * checked. The binding exposes the root and six of the views as typed fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoProgressBar;
import com.ixlevio.common.widget.LocoRadioButton;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class WalletPassbookDownloadBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView closeDownloadDialog;

  /**
   * A nested binding for an included layout; its inner views are reached through that binding's
   * own fields.
   */
  public final EmailEditLayoutBinding emailEditLayout;

  public final LocoRadioButton emailRadioButton;

  public final LocoRadioButton pdfRadioButton;

  public final LocoProgressBar progressBar;

  public final LocoBrandColorTextView submitButton;

  private WalletPassbookDownloadBinding(ConstraintLayout rootView,
      AppCompatImageView closeDownloadDialog,
      TextView dialogHeading,
      EmailEditLayoutBinding emailEditLayout,
      LocoRadioButton emailRadioButton,
      LocoRadioButton pdfRadioButton, LocoProgressBar progressBar,
      RadioGroup radioGroup, LocoBrandColorTextView submitButton) {
    this.rootView = rootView;
    this.closeDownloadDialog = closeDownloadDialog;
    this.emailEditLayout = emailEditLayout;
    this.emailRadioButton = emailRadioButton;
    this.pdfRadioButton = pdfRadioButton;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller decides where getRoot() goes.
   */
  public static WalletPassbookDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WalletPassbookDownloadBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false to get matching layout params; the explicit
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wallet_passbook_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WalletPassbookDownloadBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_download_dialog;
      AppCompatImageView closeDownloadDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDownloadDialog == null) {
        break missingId;
      }

      id = R.id.dialog_heading;
      TextView dialogHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeading == null) {
        break missingId;
      }

      id = R.id.email_edit_layout;
      // Fetched as a plain View because email_edit_layout is the root of an included layout.
      View emailEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailEditLayout == null) {
        break missingId;
      }
      // EmailEditLayoutBinding.bind checks its own inner views and may throw, which stops this
      // bind before the radio buttons are looked up.
      EmailEditLayoutBinding binding_emailEditLayout = EmailEditLayoutBinding.bind(emailEditLayout);

      id = R.id.email_radio_button;
      LocoRadioButton emailRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (emailRadioButton == null) {
        break missingId;
      }

      id = R.id.pdf_radio_button;
      LocoRadioButton pdfRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfRadioButton == null) {
        break missingId;
      }

      // progress_bar is taken from com.sragconnect1.R while the other ids come from com.ixlevio.R.
      // Both must resolve to views in the inflated layout.
      id = com.sragconnect1.R.id.progress_bar;
      LocoProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radio_group;
      // radio_group must exist for bind to succeed, even though it is not kept as a field.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.submitButton;
      LocoBrandColorTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new WalletPassbookDownloadBinding((ConstraintLayout) rootView, closeDownloadDialog,
          dialogHeading, binding_emailEditLayout, emailRadioButton, pdfRadioButton, progressBar,
          radioGroup, submitButton);
    }
    // For example, if dialog_heading is missing, close_download_dialog passes and id holds
    // R.id.dialog_heading at the break. The message then ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
