/*
 * Binds a layout that holds a search box, a loading spinner, a list and a submit button, and
 * exposes them as typed fields. Callers either inflate through one of the two inflate overloads or
 * wrap an existing view with bind. Both paths check for the four views in order and throw an error
 * naming the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of alert_filter_search: a searchable selection list with a submit button.
 */
public final class AlertFilterSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final SearchView searchView;
  public final ProgressBar loadingView;
  public final RecyclerView recyclerView;
  public final Button submitButton;

  private AlertFilterSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull ProgressBar loadingView, @NonNull RecyclerView recyclerView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertFilterSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root to the parent when attachToParent is true, so
   * attaching with a null parent throws at addView.
   */
  @NonNull
  public static AlertFilterSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_filter_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertFilterSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      // Reached only when all four lookups found a view. The root must be a LinearLayout, or the
      // cast throws.
      return new AlertFilterSearchBinding((LinearLayout) rootView, searchView, loadingView, recyclerView, submitButton);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
