/*
 * Binds layout_api_failure to one Button, reloadButton, under a LinearLayout root. Either inflate
 * overload ends in bind. bind returns a binding only when reload_button is found; otherwise it
 * throws a NullPointerException carrying that id's resource name.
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
 * View binding for layout_api_failure: the failed-request message with a Reload button.
 */
public final class LayoutApiFailureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button reloadButton;
  private LayoutApiFailureBinding(@NonNull LinearLayout rootView, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LayoutApiFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutApiFailureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root rather than the parent; the
    // flag decides afterwards whether the root is added.
    View root = inflater.inflate(R.layout.layout_api_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutApiFailureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only be reload_button when the block is left by break.
      id = R.id.reload_button;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }
      return new LayoutApiFailureBinding((LinearLayout) rootView, reloadButton);
    }
    // getResourceName turns the integer id into a name of the form package:id/reload_button for
    // the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
