/*
 * Binds the one-child layout_action_widget, exposing its TabLayout as a final field next to the
 * LinearLayout root. Inflation goes through bind, which either finds filter_tabs_layout and builds
 * the binding or throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.R;

/**
 * View binding for the list screens' action widget: the filter tabs above a list.
 */
public final class ActionWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout filterTabsLayout;

  private ActionWidgetBinding(@NonNull LinearLayout rootView, @NonNull TabLayout filterTabsLayout) {
    this.rootView = rootView;
    this.filterTabsLayout = filterTabsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params during inflation; addView below performs the
    // attach, so the root returned here is always the inflated layout itself.
    View root = inflater.inflate(R.layout.layout_action_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so after a break id always holds filter_tabs_layout and the
    // exception message carries that id's full resource name.
    missingId: {
      id = R.id.filter_tabs_layout;
      TabLayout filterTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTabsLayout == null) {
        break missingId;
      }

      return new ActionWidgetBinding((LinearLayout) rootView, filterTabsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
