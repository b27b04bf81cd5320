package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for layout_progress_container: a frame that holds a spinner while data loads.
 */
public final class LayoutProgressContainerBinding {
  private final LinearLayout rootView;

  public final FrameLayout progressContainer;

  private LayoutProgressContainerBinding(final LinearLayout rootView, final FrameLayout progressContainer) {
    this.rootView = rootView;
    this.progressContainer = progressContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutProgressContainerBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutProgressContainerBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_progress_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutProgressContainerBinding.bind(root);
  }

  public static LayoutProgressContainerBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.progress_container;
      final FrameLayout progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      return new LayoutProgressContainerBinding((LinearLayout) rootView, progressContainer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
