/*
 * Binds service_schedule_list: a search box, a filters count, the schedule list, an included
 * empty-state layout, a loader and a LocoButton. bind resolves them in layout order and wraps the
 * empty-state include in NoDataLayoutBinding. It returns the binding only when all six were found;
 * the first missing one ends the search, and its resource name goes into the thrown exception.
 * inflate creates the tree and delegates to bind, attaching it to the parent only on request.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the schedule list: search, list, empty state and the create button.
 */
public final class ServiceScheduleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final RecyclerView serviceScheduleRv;

  /**
   * Holds the included empty-state layout as its own binding, so its inner views are reached
   * through this field.
   */
  @NonNull
  public final NoDataLayoutBinding noServiceScheduleLayout;

  /**
   * The loader here is a plain LinearLayout, not an included binding.
   */
  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final LocoButton continueButton;

  private ServiceScheduleListBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull TextView filtersCountTv, @NonNull RecyclerView serviceScheduleRv, @NonNull NoDataLayoutBinding noServiceScheduleLayout, @NonNull LinearLayout llLoader, @NonNull LocoButton continueButton) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.filtersCountTv = filtersCountTv;
    this.serviceScheduleRv = serviceScheduleRv;
    this.noServiceScheduleLayout = noServiceScheduleLayout;
    this.llLoader = llLoader;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceScheduleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceScheduleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_schedule_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceScheduleListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_view;
      // The generic findChildViewById infers SearchView from the variable type; a view of another
      // class under this id fails with a ClassCastException rather than the missing-view error.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }

      id = R.id.service_schedule_rv;
      RecyclerView serviceScheduleRv = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleRv == null) {
        break missingId;
      }

      id = R.id.no_service_schedule_layout;
      View noServiceScheduleLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noServiceScheduleLayoutView == null) {
        break missingId;
      }
      // Wrapping runs only after the include view was found, so NoDataLayoutBinding.bind is never
      // given null.
      NoDataLayoutBinding noServiceScheduleLayout = NoDataLayoutBinding.bind(noServiceScheduleLayoutView);

      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      id = R.id.continue_button;
      // The view under continue_button must be a LocoButton or a subclass for the inferred cast to
      // pass.
      LocoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new ServiceScheduleListBinding((LinearLayout) rootView, searchView, filtersCountTv, serviceScheduleRv, noServiceScheduleLayout, llLoader, continueButton);
    }
    // For example, with everything present except ll_loader, the break happens at that lookup and
    // the message names ll_loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
