/*
 * Binds fragment_add_driver: a driver name input, the included phone widget, a submit button and
 * the included progress overlay, all under a LinearLayout root. bind walks the four ids in order,
 * converts each include into its nested binding as it is found, and stops at the first absent id
 * with an exception naming it. The nested bindings give access to the views inside those includes.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * Binding for the "add driver" form of the documents flow.
 */
public final class AddDriverBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocoTextInputEditText driverNameEt;

  /**
   * Nested binding; the phone widget's own views are reached through it.
   */
  @NonNull
  public final WidgetPhoneNumberBinding driverPhoneNoLayout;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddDriverBinding(@NonNull LinearLayout rootView, @NonNull LocoTextInputEditText driverNameEt, @NonNull WidgetPhoneNumberBinding driverPhoneNoLayout, @NonNull Button submitBtn, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.driverNameEt = driverNameEt;
    this.driverPhoneNoLayout = driverPhoneNoLayout;
    this.submitBtn = submitBtn;
    this.progressView = progressView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDriverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDriverBinding bind(@NonNull View rootView) {
    int id;
    // Order sets which missing id is reported: with submit_btn and progress_view both absent,
    // submit_btn is named.
    missingId: {
      id = R.id.driver_name_et;
      LocoTextInputEditText driverNameEt = ViewBindings.findChildViewById(rootView, id);
      if (driverNameEt == null) {
        break missingId;
      }

      id = R.id.driver_phone_no_layout;
      View driverPhoneNoLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneNoLayoutView == null) {
        break missingId;
      }
      // Built before submit_btn is checked, so if this nested bind throws, the later lookups never
      // run.
      WidgetPhoneNumberBinding binding_driverPhoneNoLayout = WidgetPhoneNumberBinding.bind(driverPhoneNoLayoutView);

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_progressView = ProgressLayoutBinding.bind(progressViewView);

      // Constructed only once all four lookups succeeded; the cast still requires the root to be a
      // LinearLayout.
      return new AddDriverBinding((LinearLayout) rootView, driverNameEt, binding_driverPhoneNoLayout, submitBtn, binding_progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
