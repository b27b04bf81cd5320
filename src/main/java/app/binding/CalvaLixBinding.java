/*
 * Gives typed access to seventeen children of layout_calva_lix: two images, eight text views,
 * three buttons of type LocoButton, two LinearLayouts, a text input and an included submit layout.
 * inflate creates the root and passes it to bind. bind finds each child in the order the
 * constructor takes them, wraps the submit include in its own binding last, and builds the holder
 * around the LinearLayout root. If any child is absent, the lookup stops there and a
 * NullPointerException names it by resource name, so no partial binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * View binding for the driver-verification block of the web view screen.
 */
public final class CalvaLixBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tickImage;

  @NonNull
  public final ImageView bounceImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView licenseNumberText;

  @NonNull
  public final TextView dateOfBirthText;

  @NonNull
  public final TextView issuingOfficeText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final TextView addDriverText;

  @NonNull
  public final LocoButton retryButton;

  @NonNull
  public final LocoButton manageDriverButton;

  @NonNull
  public final LocoTextInputEditText licenseNumberInput;

  @NonNull
  public final LocoButton animateButton;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final SubmitButtonBinding submitLayout;

  /**
   * The parameter order is the lookup order in bind; with many parameters sharing a type, swapped
   * arguments would still compile.
   */
  private CalvaLixBinding(@NonNull LinearLayout rootView, @NonNull ImageView tickImage, @NonNull ImageView bounceImage, @NonNull TextView statusText, @NonNull TextView licenseNumberText, @NonNull TextView dateOfBirthText, @NonNull TextView issuingOfficeText, @NonNull TextView startDateText, @NonNull TextView endDateText, @NonNull LinearLayout saveLayout, @NonNull TextView addDriverText, @NonNull LocoButton retryButton, @NonNull LocoButton manageDriverButton, @NonNull LocoTextInputEditText licenseNumberInput, @NonNull LocoButton animateButton, @NonNull LinearLayout phoneNumberLayout, @NonNull TextView phoneNumberText, @NonNull SubmitButtonBinding submitLayout) {
    this.rootView = rootView;
    this.tickImage = tickImage;
    this.bounceImage = bounceImage;
    this.statusText = statusText;
    this.licenseNumberText = licenseNumberText;
    this.dateOfBirthText = dateOfBirthText;
    this.issuingOfficeText = issuingOfficeText;
    this.startDateText = startDateText;
    this.endDateText = endDateText;
    this.saveLayout = saveLayout;
    this.addDriverText = addDriverText;
    this.retryButton = retryButton;
    this.manageDriverButton = manageDriverButton;
    this.licenseNumberInput = licenseNumberInput;
    this.animateButton = animateButton;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberText = phoneNumberText;
    this.submitLayout = submitLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalvaLixBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the root then gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalvaLixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root; the optional addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_calva_lix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalvaLixBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing.
    missingId: {
      id = R.id.tick_image;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so an id set on the root is never matched.
      ImageView tickImage = ViewBindings.findChildViewById(rootView, id);
      if (tickImage == null) {
        break missingId;
      }

      id = R.id.bounce_image;
      ImageView bounceImage = ViewBindings.findChildViewById(rootView, id);
      if (bounceImage == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.license_number_text;
      TextView licenseNumberText = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberText == null) {
        break missingId;
      }

      id = R.id.date_of_birth_text;
      TextView dateOfBirthText = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthText == null) {
        break missingId;
      }

      id = R.id.issuing_office_text;
      TextView issuingOfficeText = ViewBindings.findChildViewById(rootView, id);
      if (issuingOfficeText == null) {
        break missingId;
      }

      id = R.id.start_date_text;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.end_date_text;
      TextView endDateText = ViewBindings.findChildViewById(rootView, id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.add_driver_text;
      TextView addDriverText = ViewBindings.findChildViewById(rootView, id);
      if (addDriverText == null) {
        break missingId;
      }

      id = R.id.retry_button;
      LocoButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.manage_driver_button;
      LocoButton manageDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (manageDriverButton == null) {
        break missingId;
      }

      id = R.id.license_number_input;
      // The target type is inferred from the variable, so a plain EditText under this id would
      // fail with ClassCastException rather than a missing-view error.
      LocoTextInputEditText licenseNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberInput == null) {
        break missingId;
      }

      id = R.id.animate_button;
      LocoButton animateButton = ViewBindings.findChildViewById(rootView, id);
      if (animateButton == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      LinearLayout phoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      // The include is found as a plain View and then bound, since it stands for a whole layout
      // rather than one widget class.
      View submitLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (submitLayoutView == null) {
        break missingId;
      }
      // Built only after all sixteen plain views were found, since it is the last lookup.
      SubmitButtonBinding submitLayout = SubmitButtonBinding.bind(submitLayoutView);

      // The root cast requires a LinearLayout; every other argument is non-null here.
      return new CalvaLixBinding((LinearLayout) rootView, tickImage, bounceImage, statusText, licenseNumberText, dateOfBirthText, issuingOfficeText, startDateText, endDateText, saveLayout, addDriverText, retryButton, manageDriverButton, licenseNumberInput, animateButton, phoneNumberLayout, phoneNumberText, submitLayout);
    }
    // Example: with tick_image present but bounce_image absent, the second lookup breaks, id
    // equals R.id.bounce_image, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
