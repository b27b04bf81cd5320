/*
 * Binds maintenance_search: a SearchView, a loader LinearLayout, a RecyclerView, a nested add-new
 * block and a done LocoButton under a LinearLayout root. inflate inflates the layout and passes
 * its root to bind, which looks the five views up in a fixed order and stops at the first that is
 * absent, reporting its resource name in a NullPointerException. The add-new block is stored as
 * its own AddNewLayoutBinding rather than as a raw view, so callers reach its children through
 * that object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the task / vendor / vehicle picker of the service forms.
 */
public final class MaintenanceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout loader;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding over the included block that bind finds under add_new_layout.
   */
  @NonNull
  public final AddNewLayoutBinding addNewLayout;

  @NonNull
  public final LocoButton doneButton;

  private MaintenanceSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull LinearLayout loader, @NonNull RecyclerView recyclerView, @NonNull AddNewLayoutBinding addNewLayout, @NonNull LocoButton doneButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.loader = loader;
    this.recyclerView = recyclerView;
    this.addNewLayout = addNewLayout;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back from inflate unattached, so the binding always wraps the inflated
    // layout; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.maintenance_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceSearchBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each break skips the constructor and falls to the error path with id still
    // naming the view just searched for.
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.add_new_layout;
      // The included layout is first found as a plain View so that a missing one is reported like
      // the other views; only then is it bound, and anything AddNewLayoutBinding.bind throws is
      // not caught here.
      View addNewLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (addNewLayoutView == null) {
        break missingId;
      }
      AddNewLayoutBinding addNewLayout = AddNewLayoutBinding.bind(addNewLayoutView);

      id = R.id.done_button;
      LocoButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing view is reported before a
      // root of the wrong type could throw ClassCastException.
      return new MaintenanceSearchBinding((LinearLayout) rootView, searchView, loader, recyclerView, addNewLayout, doneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
