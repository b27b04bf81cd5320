/*
 * Binds dialog_fuel_capacity as a ViewBinding: a LinearLayout root holding a close ImageView, an
 * inner LinearLayout container and a TextView for saving changes. Both inflate overloads end in
 * bind, which resolves the three children in that order and throws naming the first one missing.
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

/**
 * View binding for the fuel tank capacity dialog (dialog_fuel_capacity): close icon, one row per tank, save.
 */
public final class DialogFuelCapacityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the container is held, not any views inside it; anything added to it later must be
   * tracked by the caller.
   */
  @NonNull
  public final LinearLayout addCapacityLl;

  @NonNull
  public final TextView tvSaveChanges;

  private DialogFuelCapacityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull LinearLayout addCapacityLl, @NonNull TextView tvSaveChanges) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.addCapacityLl = addCapacityLl;
    this.tvSaveChanges = tvSaveChanges;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFuelCapacityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFuelCapacityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent for layout params but never attaches; attaching with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_fuel_capacity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFuelCapacityBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always names the lookup in progress, so with add_capacity_ll and
    // tv_save_changes both missing, the message names add_capacity_ll.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.add_capacity_ll;
      LinearLayout addCapacityLl = ViewBindings.findChildViewById(rootView, id);
      if (addCapacityLl == null) {
        break missingId;
      }

      id = R.id.tv_save_changes;
      TextView tvSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveChanges == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException here.
      return new DialogFuelCapacityBinding((LinearLayout) rootView, ivClose, addCapacityLl, tvSaveChanges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
