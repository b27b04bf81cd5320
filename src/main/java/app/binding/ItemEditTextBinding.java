/*
 * Instances come only from bind, reached directly or through inflate. bind throws unless both ids
 * are found beneath the root, so both fields are set on every instance. getRoot returns the
 * LinearLayout root to satisfy ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * Holds the views of item_edit_text: one text, number or time field of a subscription form.
 */
public final class ItemEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields carry no nullness annotations. Even so, the constructor only ever receives views
   * that bind found, so neither field is null on a built instance.
   */
  public final TextInputLayout inputLayoutTil;
  public final TextInputEditText inputEt;

  private ItemEditTextBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayoutTil, @NonNull TextInputEditText inputEt) {
    this.rootView = rootView;
    this.inputLayoutTil = inputLayoutTil;
    this.inputEt = inputEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.input_layout_til;
      TextInputLayout inputLayoutTil = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutTil == null) {
        break missingId;
      }
      // Looked up only after the layout was found. If both are missing, the message names
      // input_layout_til.
      id = R.id.input_et;
      TextInputEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }
      return new ItemEditTextBinding((LinearLayout) rootView, inputLayoutTil, inputEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
