/*
 * Binds the card list layout, rooted at a CoordinatorLayout, and exposes only its recycler.
 * inflate creates the tree unattached and optionally adds it to a parent before calling bind. bind
 * requires four children: the recycler, progress bar, swipe container and error text. It throws a
 * NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;

public final class MiCardListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView movementReportRecycler;

  /**
   * movementReportList from bind is stored as movementReportRecycler. The progress bar, swipe
   * container and error text are checked in bind but not kept.
   */
  private MiCardListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView movementReportList, @NonNull LoadingIndicatorView progressBar,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView textErrorString) {
    this.rootView = rootView;
    this.movementReportRecycler = movementReportList;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root, which bind needs. The manual
    // addView then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mi_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiCardListBinding bind(@NonNull View rootView) {
    int id;
    // When any view is missing, control breaks out with id naming that view and skips the return.
    missingId: {
      id = R.id.movement_report_recycler;
      RecyclerView movementReportList = ViewBindings.findChildViewById(rootView, id);
      if (movementReportList == null) {
        break missingId;
      }

      // progress_bar and swipeContainer resolve from a different R class than the other ids.
      id = com.sragconnect1.R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.text_error_string;
      TextView textErrorString = ViewBindings.findChildViewById(rootView, id);
      if (textErrorString == null) {
        break missingId;
      }

      return new MiCardListBinding((CoordinatorLayout) rootView, movementReportList, progressBar,
          swipeContainer, textErrorString);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
