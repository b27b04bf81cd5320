/*
 * Binds fragment_set_schedule_document_reminder into two LinearLayoutCompat containers and a
 * continue Button. bind looks them up in that order and returns the binding only when all three
 * are present; otherwise it throws with the missing id's resource name. Both inflate overloads end
 * in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the reminder schedule step: intervals before and after the due date.
 */
public final class SetScheduleDocumentReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat beforeDueDate;

  @NonNull
  public final LinearLayoutCompat afterDueDateMl;

  @NonNull
  public final Button continueButton;

  private SetScheduleDocumentReminderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayoutCompat beforeDueDate, @NonNull LinearLayoutCompat afterDueDateMl, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.beforeDueDate = beforeDueDate;
    this.afterDueDateMl = afterDueDateMl;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetScheduleDocumentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetScheduleDocumentReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated against parent without attaching, which gives its root the parent's
    // layout params and leaves the attach decision to attachToParent.
    View root = inflater.inflate(R.layout.fragment_set_schedule_document_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetScheduleDocumentReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.before_due_date;
      // If before_due_date is missing, the block is left at once and the later ids are never
      // looked up.
      LinearLayoutCompat beforeDueDate = ViewBindings.findChildViewById(rootView, id);
      if (beforeDueDate == null) {
        break missingId;
      }

      id = R.id.after_due_date_ml;
      LinearLayoutCompat afterDueDateMl = ViewBindings.findChildViewById(rootView, id);
      if (afterDueDateMl == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout.
      return new SetScheduleDocumentReminderBinding((LinearLayout) rootView, beforeDueDate, afterDueDateMl, continueButton);
    }
    // id keeps the id assigned just before the failed lookup, so the message names exactly one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
