/*
 * Binds partial_asset_report: a LinearLayout root holding a parentLayout LinearLayout, a LineChart
 * and a RecyclerView. inflate inflates the layout and passes the root to bind, which looks the
 * three views up in the order parent_layout, asset_chart, asset_report_recycler and stops at the
 * first absent one, reporting its resource name in a NullPointerException. The binding only hands
 * out the views; filling the chart and list is left to its callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.mikephil.charting.charts.LineChart;
import com.ixlevio.R;

/**
 * View binding for the asset report body: its chart and its list.
 */
public final class PartialAssetReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LineChart assetChart;

  @NonNull
  public final RecyclerView assetReportRecycler;

  private PartialAssetReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLayout, @NonNull LineChart assetChart, @NonNull RecyclerView assetReportRecycler) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.assetChart = assetChart;
    this.assetReportRecycler = assetReportRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAssetReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAssetReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root passed to bind is the layout's own, not parent.
    View root = inflater.inflate(R.layout.partial_asset_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAssetReportBinding bind(@NonNull View rootView) {
    // Set before each lookup; if asset_chart were missing, the break after its check leaves id
    // equal to R.id.asset_chart for the error message.
    int id;
    missingId: {
      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.asset_chart;
      LineChart assetChart = ViewBindings.findChildViewById(rootView, id);
      if (assetChart == null) {
        break missingId;
      }

      id = R.id.asset_report_recycler;
      RecyclerView assetReportRecycler = ViewBindings.findChildViewById(rootView, id);
      if (assetReportRecycler == null) {
        break missingId;
      }

      // Built only once all three lookups succeed; rootView is kept apart from parentLayout, and
      // getRoot returns rootView.
      return new PartialAssetReportBinding((LinearLayout) rootView, parentLayout, assetChart, assetReportRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
