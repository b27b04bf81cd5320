/*
 * Binds add_service_schedule_navigation, a LinearLayout holding a CardView, a StepperView and an
 * included progress layout, into a ViewBinding. bind resolves the card, then the stepper, then the
 * progress view, which it wraps in ProgressLayoutBinding. It throws with the name of the first of
 * these IDs that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.steps.StepperView;
import com.ixlevio.R;

/**
 * View binding for the add-schedule host: the step header above the navigation host, and the loader.
 */
public final class AddServiceScheduleNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView stepperCv;

  /**
   * stepper is found by its own ID from rootView, not from inside stepperCv, so the binding does
   * not depend on the StepperView being a child of the card.
   */
  @NonNull
  public final StepperView stepper;

  @NonNull
  public final ProgressLayoutBinding progressView;

  private AddServiceScheduleNavigationBinding(@NonNull LinearLayout rootView, @NonNull CardView stepperCv, @NonNull StepperView stepper, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.stepperCv = stepperCv;
    this.stepper = stepper;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddServiceScheduleNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddServiceScheduleNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent's layout params. Attaching is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.add_service_schedule_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddServiceScheduleNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stepper_cv;
      CardView stepperCv = ViewBindings.findChildViewById(rootView, id);
      if (stepperCv == null) {
        break missingId;
      }

      id = R.id.stepper;
      StepperView stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      // Here progress_view is an included layout wrapped by ProgressLayoutBinding, while
      // AddVehiclesBinding binds the same ID directly as a ProgressBar. The type follows each
      // layout, not the ID.
      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding progressView = ProgressLayoutBinding.bind(progressViewView);

      return new AddServiceScheduleNavigationBinding((LinearLayout) rootView, stepperCv, stepper, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
