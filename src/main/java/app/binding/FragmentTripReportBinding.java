/*
 * Binds fragment_trip_report under a CoordinatorLayout root. bind looks up six ids in a fixed
 * order: the recenter button, the playback include, a progress bar, the bottom sheet card, the
 * trip report include and a second progress bar. The two includes are found as plain views and
 * handed to their own bind methods, so the result nests PlaybackControlBinding and
 * PartialTripReportBinding. Any view not found stops bind with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for fragment_trip_report: the map with its recenter button, playback card and progress, and the trip list bottom sheet.
 */
public final class FragmentTripReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final ImageView recenter;
  @NonNull
  public final PlaybackControlBinding playerCard;
  @NonNull
  public final ProgressBar progressBarMap;
  @NonNull
  public final CardView bottomSheetCardview;
  @NonNull
  public final PartialTripReportBinding partialTripReport;
  @NonNull
  public final ProgressBar progressBarContent;
  private FragmentTripReportBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView recenter, @NonNull PlaybackControlBinding playerCard, @NonNull ProgressBar progressBarMap, @NonNull CardView bottomSheetCardview, @NonNull PartialTripReportBinding partialTripReport, @NonNull ProgressBar progressBarContent) {
    this.rootView = rootView;
    this.recenter = recenter;
    this.playerCard = playerCard;
    this.progressBarMap = progressBarMap;
    this.bottomSheetCardview = bottomSheetCardview;
    this.partialTripReport = partialTripReport;
    this.progressBarContent = progressBarContent;
  }
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static FragmentTripReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recenter button is searched first, so it is the one reported when several views are
      // absent.
      id = R.id.recenter;
      ImageView recenter = ViewBindings.findChildViewById(rootView, id);
      if (recenter == null) {
        break missingId;
      }
      id = R.id.player_card;
      // Only the include's root is checked here; its inner views are left to
      // PlaybackControlBinding.bind, which runs before progress_bar_map is searched.
      View playerCardView = ViewBindings.findChildViewById(rootView, id);
      if (playerCardView == null) {
        break missingId;
      }
      PlaybackControlBinding playerCard = PlaybackControlBinding.bind(playerCardView);
      id = R.id.progress_bar_map;
      ProgressBar progressBarMap = ViewBindings.findChildViewById(rootView, id);
      if (progressBarMap == null) {
        break missingId;
      }
      id = R.id.bottom_sheet_cardview;
      CardView bottomSheetCardview = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCardview == null) {
        break missingId;
      }
      id = R.id.partial_trip_report;
      // Same pattern for the trip report include: the found view becomes the root handed to
      // PartialTripReportBinding.bind.
      View partialTripReportView = ViewBindings.findChildViewById(rootView, id);
      if (partialTripReportView == null) {
        break missingId;
      }
      PartialTripReportBinding partialTripReport = PartialTripReportBinding.bind(partialTripReportView);
      id = R.id.progress_bar_content;
      ProgressBar progressBarContent = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContent == null) {
        break missingId;
      }
      // Reached only after all six lookups succeed; the root must be a CoordinatorLayout for the
      // cast.
      return new FragmentTripReportBinding((CoordinatorLayout) rootView, recenter, playerCard, progressBarMap, bottomSheetCardview, partialTripReport, progressBarContent);
    }
    // id holds the last id tried, which is the one not found, for example player_card when the
    // playback include is absent.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
