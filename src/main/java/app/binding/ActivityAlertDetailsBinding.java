/*
 * Wraps the inflated alert-details layout and checks that its required children are present. Both
 * inflate overloads end in bind. bind looks up the navigation host container and then the toolbar
 * view by id, hands the toolbar view to ToolbarBinding.bind, and builds the binding around the
 * root cast to ConstraintLayout. If a child is missing, bind aborts with a NullPointerException
 * that names its resource.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;

public final class ActivityAlertDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityAlertDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHostAlertDetailsFragment, @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // casts; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_alert_details_list, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.nav_host_alert_details_fragment;
      FragmentContainerView navHostAlertDetailsFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostAlertDetailsFragment == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      return new ActivityAlertDetailsBinding((ConstraintLayout) rootView,
          navHostAlertDetailsFragment, binding_tool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
