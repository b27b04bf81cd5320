/*
 * Binds activity_sub_login: an included tool bar, a FrameLayout container and an included loader
 * under a LinearLayout root. bind finds them in that order, wraps each include in its own binding
 * as soon as it is found, and throws naming the first absent id. Views inside the two includes are
 * reached through their nested bindings rather than through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for activity_sub_login: toolbar, the login fragment container and a loader.
 */
public final class AddDeliveryAddressBinding {
  private final LinearLayout rootView;

  public final LayoutToolBinding tool;

  public final FrameLayout frameContainer;

  public final ProgressLayoutBinding viewLoader;

  private AddDeliveryAddressBinding(final LinearLayout rootView, final LayoutToolBinding tool, final FrameLayout frameContainer, final ProgressLayoutBinding viewLoader) {
    this.rootView = rootView;
    this.tool = tool;
    this.frameContainer = frameContainer;
    this.viewLoader = viewLoader;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddDeliveryAddressBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddDeliveryAddressBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated with attach false so inflate returns the layout root; addView attaches it only when
    // asked, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_sub_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AddDeliveryAddressBinding.bind(root);
  }

  public static AddDeliveryAddressBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.tool;
      // The tool include is looked up as a plain View and then bound by LayoutToolBinding, which
      // handles the views inside it.
      final View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      final LayoutToolBinding tool = LayoutToolBinding.bind(toolView);

      id = R.id.frame_container;
      // The explicit cast turns a differently typed view with this id into a ClassCastException
      // instead of a failed null check.
      final FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.view_loader;
      final View viewLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (viewLoaderView == null) {
        break missingId;
      }
      final ProgressLayoutBinding viewLoader = ProgressLayoutBinding.bind(viewLoaderView);

      return new AddDeliveryAddressBinding((LinearLayout) rootView, tool, frameContainer, viewLoader);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
