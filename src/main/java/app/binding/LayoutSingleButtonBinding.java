/*
 * Binds layout_single_button, holding its LinearLayout root and one LocoButton found by id. It
 * does not implement ViewBinding, so it cannot be passed where a ViewBinding is expected; inflate
 * still builds the tree and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * Binding for layout_single_button: one full-width button, disabled until a choice changes.
 */
public final class LayoutSingleButtonBinding {
  private final LinearLayout rootView;

  public final LocoButton singleButton;

  private LayoutSingleButtonBinding(final LinearLayout rootView, final LocoButton singleButton) {
    this.rootView = rootView;
    this.singleButton = singleButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutSingleButtonBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutSingleButtonBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated unattached, so root is the layout's own view; attaching by hand needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.layout_single_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutSingleButtonBinding.bind(root);
  }

  public static LayoutSingleButtonBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.single_button;
      // A view at single_button that is not a LocoButton fails this cast with ClassCastException,
      // not the missing-id error.
      final LocoButton singleButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (singleButton == null) {
        break missingId;
      }

      return new LayoutSingleButtonBinding((LinearLayout) rootView, singleButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
