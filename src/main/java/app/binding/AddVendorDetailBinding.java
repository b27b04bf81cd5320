/*
 * Gives typed access to the views of layout add_vendor_detail. inflate builds the layout and hands
 * its root to bind. bind looks up four children by id in a fixed order, wraps the contact and
 * progress children in their own bindings, and returns a holder whose fields are final. Callers
 * may also pass an already inflated root straight to bind; either way that root must be a
 * LinearLayout, and the first missing child ends the lookup with a NullPointerException naming its
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the add-vendor form: name and contact number.
 */
public final class AddVendorDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText vendorName;

  @NonNull
  public final WidgetPhoneNumberBinding vendorContact;

  @NonNull
  public final LocoButton addVendorButton;

  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddVendorDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText vendorName, @NonNull WidgetPhoneNumberBinding vendorContact, @NonNull LocoButton addVendorButton, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.vendorName = vendorName;
    this.vendorContact = vendorContact;
    this.addVendorButton = addVendorButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is left to the
    // next step so that root stays the layout's own view. When attachToParent is true, parent must
    // be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.add_vendor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddVendorDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so after a break id still names the view that was
    // not found. findChildViewById searches below rootView, not rootView itself.
    missingId: {
      id = R.id.vendor_name;
      EditText vendorName = ViewBindings.findChildViewById(rootView, id);
      if (vendorName == null) {
        break missingId;
      }

      id = R.id.vendor_contact;
      View vendorContactView = ViewBindings.findChildViewById(rootView, id);
      if (vendorContactView == null) {
        break missingId;
      }
      WidgetPhoneNumberBinding vendorContact = WidgetPhoneNumberBinding.bind(vendorContactView);

      id = R.id.add_vendor_button;
      LocoButton addVendorButton = ViewBindings.findChildViewById(rootView, id);
      if (addVendorButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding progressView = ProgressLayoutBinding.bind(progressViewView);

      return new AddVendorDetailBinding((LinearLayout) rootView, vendorName, vendorContact, addVendorButton, progressView);
    }
    // getResourceName returns the full package:type/entry name, which makes the message point at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
