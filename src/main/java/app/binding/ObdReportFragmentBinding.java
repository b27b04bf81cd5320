/*
 * View-binding holder for a report screen. bind finds the header texts, the lower_bond view, the
 * empty-state include, the RecyclerView, the progress indicator, the SwipeRefreshLayout and the
 * table header by id. It builds a child binding for the empty-state include and keeps five of the
 * views as public fields. This class has no inflate method, so callers pass a root that is already
 * inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;

public final class ObdReportFragmentBinding {
  @NonNull
  public final View lowerBond;

  @NonNull
  public final EmptyDataLayoutBinding noDataLayout;

  @NonNull
  public final RecyclerView obdReportReyclerview;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ObdReportFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView fuelLevel, @NonNull TextView location, @NonNull View lowerBond,
      @NonNull EmptyDataLayoutBinding noDataLayout, @NonNull RecyclerView obdReportReyclerview,
      @NonNull LoadingIndicatorView progressBar, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull LinearLayout tableHeader) {
    this.lowerBond = lowerBond;
    this.noDataLayout = noDataLayout;
    this.obdReportReyclerview = obdReportReyclerview;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public static ObdReportFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Nine lookups run in a fixed order; the first null ends the block with id naming that view.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fuel_level;
      TextView fuelLevel = ViewBindings.findChildViewById(rootView, id);
      if (fuelLevel == null) {
        break missingId;
      }

      // The location, progress_bar and swipeContainer ids come from com.sragconnect1.R; the rest
      // come from R.
      id = com.sragconnect1.R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.lower_bond;
      View lowerBond = ViewBindings.findChildViewById(rootView, id);
      if (lowerBond == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      View noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }
      // The include is wrapped in its own binding, whose bind can fail for views inside the
      // empty-data layout.
      EmptyDataLayoutBinding binding_noDataLayout = EmptyDataLayoutBinding.bind(noDataLayout);

      id = R.id.obd_report_reyclerview;
      RecyclerView obdReportReyclerview = ViewBindings.findChildViewById(rootView, id);
      if (obdReportReyclerview == null) {
        break missingId;
      }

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

      id = R.id.table_header;
      LinearLayout tableHeader = ViewBindings.findChildViewById(rootView, id);
      if (tableHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ObdReportFragmentBinding((ConstraintLayout) rootView, date, fuelLevel, location,
          lowerBond, binding_noDataLayout, obdReportReyclerview, progressBar, swipeContainer,
          tableHeader);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
