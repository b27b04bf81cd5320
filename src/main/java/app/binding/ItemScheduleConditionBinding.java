/*
 * Collects the five views of one item_schedule_condition row: two spinners, a text field and two
 * image views. inflate creates the row and passes its root to bind. bind searches in the fixed
 * order kind, info, value, unit, remove and stops at the first view that is absent. A holder is
 * built only when all five were found, so every public field is non-null for the life of the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for one condition row of a schedule: kind, value, unit, info and remove.
 */
public final class ItemScheduleConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner kindSpinner;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final EditText valueEt;

  @NonNull
  public final Spinner unitSpinner;

  @NonNull
  public final ImageView removeBtn;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemScheduleConditionBinding(@NonNull LinearLayout rootView, @NonNull Spinner kindSpinner, @NonNull ImageView infoIcon, @NonNull EditText valueEt, @NonNull Spinner unitSpinner, @NonNull ImageView removeBtn) {
    this.rootView = rootView;
    this.kindSpinner = kindSpinner;
    this.infoIcon = infoIcon;
    this.valueEt = valueEt;
    this.unitSpinner = unitSpinner;
    this.removeBtn = removeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is returned whether or not it was attached; attaching with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_schedule_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleConditionBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with kind_spinner and info_icon but no value_et breaks with id set to
    // value_et, and unit_spinner and remove_btn are never searched.
    missingId: {
      id = R.id.kind_spinner;
      Spinner kindSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kindSpinner == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.value_et;
      // Assigned as an EditText, so a different widget class under value_et throws
      // ClassCastException here instead of the missing-view exception.
      EditText valueEt = ViewBindings.findChildViewById(rootView, id);
      if (valueEt == null) {
        break missingId;
      }

      id = R.id.unit_spinner;
      Spinner unitSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unitSpinner == null) {
        break missingId;
      }

      id = R.id.remove_btn;
      ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeBtn == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element.
      return new ItemScheduleConditionBinding((LinearLayout) rootView, kindSpinner, infoIcon, valueEt, unitSpinner, removeBtn);
    }
    // Built only after a break; id names the first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
