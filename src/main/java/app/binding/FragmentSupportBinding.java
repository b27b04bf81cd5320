/*
 * Inflates and binds fragment_support, a FrameLayout form with a phone number widget, an
 * autocomplete input, what and where text inputs with their layouts, a vehicle number layout, and
 * included call-us and submit buttons. bind finds each child in a fixed order, wraps the three
 * included views with their own bind methods, and throws a NullPointerException naming the first
 * missing id. The root is exposed both through getRoot and as container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public final class FragmentSupportBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WidgetPhoneNumberBinding clDriverPhoneNo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LocoAutoCompleteTextView inputText;

  @NonNull
  public final ButtonWhiteBinding callUsButton;

  @NonNull
  public final SubmitButtonBinding submitButton;

  @NonNull
  public final LocoTextInputEditText whatText;

  @NonNull
  public final LocoTextInputEditText whereText;

  private FragmentSupportBinding(@NonNull FrameLayout rootView,
      @NonNull WidgetPhoneNumberBinding driverPhoneNo, @NonNull LinearLayout divider,
      @NonNull FrameLayout container, @NonNull LinearLayout inputLayoutLl,
      @NonNull LocoAutoCompleteTextView inputText, @NonNull ButtonWhiteBinding callUsButton,
      @NonNull SubmitButtonBinding submitButton, @NonNull LocoTextInputLayout vehicleNumberLayout,
      @NonNull LocoTextInputLayout whatLayout, @NonNull LocoTextInputEditText whatText,
      @NonNull LocoTextInputLayout whereLayout, @NonNull LocoTextInputEditText whereText) {
    this.rootView = rootView;
    // The phone number widget's binding is stored as clDriverPhoneNo, after the id it was found
    // by.
    this.clDriverPhoneNo = driverPhoneNo;
    this.container = container;
    this.inputText = inputText;
    this.callUsButton = callUsButton;
    this.submitButton = submitButton;
    this.whatText = whatText;
    this.whereText = whereText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the FrameLayout root, not parent.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Unlike the later checks, the phone number widget is tested with != null and every later
    // lookup sits inside that branch. When the widget is absent the branch is skipped and control
    // leaves the block with id still set to cl_driver_phone_no, which leads to the same exception
    // as a break.
    missingId: {
      id = R.id.cl_driver_phone_no;
      View clDriverPhoneNo = ViewBindings.findChildViewById(rootView, id);
      if (clDriverPhoneNo != null) {
        // Wrapped at once, before the divider is looked up, so a failure inside
        // WidgetPhoneNumberBinding.bind comes first.
        WidgetPhoneNumberBinding driverPhoneNo = WidgetPhoneNumberBinding.bind(clDriverPhoneNo);
        id = R.id.divider;
        LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        // The root itself serves as container; no lookup is made, so this step cannot break out.
        FrameLayout container = (FrameLayout) rootView;

        id = R.id.input_layout_ll;
        LinearLayout inputLayoutLl = ViewBindings.findChildViewById(rootView, id);
        if (inputLayoutLl == null) {
          break missingId;
        }

        id = R.id.input_txt;
        LocoAutoCompleteTextView inputText = ViewBindings.findChildViewById(rootView, id);
        if (inputText == null) {
          break missingId;
        }

        id = R.id.layout_call_us_button;
        View layoutCallUsButton = ViewBindings.findChildViewById(rootView, id);
        if (layoutCallUsButton == null) {
          break missingId;
        }
        // The call-us and submit includes are each wrapped right after their lookup, in that
        // order.
        ButtonWhiteBinding callUsButton = ButtonWhiteBinding.bind(layoutCallUsButton);

        id = R.id.submit_button;
        View submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
          break missingId;
        }
        SubmitButtonBinding submitButton_ = SubmitButtonBinding.bind(submitButton);

        // The three LocoTextInputLayout parents are required just like their edit texts; a missing
        // one stops the bind with its own id.
        id = R.id.vehicle_number;
        LocoTextInputLayout vehicleNumberLayout = ViewBindings.findChildViewById(rootView, id);
        if (vehicleNumberLayout == null) {
          break missingId;
        }

        id = R.id.what;
        LocoTextInputLayout whatLayout = ViewBindings.findChildViewById(rootView, id);
        if (whatLayout == null) {
          break missingId;
        }

        id = R.id.what_text;
        LocoTextInputEditText whatText = ViewBindings.findChildViewById(rootView, id);
        if (whatText == null) {
          break missingId;
        }

        id = R.id.where;
        LocoTextInputLayout whereLayout = ViewBindings.findChildViewById(rootView, id);
        if (whereLayout == null) {
          break missingId;
        }

        id = R.id.where_text;
        LocoTextInputEditText whereText = ViewBindings.findChildViewById(rootView, id);
        if (whereText == null) {
          break missingId;
        }

        return new FragmentSupportBinding((FrameLayout) rootView, driverPhoneNo, divider,
            container, inputLayoutLl, inputText, callUsButton, submitButton_, vehicleNumberLayout,
            whatLayout, whatText, whereLayout, whereText);
      }
    }
    // Reached after any break or when the first branch is skipped; getResourceName turns id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
