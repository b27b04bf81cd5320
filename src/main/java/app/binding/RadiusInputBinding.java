/*
 * Holds typed references to the dialog_radius_input views. inflate builds the tree and delegates
 * to bind, which looks up the four required children in a fixed order. bind either returns the
 * binding or throws an exception naming the first view that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * Binding for the search-radius dialog.
 */
public final class RadiusInputBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout tilRadius;

  @NonNull
  public final TextInputEditText etRadius;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvApply;

  private RadiusInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout tilRadius, @NonNull TextInputEditText etRadius, @NonNull TextView tvCancel, @NonNull TextView tvApply) {
    this.rootView = rootView;
    this.tilRadius = tilRadius;
    this.etRadius = etRadius;
    this.tvCancel = tvCancel;
    this.tvApply = tvApply;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadiusInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadiusInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes the layout params.
    // attachToParent true then adds the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_radius_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadiusInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves id on the missing view. For example, if
    // et_radius is absent after til_radius was found, the error names et_radius.
    missingId: {
      id = R.id.til_radius;
      TextInputLayout tilRadius = ViewBindings.findChildViewById(rootView, id);
      if (tilRadius == null) {
        break missingId;
      }

      id = R.id.et_radius;
      TextInputEditText etRadius = ViewBindings.findChildViewById(rootView, id);
      if (etRadius == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails here with
      // a ClassCastException.
      return new RadiusInputBinding((LinearLayout) rootView, tilRadius, etRadius, tvCancel, tvApply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
