/*
 * Binds layout_add_driver_fab, a FrameLayout holding one floating action button, and implements
 * ViewBinding so the binding can be used where a ViewBinding is expected. inflate passes the new
 * tree to bind, which finds fab_button or throws with its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.R;

/**
 * View binding for the add-driver button over the driver list.
 */
public final class AddDriverFabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabButton;

  private AddDriverFabBinding(@NonNull FrameLayout rootView, @NonNull FloatingActionButton fabButton) {
    this.rootView = rootView;
    this.fabButton = fabButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDriverFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDriverFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root; addView attaches it on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_add_driver_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDriverFabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break here always means fab_button is missing.
      id = R.id.fab_button;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new AddDriverFabBinding((FrameLayout) rootView, fabButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
