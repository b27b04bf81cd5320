/*
 * Inflates or wraps the add delivery address layout and exposes its house number, area, city,
 * pincode and state inputs, its two buttons and its progress overlay as typed fields. Both inflate
 * paths end in bind, which looks up each view by id in a fixed order and fails fast with the
 * resource name of the first view it can't find. The private constructor only stores what bind
 * resolved, so every field is set once and is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressLayoutBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * View binding for layout fragment_add_delivery_address: the add / edit delivery address sheet.
 */
public final class AddDeliveryAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LocoTextInputEditText etHouseNo;

  @NonNull
  public final LocoTextInputEditText etArea;

  @NonNull
  public final LocoTextInputEditText etCity;

  @NonNull
  public final TextInputLayout tilPincode;

  @NonNull
  public final LocoTextInputEditText etPincode;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button addAddressButton;

  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddDeliveryAddressBinding(@NonNull FrameLayout rootView, @NonNull LocoTextInputEditText etHouseNo, @NonNull LocoTextInputEditText etArea, @NonNull LocoTextInputEditText etCity, @NonNull TextInputLayout tilPincode, @NonNull LocoTextInputEditText etPincode, @NonNull Spinner stateSpinner, @NonNull Button cancelButton, @NonNull Button addAddressButton, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.etHouseNo = etHouseNo;
    this.etArea = etArea;
    this.etCity = etCity;
    this.tilPincode = tilPincode;
    this.etPincode = etPincode;
    this.stateSpinner = stateSpinner;
    this.cancelButton = cancelButton;
    this.addAddressButton = addAddressButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static AddDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach, so the parent can
    // still supply layout params; the addView below does the attaching. With attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_delivery_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeliveryAddressBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break out of the block it names the view that was
    // missing.
    int id;
    // In this labelled block, each failed lookup breaks out to the error path, and only a run that
    // finds all nine views reaches the return.
    missingId: {
      id = R.id.et_house_no;
      LocoTextInputEditText etHouseNo = ViewBindings.findChildViewById(rootView, id);
      if (etHouseNo == null) {
        break missingId;
      }

      id = R.id.et_area;
      LocoTextInputEditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.et_city;
      LocoTextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.til_pincode;
      TextInputLayout tilPincode = ViewBindings.findChildViewById(rootView, id);
      if (tilPincode == null) {
        break missingId;
      }

      id = R.id.et_pincode;
      LocoTextInputEditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.state_spinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.add_address_button;
      Button addAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      // The progress view is an included layout, so it is found as a plain View and then bound
      // through ProgressLayoutBinding.
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding progressView = ProgressLayoutBinding.bind(progressViewView);

      // Casts the root to FrameLayout, so calling bind on a root of another type throws
      // ClassCastException.
      return new AddDeliveryAddressBinding((FrameLayout) rootView, etHouseNo, etArea, etCity, tilPincode, etPincode, stateSpinner, cancelButton, addAddressButton, progressView);
    }
    // For example, if et_city is absent, id holds R.id.et_city here, and the message ends with
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
