/*
 * Wraps the ConstraintLayout root of the fragment_vehicle_tracking layout once it is known to
 * contain the nav_host_vehicle_tacking child. inflate inflates the layout detached, adds it to the
 * parent if asked, then hands it to bind, which looks up that child and throws if it is absent;
 * getRoot returns the stored root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class CyviVoBinding {
  private final ConstraintLayout rootView;

  private CyviVoBinding(ConstraintLayout rootView, FragmentContainerView navHost) {
    this.rootView = rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup runs before the holder is built, so a layout without nav_host_vehicle_tacking fails
   * here with that id's full resource name in the message; the later cast assumes the root is a
   * ConstraintLayout.
   */
  public static CyviVoBinding bind(View rootView) {
    FragmentContainerView navHost =
        ViewBindings.findChildViewById(rootView, R.id.nav_host_vehicle_tacking);
    if (navHost == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.nav_host_vehicle_tacking);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new CyviVoBinding((ConstraintLayout) rootView, navHost);
  }

  @NonNull
  public static CyviVoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CyviVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while the add itself
    // happens below, only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vehicle_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
