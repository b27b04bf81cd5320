/*
 * Binds the views of layout activity_kyc to final fields, so callers reach each form control
 * without doing their own id lookups. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up thirty-two views by id in a fixed order and passes them to the private
 * constructor, together with the root cast to FrameLayout. The first id that cannot be found ends
 * the lookups and is named in a NullPointerException, so a binding exists only when every view is
 * present. Each field is set once and never changes afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoCustomCheckBox;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * View binding for layout activity_kyc: the KYC form, its three image pickers and the consent box.
 */
public final class KycBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot; bind obtains it by casting the view it was given,
   * so a root of any type other than FrameLayout fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout kycFieldLoaderLl;

  @NonNull
  public final LinearLayout kycFormLayout;

  @NonNull
  public final TextView kycRejectionNotice;

  /**
   * Each field whose name ends in Et holds a TextInputLayout, and the field after it, ending in
   * Text, holds the LocoTextInputEditText for the same entry; the two are found under separate
   * ids, and if either is missing bind fails.
   */
  @NonNull
  public final TextInputLayout kycFirstNameEt;

  @NonNull
  public final LocoTextInputEditText kycFirstNameText;

  @NonNull
  public final TextInputLayout kycLastNameEt;

  @NonNull
  public final LocoTextInputEditText kycLastNameText;

  @NonNull
  public final TextInputLayout kycPanNumberEt;

  @NonNull
  public final LocoTextInputEditText kycPanNumberText;

  @NonNull
  public final TextInputLayout kycEmailIdEt;

  @NonNull
  public final LocoTextInputEditText kycEmailIdText;

  @NonNull
  public final TextInputLayout kycAdhaarNumberEt;

  @NonNull
  public final LocoTextInputEditText kycAdhaarNumberText;

  @NonNull
  public final TextInputLayout kycAddressLine1Et;

  @NonNull
  public final LocoTextInputEditText kycAddressLine1Text;

  @NonNull
  public final TextInputLayout kycAddressLine2Et;

  @NonNull
  public final LocoTextInputEditText kycAddressLine2Text;

  @NonNull
  public final TextInputLayout kycPinCodeEt;

  @NonNull
  public final LocoTextInputEditText kycPinCodeText;

  @NonNull
  public final TextInputLayout kycCityEt;

  @NonNull
  public final LocoTextInputEditText kycCityText;

  /**
   * Unlike the other address parts, this entry has no TextInputLayout and edit-text pair;
   * kycStateSpinnerError is a plain TextView bound right after it.
   */
  @NonNull
  public final Spinner kycStateSpinner;

  @NonNull
  public final TextView kycStateSpinnerError;

  /**
   * The three image sections repeat one pattern: a field ending in SampleBtn and a field ending in
   * FragError, all six plain TextViews, bound in the order PAN, Aadhaar front, Aadhaar back.
   */
  @NonNull
  public final TextView kycPanSampleBtn;

  @NonNull
  public final TextView panImageFragError;

  @NonNull
  public final TextView kycAadhaarFrontSampleBtn;

  @NonNull
  public final TextView aadharFrontImageFragError;

  @NonNull
  public final TextView kycAadhaarBackSampleBtn;

  @NonNull
  public final TextView aadharBackImageFragError;

  @NonNull
  public final LocoCustomCheckBox kycCheckbox;

  @NonNull
  public final Button kycSubmit;

  /**
   * Not a view but a nested binding: bind finds the view with id kyc_loader and wraps it with
   * ProgressLayoutBinding.bind, so the loader's children are reached through this object.
   */
  @NonNull
  public final ProgressLayoutBinding kycLoader;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores the references.
   */
  private KycBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout kycFieldLoaderLl, @NonNull LinearLayout kycFormLayout, @NonNull TextView kycRejectionNotice, @NonNull TextInputLayout kycFirstNameEt, @NonNull LocoTextInputEditText kycFirstNameText, @NonNull TextInputLayout kycLastNameEt, @NonNull LocoTextInputEditText kycLastNameText, @NonNull TextInputLayout kycPanNumberEt, @NonNull LocoTextInputEditText kycPanNumberText, @NonNull TextInputLayout kycEmailIdEt, @NonNull LocoTextInputEditText kycEmailIdText, @NonNull TextInputLayout kycAdhaarNumberEt, @NonNull LocoTextInputEditText kycAdhaarNumberText, @NonNull TextInputLayout kycAddressLine1Et, @NonNull LocoTextInputEditText kycAddressLine1Text, @NonNull TextInputLayout kycAddressLine2Et, @NonNull LocoTextInputEditText kycAddressLine2Text, @NonNull TextInputLayout kycPinCodeEt, @NonNull LocoTextInputEditText kycPinCodeText, @NonNull TextInputLayout kycCityEt, @NonNull LocoTextInputEditText kycCityText, @NonNull Spinner kycStateSpinner, @NonNull TextView kycStateSpinnerError, @NonNull TextView kycPanSampleBtn, @NonNull TextView panImageFragError, @NonNull TextView kycAadhaarFrontSampleBtn, @NonNull TextView aadharFrontImageFragError, @NonNull TextView kycAadhaarBackSampleBtn, @NonNull TextView aadharBackImageFragError, @NonNull LocoCustomCheckBox kycCheckbox, @NonNull Button kycSubmit, @NonNull ProgressLayoutBinding kycLoader) {
    this.rootView = rootView;
    this.kycFieldLoaderLl = kycFieldLoaderLl;
    this.kycFormLayout = kycFormLayout;
    this.kycRejectionNotice = kycRejectionNotice;
    this.kycFirstNameEt = kycFirstNameEt;
    this.kycFirstNameText = kycFirstNameText;
    this.kycLastNameEt = kycLastNameEt;
    this.kycLastNameText = kycLastNameText;
    this.kycPanNumberEt = kycPanNumberEt;
    this.kycPanNumberText = kycPanNumberText;
    this.kycEmailIdEt = kycEmailIdEt;
    this.kycEmailIdText = kycEmailIdText;
    this.kycAdhaarNumberEt = kycAdhaarNumberEt;
    this.kycAdhaarNumberText = kycAdhaarNumberText;
    this.kycAddressLine1Et = kycAddressLine1Et;
    this.kycAddressLine1Text = kycAddressLine1Text;
    this.kycAddressLine2Et = kycAddressLine2Et;
    this.kycAddressLine2Text = kycAddressLine2Text;
    this.kycPinCodeEt = kycPinCodeEt;
    this.kycPinCodeText = kycPinCodeText;
    this.kycCityEt = kycCityEt;
    this.kycCityText = kycCityText;
    this.kycStateSpinner = kycStateSpinner;
    this.kycStateSpinnerError = kycStateSpinnerError;
    this.kycPanSampleBtn = kycPanSampleBtn;
    this.panImageFragError = panImageFragError;
    this.kycAadhaarFrontSampleBtn = kycAadhaarFrontSampleBtn;
    this.aadharFrontImageFragError = aadharFrontImageFragError;
    this.kycAadhaarBackSampleBtn = kycAadhaarBackSampleBtn;
    this.aadharBackImageFragError = aadharBackImageFragError;
    this.kycCheckbox = kycCheckbox;
    this.kycSubmit = kycSubmit;
    this.kycLoader = kycLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; it is the view to place in a container when
    // inflate was called without attaching.
    return rootView;
  }

  @NonNull
  public static KycBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent; parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_kyc, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; with attachToParent true and a null parent this
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Leaving this block by break skips the return and falls through to the throw; the only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.kyc_field_loader_ll;
      // findChildViewById searches below rootView and returns null when no view carries the id;
      // its generic result is cast to the declared type, so a view of the wrong class fails with
      // ClassCastException rather than with a break.
      LinearLayout kycFieldLoaderLl = ViewBindings.findChildViewById(rootView, id);
      if (kycFieldLoaderLl == null) {
        break missingId;
      }

      // Lookups run in the order of the constructor's parameters, and only the first missing id in
      // that order is reported, even when later ones are missing too.
      id = R.id.kyc_form_layout;
      LinearLayout kycFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (kycFormLayout == null) {
        break missingId;
      }

      id = R.id.kyc_rejection_notice;
      TextView kycRejectionNotice = ViewBindings.findChildViewById(rootView, id);
      if (kycRejectionNotice == null) {
        break missingId;
      }

      id = R.id.kyc_first_name_et;
      TextInputLayout kycFirstNameEt = ViewBindings.findChildViewById(rootView, id);
      if (kycFirstNameEt == null) {
        break missingId;
      }

      id = R.id.kyc_first_name_text;
      LocoTextInputEditText kycFirstNameText = ViewBindings.findChildViewById(rootView, id);
      if (kycFirstNameText == null) {
        break missingId;
      }

      id = R.id.kyc_last_name_et;
      TextInputLayout kycLastNameEt = ViewBindings.findChildViewById(rootView, id);
      if (kycLastNameEt == null) {
        break missingId;
      }

      id = R.id.kyc_last_name_text;
      LocoTextInputEditText kycLastNameText = ViewBindings.findChildViewById(rootView, id);
      if (kycLastNameText == null) {
        break missingId;
      }

      id = R.id.kyc_pan_number_et;
      TextInputLayout kycPanNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (kycPanNumberEt == null) {
        break missingId;
      }

      id = R.id.kyc_pan_number_text;
      LocoTextInputEditText kycPanNumberText = ViewBindings.findChildViewById(rootView, id);
      if (kycPanNumberText == null) {
        break missingId;
      }

      id = R.id.kyc_email_id_et;
      TextInputLayout kycEmailIdEt = ViewBindings.findChildViewById(rootView, id);
      if (kycEmailIdEt == null) {
        break missingId;
      }

      id = R.id.kyc_email_id_text;
      LocoTextInputEditText kycEmailIdText = ViewBindings.findChildViewById(rootView, id);
      if (kycEmailIdText == null) {
        break missingId;
      }

      id = R.id.kyc_adhaar_number_et;
      TextInputLayout kycAdhaarNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (kycAdhaarNumberEt == null) {
        break missingId;
      }

      id = R.id.kyc_adhaar_number_text;
      LocoTextInputEditText kycAdhaarNumberText = ViewBindings.findChildViewById(rootView, id);
      if (kycAdhaarNumberText == null) {
        break missingId;
      }

      id = R.id.kyc_address_line1_et;
      TextInputLayout kycAddressLine1Et = ViewBindings.findChildViewById(rootView, id);
      if (kycAddressLine1Et == null) {
        break missingId;
      }

      id = R.id.kyc_address_line1_text;
      LocoTextInputEditText kycAddressLine1Text = ViewBindings.findChildViewById(rootView, id);
      if (kycAddressLine1Text == null) {
        break missingId;
      }

      id = R.id.kyc_address_line2_et;
      TextInputLayout kycAddressLine2Et = ViewBindings.findChildViewById(rootView, id);
      if (kycAddressLine2Et == null) {
        break missingId;
      }

      id = R.id.kyc_address_line2_text;
      LocoTextInputEditText kycAddressLine2Text = ViewBindings.findChildViewById(rootView, id);
      if (kycAddressLine2Text == null) {
        break missingId;
      }

      id = R.id.kyc_pin_code_et;
      TextInputLayout kycPinCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (kycPinCodeEt == null) {
        break missingId;
      }

      id = R.id.kyc_pin_code_text;
      LocoTextInputEditText kycPinCodeText = ViewBindings.findChildViewById(rootView, id);
      if (kycPinCodeText == null) {
        break missingId;
      }

      id = R.id.kyc_city_et;
      TextInputLayout kycCityEt = ViewBindings.findChildViewById(rootView, id);
      if (kycCityEt == null) {
        break missingId;
      }

      id = R.id.kyc_city_text;
      LocoTextInputEditText kycCityText = ViewBindings.findChildViewById(rootView, id);
      if (kycCityText == null) {
        break missingId;
      }

      id = R.id.kyc_state_spinner;
      Spinner kycStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kycStateSpinner == null) {
        break missingId;
      }

      id = R.id.kyc_state_spinner_error;
      TextView kycStateSpinnerError = ViewBindings.findChildViewById(rootView, id);
      if (kycStateSpinnerError == null) {
        break missingId;
      }

      id = R.id.kyc_pan_sample_btn;
      TextView kycPanSampleBtn = ViewBindings.findChildViewById(rootView, id);
      if (kycPanSampleBtn == null) {
        break missingId;
      }

      id = R.id.pan_image_frag_error;
      TextView panImageFragError = ViewBindings.findChildViewById(rootView, id);
      if (panImageFragError == null) {
        break missingId;
      }

      id = R.id.kyc_aadhaar_front_sample_btn;
      TextView kycAadhaarFrontSampleBtn = ViewBindings.findChildViewById(rootView, id);
      if (kycAadhaarFrontSampleBtn == null) {
        break missingId;
      }

      id = R.id.aadhar_front_image_frag_error;
      TextView aadharFrontImageFragError = ViewBindings.findChildViewById(rootView, id);
      if (aadharFrontImageFragError == null) {
        break missingId;
      }

      id = R.id.kyc_aadhaar_back_sample_btn;
      TextView kycAadhaarBackSampleBtn = ViewBindings.findChildViewById(rootView, id);
      if (kycAadhaarBackSampleBtn == null) {
        break missingId;
      }

      id = R.id.aadhar_back_image_frag_error;
      TextView aadharBackImageFragError = ViewBindings.findChildViewById(rootView, id);
      if (aadharBackImageFragError == null) {
        break missingId;
      }

      id = R.id.kyc_checkbox;
      LocoCustomCheckBox kycCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (kycCheckbox == null) {
        break missingId;
      }

      id = R.id.kyc_submit;
      Button kycSubmit = ViewBindings.findChildViewById(rootView, id);
      if (kycSubmit == null) {
        break missingId;
      }

      id = R.id.kyc_loader;
      // Fetched as a plain View because only ProgressLayoutBinding needs its concrete type; a
      // missing loader still breaks like the others.
      View kycLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (kycLoaderView == null) {
        break missingId;
      }
      // Reached only after the thirty-one direct lookups before it succeeded, so a missing
      // kyc_loader is reported only when nothing earlier is missing.
      ProgressLayoutBinding kycLoader = ProgressLayoutBinding.bind(kycLoaderView);

      // The root is cast to FrameLayout only here, after all lookups; a wrong root type therefore
      // throws ClassCastException, not the missing-view error.
      return new KycBinding((FrameLayout) rootView, kycFieldLoaderLl, kycFormLayout, kycRejectionNotice, kycFirstNameEt, kycFirstNameText, kycLastNameEt, kycLastNameText, kycPanNumberEt, kycPanNumberText, kycEmailIdEt, kycEmailIdText, kycAdhaarNumberEt, kycAdhaarNumberText, kycAddressLine1Et, kycAddressLine1Text, kycAddressLine2Et, kycAddressLine2Text, kycPinCodeEt, kycPinCodeText, kycCityEt, kycCityText, kycStateSpinner, kycStateSpinnerError, kycPanSampleBtn, panImageFragError, kycAadhaarFrontSampleBtn, aadharFrontImageFragError, kycAadhaarBackSampleBtn, aadharBackImageFragError, kycCheckbox, kycSubmit, kycLoader);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/kyc_submit
    // when kyc_submit is the view missing, so the message names the view instead of giving a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning a partial result, so a caller never receives a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
