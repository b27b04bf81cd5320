/*
 * Binds the fragment_edit_profile layout: a RelativeLayout holding an included submit-button
 * layout, company and login id labels, a heading, an email input layout and name and username edit
 * texts. bind checks seven child ids in a fixed order, wraps the included button_layout in its own
 * SubmitButtonBinding as soon as it is found, and throws a NullPointerException naming the first
 * id that is not found. inflate and inflateWithParent inflate the layout detached, add it to the
 * parent if asked, and pass the root through bind, so any returned holder has had all seven views
 * checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public final class EditProfileBinding {
  private final RelativeLayout rootView;

  public final SubmitButtonBinding buttonLayout;

  public final TextView companyName;

  public final LocoTextInputEditText inputName;

  public final LocoTextInputEditText inputUsername;

  public final TextView loginId;

  private EditProfileBinding(RelativeLayout rootView, SubmitButtonBinding buttonLayout,
      TextView companyName, LinearLayout heading, LocoTextInputLayout inputLayoutEmail,
      LocoTextInputEditText inputName, LocoTextInputEditText inputUsername, TextView loginId) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.companyName = companyName;
    this.inputName = inputName;
    this.inputUsername = inputUsername;
    this.loginId = loginId;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EditProfileBinding bind(View rootView) {
    // id tracks the id being looked up; leaving the block with break leaves it on the first
    // missing view, e.g. login_id when only that view is absent.
    int id;
    missingId: {
      id = R.id.button_layout;
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // The included binding is built immediately, so it runs before the remaining six ids are
      // checked.
      SubmitButtonBinding binding_buttonLayout = SubmitButtonBinding.bind(buttonLayout);

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      // heading resolves through com.sragconnect1.R; every other id uses com.ixlevio.R.
      id = com.sragconnect1.R.id.heading;
      LinearLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.input_layout_email;
      LocoTextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.input_name;
      LocoTextInputEditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.input_username;
      LocoTextInputEditText inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.login_id;
      TextView loginId = ViewBindings.findChildViewById(rootView, id);
      if (loginId == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new EditProfileBinding((RelativeLayout) rootView, binding_buttonLayout, companyName,
          heading, inputLayoutEmail, inputName, inputUsername, loginId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same as inflateWithParent with no parent and no attach, so the view comes back unattached.
   */
  public static EditProfileBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static EditProfileBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the parent only supplies layout params
    // to inflate.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
