/*
 * Gives typed access to the layout_custom_schedule views: the container for condition rows and the
 * add-condition text. inflate builds the view tree, and bind resolves both children by id. bind
 * returns the binding only when both exist and otherwise throws NullPointerException naming the
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the one-time schedule block: its condition rows and the add-condition link.
 */
public final class CustomScheduleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container that the screen can add condition rows to; the binding only exposes it and does not
   * populate it.
   */
  @NonNull
  public final LinearLayout conditionLl;

  @NonNull
  public final TextView addConditionBtn;

  private CustomScheduleLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout conditionLl, @NonNull TextView addConditionBtn) {
    this.rootView = rootView;
    this.conditionLl = conditionLl;
    this.addConditionBtn = addConditionBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScheduleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in declaration order, so if both ids are missing, the message names
    // condition_ll, the first one tried.
    missingId: {
      id = R.id.condition_ll;
      LinearLayout conditionLl = ViewBindings.findChildViewById(rootView, id);
      if (conditionLl == null) {
        break missingId;
      }

      id = R.id.add_condition_btn;
      TextView addConditionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addConditionBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. rootView itself is not searched for
      // an id, only the views below it.
      return new CustomScheduleLayoutBinding((LinearLayout) rootView, conditionLl, addConditionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
