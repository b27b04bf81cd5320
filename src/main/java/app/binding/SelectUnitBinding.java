/*
 * Binds activity_select_unit the same way as the timezone screen, except that its button include
 * is wrapped as a LayoutSingleButtonBinding. bind checks the list, the loader include and the
 * button include in that order and throws on the first one that is absent. inflate only inflates
 * and, when asked, attaches the view before delegating to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for activity_select_unit: the distance units list and its save button.
 */
public final class SelectUnitBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final ProgressLayoutBinding llLoader;

  public final LayoutSingleButtonBinding buttonLayout;

  private SelectUnitBinding(final LinearLayout rootView, final RecyclerView recyclerView, final ProgressLayoutBinding llLoader, final LayoutSingleButtonBinding buttonLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.llLoader = llLoader;
    this.buttonLayout = buttonLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectUnitBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectUnitBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated detached so the caller decides whether to attach; with attachToParent true, the
    // parent must be non-null.
    final View root = inflater.inflate(R.layout.activity_select_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SelectUnitBinding.bind(root);
  }

  public static SelectUnitBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loader_include;
      // Only the include's root is checked here; what lies inside it is left to
      // ProgressLayoutBinding.bind.
      final View llLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (llLoaderView == null) {
        break missingId;
      }
      final ProgressLayoutBinding llLoader = ProgressLayoutBinding.bind(llLoaderView);

      id = R.id.button_layout;
      final View buttonLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutView == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so the nested bind never receives null.
      final LayoutSingleButtonBinding buttonLayout = LayoutSingleButtonBinding.bind(buttonLayoutView);

      return new SelectUnitBinding((LinearLayout) rootView, recyclerView, llLoader, buttonLayout);
    }
    // id is the last one assigned before the break, for example R.id.button_layout when only the
    // button include is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
