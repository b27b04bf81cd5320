/*
 * Checks that a RelativeLayout speed-report view holds all eleven expected children: bottom sheet,
 * distance and speed headings, lower bound view, parent layout, progress indicator, bar chart,
 * recycler, swipe container, table heading and error text. bind looks up each id in turn, leaves
 * the labeled block on the first null and throws with that id's resource name, so a returned
 * holder has had every child checked. The root itself is passed as rootLayout without a lookup.
 * The class offers only bind, so callers inflate the layout themselves and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.VerticalTextView;

public final class SpeedReportBinding {
  public final VerticalTextView distanceHeading;

  public final View lowerBond;

  public final RelativeLayout parentLayout;

  public final BarChart speedChart;

  public final TextView speedHeading;

  public final RecyclerView speedReportRecycler;

  private SpeedReportBinding(RelativeLayout rootView, LinearLayout bottomSheetCardview,
      VerticalTextView distanceHeading, View lowerBond, RelativeLayout parentLayout,
      RelativeLayout rootLayout, LoadingIndicatorView progressBar, BarChart speedChart,
      TextView speedHeading, RecyclerView speedReportRecycler, SwipeRefreshLayout swipeContainer,
      LinearLayout tableHeading, TextView textErrorString) {
    this.distanceHeading = distanceHeading;
    this.lowerBond = lowerBond;
    this.parentLayout = parentLayout;
    this.speedChart = speedChart;
    this.speedHeading = speedHeading;
    this.speedReportRecycler = speedReportRecycler;
  }

  public static SpeedReportBinding bind(View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so the throw below can name whichever view was not
      // found.
      id = R.id.bottom_sheet_cardview;
      LinearLayout bottomSheetCardview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCardview == null) {
        break missingId;
      }

      id = R.id.distance_heading;
      VerticalTextView distanceHeading = ViewBindings.findChildViewById(rootView, id);
      if (distanceHeading == null) {
        break missingId;
      }

      id = R.id.lower_bond;
      View lowerBond = ViewBindings.findChildViewById(rootView, id);
      if (lowerBond == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      RelativeLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // rootLayout is the cast root, not a child lookup, so it needs no null check; a root that is
      // not a RelativeLayout throws ClassCastException here before the remaining lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // This id and swipeContainer come from com.sragconnect1.R; the rest come from com.ixlevio.R.
      id = com.sragconnect1.R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.speed_chart;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException at this assignment, not with the missing-id message.
      BarChart speedChart = ViewBindings.findChildViewById(rootView, id);
      if (speedChart == null) {
        break missingId;
      }

      id = R.id.speed_heading;
      TextView speedHeading = ViewBindings.findChildViewById(rootView, id);
      if (speedHeading == null) {
        break missingId;
      }

      id = R.id.speed_report_recycler;
      RecyclerView speedReportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (speedReportRecycler == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.swipeContainer;
      // swipeContainer uses the camel-case id as declared in com.sragconnect1.R, unlike the
      // snake-case ids around it.
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.table_heading;
      LinearLayout tableHeading = ViewBindings.findChildViewById(rootView, id);
      if (tableHeading == null) {
        break missingId;
      }

      id = R.id.text_error_string;
      TextView textErrorString = ViewBindings.findChildViewById(rootView, id);
      if (textErrorString == null) {
        break missingId;
      }

      // The root is passed twice, as the first argument and again as rootLayout.
      return new SpeedReportBinding((RelativeLayout) rootView, bottomSheetCardview,
          distanceHeading, lowerBond, parentLayout, rootLayout, progressBar, speedChart,
          speedHeading, speedReportRecycler, swipeContainer, tableHeading, textErrorString);
    }
    // Example: if only text_error_string is absent, ten lookups succeed, id ends as that id, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
