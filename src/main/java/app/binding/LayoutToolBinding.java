/*
 * Binds layout_tool: a LinearLayout root and a nested ToolbarBinding bound over the view at
 * toolbar_layout. It does not implement ViewBinding. inflate builds the tree and calls bind, which
 * throws a NullPointerException naming toolbar_layout if that view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for layout_tool: the app bar include of a screen.
 */
public final class LayoutToolBinding {
  private final LinearLayout rootView;

  public final ToolbarBinding toolbar;

  private LayoutToolBinding(final LinearLayout rootView, final ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutToolBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutToolBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot is false, so bind gets this layout's own root; attaching by hand needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.layout_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutToolBinding.bind(root);
  }

  public static LayoutToolBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      final View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The found view is the nested binding's root; anything its bind throws passes out uncaught.
      final ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      return new LayoutToolBinding((LinearLayout) rootView, toolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
