/*
 * Binds the asset report layout, whose root must be a FrameLayout. inflate builds the view tree
 * without attaching it, optionally adds it to a parent, then passes it to bind. bind looks up four
 * children by id in a fixed order and builds the binding. If any child is missing, bind throws a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;

public final class AssetReportBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout dateTimePicker;

  @NonNull
  public final PartialAssetReportBinding partialAssetReport;

  /**
   * Receives every view that bind found but keeps only the root, the date-time picker frame and
   * the nested report binding. The fragment container, progress bar and spinner must still exist,
   * or bind fails first.
   */
  private AssetReportBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView dateTimePickerView, @NonNull FrameLayout dateTimePicker,
      @NonNull PartialAssetReportBinding partialAssetReport,
      @NonNull LoadingIndicatorView progressBar, @NonNull CardView spinner) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.partialAssetReport = partialAssetReport;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind gets the
    // view it expects. Attaching is done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_asset_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetReportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, so the
    // throw below names the first absent child.
    missingId: {
      id = R.id.date_time_picker;
      FragmentContainerView dateTimePickerView = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePickerView == null) {
        break missingId;
      }

      // dateTimePicker is the root itself cast to FrameLayout, not the container found just above.
      FrameLayout dateTimePicker = (FrameLayout) rootView;

      id = R.id.partial_asset_report;
      View partialAssetReport = ViewBindings.findChildViewById(rootView, id);
      if (partialAssetReport == null) {
        break missingId;
      }
      PartialAssetReportBinding binding_partialAssetReport = PartialAssetReportBinding.bind(partialAssetReport);

      // The progress bar id comes from a different R class than the other ids here.
      id = com.sragconnect1.R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spinner;
      CardView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new AssetReportBinding((FrameLayout) rootView, dateTimePickerView, dateTimePicker,
          binding_partialAssetReport, progressBar, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
