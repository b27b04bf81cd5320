/*
 * Binds item_more_sensors: a FrameLayout root holding one TextView, found by bind under the
 * more_sensors_layout ID. The inflate overloads inflate the layout and pass the root to bind,
 * which throws NullPointerException naming that ID if the TextView is absent. The class does not
 * implement ViewBinding, so getRoot is an ordinary method.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the "more sensors" tile of a vehicle row.
 */
public final class MoreSensorsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView moreSensorsLayout;

  private MoreSensorsBinding(@NonNull FrameLayout rootView, @NonNull TextView moreSensorsLayout) {
    this.rootView = rootView;
    this.moreSensorsLayout = moreSensorsLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSensorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_sensors, parent, false);
    // When attaching, parent must be non-null; the view is added after inflation so the returned
    // binding still wraps the inflated root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSensorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more_sensors_layout;
      TextView moreSensorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreSensorsLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new MoreSensorsBinding((FrameLayout) rootView, moreSensorsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
