/*
 * Binds dialog_change_mobile_number: a LinearLayout root with an EditText for the number and an
 * included button row bound as a DialogButtonsBinding. bind checks the edit text first, then finds
 * the include by its ID and delegates to DialogButtonsBinding.bind, so a failure can come from
 * either level. Callers reach the buttons through the fields of includedDialogLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the dialog that changes a fuel card's notifying mobile number.
 */
public final class DialogChangeMobileNumberBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextMobileNumber;

  /**
   * Built inside bind from a view that lives within rootView, so it refers to part of this same
   * tree, not a separate one.
   */
  @NonNull
  public final DialogButtonsBinding includedDialogLayout;

  private DialogChangeMobileNumberBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextMobileNumber, @NonNull DialogButtonsBinding includedDialogLayout) {
    this.rootView = rootView;
    this.editTextMobileNumber = editTextMobileNumber;
    this.includedDialogLayout = includedDialogLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeMobileNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_change_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeMobileNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_mobile_number;
      EditText editTextMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobileNumber == null) {
        break missingId;
      }

      // The include is found by the ID set on the include tag, which replaces the included root's
      // own ID; that root view is what gets passed down.
      id = R.id.included_dialog_layout;
      View includedDialogLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (includedDialogLayout_ == null) {
        break missingId;
      }
      // If the included layout lacks a button or label, the exception comes from
      // DialogButtonsBinding.bind and names that child, not included_dialog_layout.
      DialogButtonsBinding includedDialogLayout = DialogButtonsBinding.bind(includedDialogLayout_);

      return new DialogChangeMobileNumberBinding((LinearLayout) rootView, editTextMobileNumber, includedDialogLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
