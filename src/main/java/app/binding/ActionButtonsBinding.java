/*
 * Gives typed access to the two buttons of layout_action_buttons. Both inflate overloads build the
 * view tree and hand it to bind, which finds each button by id once and keeps it in a final field;
 * bind also works on a tree inflated elsewhere. A missing button stops binding with an exception,
 * so no binding holds a null button.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout layout_action_buttons: a primary and a secondary action button side by side.
 */
public final class ActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button primaryButton;

  private ActionButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button secondaryButton, @NonNull Button primaryButton) {
    this.rootView = rootView;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout params; attaching happens below, and a
    // true attachToParent needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first absent view; with both
    // buttons missing, secondary_button is reported because it is checked first.
    missingId: {
      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      return new ActionButtonsBinding((LinearLayout) rootView, secondaryButton, primaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
