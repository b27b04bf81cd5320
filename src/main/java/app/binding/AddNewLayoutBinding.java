/*
 * Binds the layout_add_new layout, a LinearLayout holding a TextView and a LocoButton, into a
 * ViewBinding. inflate creates the tree and bind resolves each child by ID, so both fields are
 * non-null on any instance it returns.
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
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the "add new" row shown when a search finds no vehicle.
 */
public final class AddNewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberText;

  @NonNull
  public final LocoButton addButton;

  private AddNewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberText, @NonNull LocoButton addButton) {
    this.rootView = rootView;
    this.vehicleNumberText = vehicleNumberText;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the tree. The explicit
    // addView attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vehicle_number_text;
      TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      id = R.id.add_button;
      LocoButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, after both children were already found.
      return new AddNewLayoutBinding((LinearLayout) rootView, vehicleNumberText, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
