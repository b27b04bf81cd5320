/*
 * Binds the layout_dialog_buttons tree: a LinearLayout root with a negative and a positive
 * FrameLayout, each paired with a TextView label. It can be inflated on its own, or other bindings
 * can call bind and pass in the root view of an included copy of the layout. bind requires all
 * four children and throws naming the first one missing. It does not implement ViewBinding, so it
 * cannot be passed where that interface is expected, and getRoot is a plain method.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for a dialog's cancel/confirm pair: each button is a clickable box holding its label.
 */
public final class DialogButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Frame and label are looked up separately, so each must carry its own ID in the layout.
   */
  @NonNull
  public final FrameLayout btnNegative;

  @NonNull
  public final TextView textNegative;

  @NonNull
  public final FrameLayout btnPositive;

  @NonNull
  public final TextView textPositive;

  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnNegative, @NonNull TextView textNegative, @NonNull FrameLayout btnPositive, @NonNull TextView textPositive) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.textNegative = textNegative;
    this.btnPositive = btnPositive;
    this.textPositive = textPositive;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run negative frame, negative text, positive frame, positive text; that order decides
    // which ID the exception reports when several are missing.
    missingId: {
      id = R.id.btn_negative;
      FrameLayout btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.text_negative;
      TextView textNegative = ViewBindings.findChildViewById(rootView, id);
      if (textNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      FrameLayout btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.text_positive;
      TextView textPositive = ViewBindings.findChildViewById(rootView, id);
      if (textPositive == null) {
        break missingId;
      }

      // An included copy must also have a LinearLayout root, since this same cast is applied to
      // whatever view an including binding passes in.
      return new DialogButtonsBinding((LinearLayout) rootView, btnNegative, textNegative, btnPositive, textPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
