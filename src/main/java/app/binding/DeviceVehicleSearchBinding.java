/*
 * Binds the device and vehicle search screen: a search field, a results list, a loader and two
 * included layouts, an add-new row and a bottom call-to-action bar. bind looks the children up in
 * the order add-new, bottom bar, list, loader, search. It stops at the first missing one and
 * reports its ID in a NullPointerException. The bottom bar is bound through BottomBarBinding, a
 * data-binding class, while the add-new include uses a plain view binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class DeviceVehicleSearchBinding {
  private final ConstraintLayout rootView;

  public final AddNewLayoutBinding addNewLayout;

  /**
   * A ViewDataBinding, unlike the other fields, created with the default binding component.
   */
  public final BottomBarBinding bottomCtaBinding;

  public final RecyclerView listView;

  public final LinearLayout loaderLayout;

  public final SearchView searchView;

  private DeviceVehicleSearchBinding(ConstraintLayout rootView, AddNewLayoutBinding addNewLayout,
      BottomBarBinding bottomCtaBinding, RecyclerView listView, LinearLayout loaderLayout,
      SearchView searchView) {
    this.rootView = rootView;
    this.addNewLayout = addNewLayout;
    this.bottomCtaBinding = bottomCtaBinding;
    this.listView = listView;
    this.loaderLayout = loaderLayout;
    this.searchView = searchView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DeviceVehicleSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DeviceVehicleSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_device_vehicle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DeviceVehicleSearchBinding bind(View rootView) {
    // Breaks out at the first missing child so its ID can be reported.
    int id;
    missingId: {
      id = R.id.add_new_ll;
      View addNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNewLayout == null) {
        break missingId;
      }
      // The add-new include is wrapped in its own binding class before the bottom bar lookup.
      AddNewLayoutBinding binding_addNewLayout = AddNewLayoutBinding.bind(addNewLayout);

      id = R.id.bottom_cta_layout;
      View bottomCtaLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomCtaLayout == null) {
        break missingId;
      }
      // Resolved through the data-binding library by layout ID, not by further direct view
      // lookups.
      BottomBarBinding binding_bottomCtaBinding = BottomBarBinding.bind(bottomCtaLayout);

      id = R.id.list_rv;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loader_ll;
      LinearLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast after all five lookups, so a non-ConstraintLayout root fails only here.
      return new DeviceVehicleSearchBinding((ConstraintLayout) rootView, binding_addNewLayout,
          binding_bottomCtaBinding, listView, loaderLayout, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
