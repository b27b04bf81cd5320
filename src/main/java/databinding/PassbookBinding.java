/*
 * Binds the passbook layout to typed fields. inflate builds the tree and passes its root to bind.
 * bind finds the tab layout, the no-data include, the event list and the loader row by id, in that
 * order. The no-data include is wrapped through PassbookNoDataBinding.bind, so this binding also
 * depends on the description line inside it. Any missing child stops bind with a
 * NullPointerException naming the id, and no binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.R;

/**
 * Holds the views of passbook: the vehicle passbook's tabs, empty state, event list and loader.
 */
public final class PassbookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TabLayout passbookTabLayout;
  /**
   * Wraps the included passbook_no_data layout, so the description line is reached as
   * passbookEventNoDataView.passbookNoDataDescriptionLineTv.
   */
  public final PassbookNoDataBinding passbookEventNoDataView;
  public final RecyclerView vehiclePassbookRecycler;
  public final LinearLayout vehiclePassbookLoaderLl;

  private PassbookBinding(@NonNull LinearLayout rootView, @NonNull TabLayout passbookTabLayout,
      @NonNull PassbookNoDataBinding passbookEventNoDataView, @NonNull RecyclerView vehiclePassbookRecycler,
      @NonNull LinearLayout vehiclePassbookLoaderLl) {
    this.rootView = rootView;
    this.passbookTabLayout = passbookTabLayout;
    this.passbookEventNoDataView = passbookEventNoDataView;
    this.vehiclePassbookRecycler = vehiclePassbookRecycler;
    this.vehiclePassbookLoaderLl = vehiclePassbookLoaderLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassbookBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root stays the returned view; a requested attach is done
    // by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.passbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    // id holds the child currently sought; a null result breaks out with that id still set, for
    // the message after the block.
    missingId: {
      id = R.id.passbook_tab_layout;
      TabLayout passbookTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (passbookTabLayout == null) {
        break missingId;
      }
      id = R.id.passbook_event_no_data_view;
      View passbookEventNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (passbookEventNoDataView == null) {
        break missingId;
      }
      // PassbookNoDataBinding.bind throws its own NullPointerException if the description line is
      // absent inside the include, so binding can fail here after the include itself was found.
      PassbookNoDataBinding binding_passbookEventNoDataView = PassbookNoDataBinding.bind(passbookEventNoDataView);
      id = R.id.vehicle_passbook_recycler;
      RecyclerView vehiclePassbookRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePassbookRecycler == null) {
        break missingId;
      }
      id = R.id.vehicle_passbook_loader_ll;
      LinearLayout vehiclePassbookLoaderLl = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePassbookLoaderLl == null) {
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PassbookBinding((LinearLayout) rootView, passbookTabLayout, binding_passbookEventNoDataView,
          vehiclePassbookRecycler, vehiclePassbookLoaderLl);
    }
    // Resolves the failing int id to its resource name so the message identifies the view.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
