/*
 * Binds one item_schedule_advance row. inflate builds the row, and bind finds the interval field
 * and the add and remove labels in order. bind returns a binding around the ConstraintLayout root,
 * or throws with the resource name of the first missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;

/**
 * Binding for one reminder interval row: the days field and its add/remove actions.
 */
public final class ScheduleItemAdvanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocoTextInputEditText timeIntervalEt;

  @NonNull
  public final TextView addMoreTv;

  @NonNull
  public final TextView removeTv;

  private ScheduleItemAdvanceBinding(@NonNull ConstraintLayout rootView, @NonNull LocoTextInputEditText timeIntervalEt, @NonNull TextView addMoreTv, @NonNull TextView removeTv) {
    this.rootView = rootView;
    this.timeIntervalEt = timeIntervalEt;
    this.addMoreTv = addMoreTv;
    this.removeTv = removeTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemAdvanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleItemAdvanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent only provides layout params; attachToParent true adds the
    // row below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_advance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleItemAdvanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {

      // id is set before each lookup, so a break leaves it on the missing view. A row without
      // remove_tv reports remove_tv after the other two were found.
      id = R.id.time_interval_et;
      LocoTextInputEditText timeIntervalEt = ViewBindings.findChildViewById(rootView, id);
      if (timeIntervalEt == null) {
        break missingId;
      }

      id = R.id.add_more_tv;
      TextView addMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (addMoreTv == null) {
        break missingId;
      }

      id = R.id.remove_tv;
      TextView removeTv = ViewBindings.findChildViewById(rootView, id);
      if (removeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ScheduleItemAdvanceBinding((ConstraintLayout) rootView, timeIntervalEt, addMoreTv, removeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
