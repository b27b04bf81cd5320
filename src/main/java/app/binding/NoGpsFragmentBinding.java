/*
 * Binds no_gps_fragment: a FrameLayout root and an inner FrameLayout found under no_gps_layout.
 * inflate inflates the layout and calls bind, which throws NullPointerException naming
 * no_gps_layout's resource if the inner view is not found, and otherwise wraps both views.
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
import com.ixlevio.R;

/**
 * View binding for layout no_gps_fragment.
 */
public final class NoGpsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout noGpsLayout;

  private NoGpsFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout noGpsLayout) {
    this.rootView = rootView;
    this.noGpsLayout = noGpsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoGpsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoGpsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent, which bind casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.no_gps_fragment, parent, false);
    // parent must be non-null here, since it is only dereferenced when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoGpsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_gps_layout;
      FrameLayout noGpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noGpsLayout == null) {
        break missingId;
      }

      return new NoGpsFragmentBinding((FrameLayout) rootView, noGpsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
