/*
 * Wraps a layout_filter_buttons view tree and keeps its two child views in final fields. Both
 * inflate overloads end in bind, the only caller of the private constructor, so a binding is
 * returned only when both views were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of layout_filter_buttons: Reset and Apply of a filter sheet.
 */
public final class LayoutFilterButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView resetButton;
  public final Button applyButton;

  private LayoutFilterButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView resetButton, @NonNull Button applyButton) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFilterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilterButtonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is false, and attaching is done by hand below so that bind receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_filter_buttons, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException, so
      // callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilterButtonsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.reset_button;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }
      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-id error.
      return new LayoutFilterButtonsBinding((LinearLayout) rootView, resetButton, applyButton);
    }
    // getResourceName turns the last id tried into its full resource name for the message; for
    // example, it is reset_button when that lookup fails first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
