/*
 * Binds common_nal_layout under a ConstraintLayout root. Its children are back and
 * current-location buttons, a radius text, a container, a results list, a retry row, a vehicle
 * list and an included search panel. inflate creates the tree, and bind resolves the eight
 * children in field order, stopping at the first missing one. The search panel is a nested binding
 * built from its own root view, so its inner views are resolved by SearchPanelBinding.bind, not
 * here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the nearest-asset locator panel: radius, place and vehicle lists, retry.
 */
public final class CommonNalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView currentLocationButton;

  @NonNull
  public final TextView radiusText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout retryLayout;

  @NonNull
  public final RecyclerView vehicleList;

  @NonNull
  public final SearchPanelBinding searchPanel;

  /**
   * Private; bind reaches it only after all eight lookups succeeded, including the nested search
   * panel binding.
   */
  private CommonNalLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout container, @NonNull ImageView currentLocationButton, @NonNull TextView radiusText, @NonNull RecyclerView recyclerView, @NonNull LinearLayout retryLayout, @NonNull RecyclerView vehicleList, @NonNull SearchPanelBinding searchPanel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.currentLocationButton = currentLocationButton;
    this.radiusText = radiusText;
    this.recyclerView = recyclerView;
    this.retryLayout = retryLayout;
    this.vehicleList = vehicleList;
    this.searchPanel = searchPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate so the parent only supplies layout params. addView below requires a
    // non-null parent when attaching.
    View root = inflater.inflate(R.layout.common_nal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNalLayoutBinding bind(@NonNull View rootView) {
    // Holds the current lookup id so the failure path can name the missing child.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_location_button;
      ImageView currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.radius_text;
      TextView radiusText = ViewBindings.findChildViewById(rootView, id);
      if (radiusText == null) {
        break missingId;
      }

      // recycler_view and vehicle_list are both RecyclerViews with separate ids. A layout missing
      // only vehicle_list fails after six lookups succeed.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_list;
      RecyclerView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // The panel root is found as a plain View by search_panel; if it is absent, the error names
      // search_panel.
      id = R.id.search_panel;
      View searchPanelView = ViewBindings.findChildViewById(rootView, id);
      if (searchPanelView == null) {
        break missingId;
      }
      // Built only after the panel root was found. The panel's inner views are resolved by
      // SearchPanelBinding.bind, not by the lookups here.
      SearchPanelBinding searchPanel = SearchPanelBinding.bind(searchPanelView);

      // The root is cast to ConstraintLayout last, after every child, including the panel binding,
      // exists.
      return new CommonNalLayoutBinding((ConstraintLayout) rootView, backButton, container, currentLocationButton, radiusText, recyclerView, retryLayout, vehicleList, searchPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
