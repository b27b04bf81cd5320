/*
 * Binds the document reminder layout, giving typed access to its StepperView and to the progress
 * container included in it. Either inflate overload, or bind called on an existing view, ends in
 * bind. bind looks up both views in order and throws with the resource name of the first missing
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ProgressContainerBinding;
import app.steps.StepperView;
import com.ixlevio.R;

/**
 * Holds the views of fragment_document_reminder: the step header of the document reminder form
 * and its progress overlay (the steps themselves live in the nested nav host).
 */
public final class DocumentReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StepperView stepperProgress;

  /**
   * Wraps the included progress layout in its own binding, so its children are reached through
   * this field rather than through the root.
   */
  @NonNull
  public final ProgressContainerBinding progressLayout;

  private DocumentReminderBinding(@NonNull LinearLayout rootView, @NonNull StepperView stepperProgress,
      @NonNull ProgressContainerBinding progressLayout) {
    this.rootView = rootView;
    this.stepperProgress = stepperProgress;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches with addView only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_document_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stepper_progress;
      StepperView stepperProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepperProgress == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // Looked up as a plain View because the id names an included layout;
      // ProgressContainerBinding.bind then resolves its children.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      ProgressContainerBinding binding_progressLayout = ProgressContainerBinding.bind(progressLayoutView);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DocumentReminderBinding((LinearLayout) rootView, stepperProgress, binding_progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
