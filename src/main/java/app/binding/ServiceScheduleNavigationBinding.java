/*
 * Binds an activity layout that hosts a navigation fragment container and an included toolbar.
 * bind checks that both children exist and binds the toolbar through ToolbarBinding, then builds
 * an object that exposes only the root. Any missing child stops the bind with an exception that
 * names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class ServiceScheduleNavigationBinding {
  private final ConstraintLayout rootView;

  private ServiceScheduleNavigationBinding(ConstraintLayout rootView,
      FragmentContainerView navHostServiceFragment, ToolbarBinding tool) {
    this.rootView = rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must install getRoot() as the content itself.
   */
  public static ServiceScheduleNavigationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ServiceScheduleNavigationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only to compute layout params; attachment happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_service_schedule_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceScheduleNavigationBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.nav_host_service_fragment;
      FragmentContainerView navHostServiceFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostServiceFragment == null) {
        break missingId;
      }

      id = R.id.tool;
      // Fetched as a plain View because tool is the root of an included layout;
      // ToolbarBinding.bind then checks the views inside it.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // A failure inside ToolbarBinding.bind propagates from this call, so an incomplete toolbar
      // also prevents this binding from being built.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ServiceScheduleNavigationBinding((ConstraintLayout) rootView,
          navHostServiceFragment, binding_tool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
