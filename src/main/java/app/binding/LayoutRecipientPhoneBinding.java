/*
 * Binds layout_recipient_phone: three plain child views found by id, plus a nested
 * LayoutAddContactBinding bound over the view found at add_phone_no_layout. inflate builds the
 * tree and calls bind. bind checks four ids in order and returns a binding only when all are
 * present; otherwise it throws, naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of layout_recipient_phone: the phone number widget with a contacts icon and an Add link.
 */
public final class LayoutRecipientPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Kept as a plain View, so callers can only use View methods on it without a cast.
   */
  public final View phoneWidgetLayout;
  /**
   * Found under the id et_number, which does not match this field's name.
   */
  public final EditText phoneEditText;
  public final ImageView contactsIv;
  public final LayoutAddContactBinding addPhoneNoLayout;

  private LayoutRecipientPhoneBinding(@NonNull FrameLayout rootView, @NonNull View phoneWidgetLayout, @NonNull EditText phoneEditText, @NonNull ImageView contactsIv, @NonNull LayoutAddContactBinding addPhoneNoLayout) {
    this.rootView = rootView;
    this.phoneWidgetLayout = phoneWidgetLayout;
    this.phoneEditText = phoneEditText;
    this.contactsIv = contactsIv;
    this.addPhoneNoLayout = addPhoneNoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecipientPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecipientPhoneBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's own root; the parent is used
    // only for layout params.
    View root = inflater.inflate(R.layout.layout_recipient_phone, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecipientPhoneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.phone_widget_layout;
      View phoneWidgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneWidgetLayout == null) {
        break missingId;
      }
      id = R.id.et_number;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }
      id = R.id.contacts_iv;
      ImageView contactsIv = ViewBindings.findChildViewById(rootView, id);
      if (contactsIv == null) {
        break missingId;
      }
      id = R.id.add_phone_no_layout;
      View addPhoneNoLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneNoLayoutView == null) {
        break missingId;
      }
      // The included view becomes the root of the nested binding; any exception from its bind
      // passes straight out, as nothing here catches it.
      LayoutAddContactBinding addPhoneNoLayout = LayoutAddContactBinding.bind(addPhoneNoLayoutView);
      return new LayoutRecipientPhoneBinding((FrameLayout) rootView, phoneWidgetLayout, phoneEditText, contactsIv, addPhoneNoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
