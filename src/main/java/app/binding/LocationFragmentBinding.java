/*
 * Binds the location screen layout, whose root must be a ConstraintLayout. bind looks up each
 * required child by id in a fixed order and wraps two included layouts in their own binding
 * classes. It then passes every result to the constructor. The first lookup that returns null
 * stops the sequence, and the id tried last is reported in a NullPointerException. mainLayout is
 * the root itself rather than a looked-up child, so it cannot be missing.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;
import com.richpath.RichPathView;

public final class LocationFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetLl;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LocoFloatingActionButtonMap fullscreenFab;

  @NonNull
  public final RichPathView ivMotionStatusDot;

  /**
   * Not a view: this is the LastTollBinding that bind builds from the view found with
   * last_toll_layout.
   */
  @NonNull
  public final LastTollBinding lastTollLayout;

  /**
   * Binding built from the view found with layout_live_view_bottomsheet, whose id name differs
   * from this field's name.
   */
  @NonNull
  public final LiveViewBottomsheetBinding liveViewBottomsheet;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout mapContainer;

  /**
   * Same object as the one getRoot returns. bind takes it by a cast, without an id lookup.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final LocoFloatingActionButtonMap recenterFab;

  /**
   * Found by the id tv_currentLocation.
   */
  @NonNull
  public final TextView currentLocation;

  /**
   * Found by the id tv_last_updated.
   */
  @NonNull
  public final TextView lastUpdated;

  /**
   * Found by tv_motion_status, while tvMotionStatusLive below uses a separate id,
   * tv_motion_status_live.
   */
  @NonNull
  public final TextView tvMotionStatus;

  @NonNull
  public final TextView tvMotionStatusLive;

  @NonNull
  public final TextView tvMsgBanner;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final View overlayView;

  /**
   * Parameters follow bind's lookup order, with the two included layouts arriving already wrapped
   * in their binding classes.
   */
  private LocationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomSheetLl, @NonNull ConstraintLayout constraintLayout,
      @NonNull LocoFloatingActionButtonMap fullscreenFab,
      @NonNull RichPathView ivMotionStatusDot, @NonNull LastTollBinding lastTollLayout,
      @NonNull LiveViewBottomsheetBinding liveViewBottomsheet, @NonNull View line,
      @NonNull FragmentContainerView mapConfigContainer, @NonNull ConstraintLayout mapContainer,
      @NonNull FragmentContainerView mapFragment, @NonNull LoadingIndicatorView progressBar,
      @NonNull LocoFloatingActionButtonMap recenterFab, @NonNull ConstraintLayout mainLayout,
      @NonNull CoordinatorLayout sheetContainer, @NonNull TextView currentLocation,
      @NonNull TextView lastUpdated, @NonNull TextView tvMotionStatus,
      @NonNull TextView tvMotionStatusLive, @NonNull TextView tvMsgBanner,
      @NonNull LinearLayout headerLayout, @NonNull FrameLayout mapFrame, @NonNull View overlayView) {
    this.rootView = rootView;
    this.bottomSheetLl = bottomSheetLl;
    this.constraintLayout = constraintLayout;
    this.fullscreenFab = fullscreenFab;
    this.ivMotionStatusDot = ivMotionStatusDot;
    this.lastTollLayout = lastTollLayout;
    this.liveViewBottomsheet = liveViewBottomsheet;
    this.line = line;
    this.mapContainer = mapContainer;
    this.mainLayout = mainLayout;
    this.progressBar = progressBar;
    this.recenterFab = recenterFab;
    this.currentLocation = currentLocation;
    this.lastUpdated = lastUpdated;
    this.tvMotionStatus = tvMotionStatus;
    this.tvMotionStatusLive = tvMotionStatusLive;
    this.tvMsgBanner = tvMsgBanner;
    this.headerLayout = headerLayout;
    this.mapFrame = mapFrame;
    this.overlayView = overlayView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the layout root that bind casts, instead of
    // the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.location_fragment, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order, and only the first missing view is reported. For example, with
      // both line and map_frame absent, the message names line.
      id = R.id.bottom_sheet_ll;
      // findChildViewById is generic, so if a view with this id has another class, the assignment
      // throws ClassCastException instead of taking the null path.
      LinearLayout bottomSheetLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLl == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.fullscreen_fab;
      LocoFloatingActionButtonMap fullscreenFab = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenFab == null) {
        break missingId;
      }

      id = R.id.iv_motion_status_dot;
      RichPathView ivMotionStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionStatusDot == null) {
        break missingId;
      }

      // last_toll_layout, progress_bar and tv_last_updated come from com.sragconnect1.R. Every
      // other id comes from the imported com.ixlevio.R.
      id = com.sragconnect1.R.id.last_toll_layout;
      // Fetched as a plain View because it is the root of an included layout; its binding class is
      // built from it on the next step.
      View lastTollLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastTollLayout == null) {
        break missingId;
      }
      // Reached only after the null check, so LastTollBinding.bind never receives null.
      LastTollBinding binding_lastTollLayout = LastTollBinding.bind(lastTollLayout);

      id = R.id.layout_live_view_bottomsheet;
      View liveViewBottomsheet = ViewBindings.findChildViewById(rootView, id);
      if (liveViewBottomsheet == null) {
        break missingId;
      }
      // The wrapped binding is stored in the liveViewBottomsheet field.
      LiveViewBottomsheetBinding binding_layoutLiveViewBottomsheet = LiveViewBottomsheetBinding.bind(liveViewBottomsheet);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.map_config_container;
      FragmentContainerView mapConfigContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapConfigContainer == null) {
        break missingId;
      }

      id = R.id.map_container;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recenter_fab;
      LocoFloatingActionButtonMap recenterFab = ViewBindings.findChildViewById(rootView, id);
      if (recenterFab == null) {
        break missingId;
      }

      // No lookup and no change to id here. A root of any other class throws ClassCastException at
      // this point, before the remaining lookups.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // sheet_container is required for bind to succeed, like every id in this block.
      id = R.id.sheet_container;
      CoordinatorLayout sheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sheetContainer == null) {
        break missingId;
      }

      id = R.id.tv_currentLocation;
      TextView currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.tv_last_updated;
      TextView lastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_motion_status;
      TextView tvMotionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionStatus == null) {
        break missingId;
      }

      id = R.id.tv_motion_status_live;
      TextView tvMotionStatusLive = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionStatusLive == null) {
        break missingId;
      }

      id = R.id.tv_msg_banner;
      TextView tvMsgBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgBanner == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.map_frame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbouring
      // parameters share a type, such as TextView or LocoFloatingActionButtonMap, so a swap still
      // compiles and attaches views to the wrong fields.
      return new LocationFragmentBinding((ConstraintLayout) rootView, bottomSheetLl, constraintLayout,
          fullscreenFab, ivMotionStatusDot, binding_lastTollLayout, binding_layoutLiveViewBottomsheet,
          line, mapConfigContainer, mapContainer, mapFragment, progressBar, recenterFab, mainLayout,
          sheetContainer, currentLocation, lastUpdated, tvMotionStatus, tvMotionStatusLive,
          tvMsgBanner, headerLayout, mapFrame, overlayView);
    }
    // getResourceName turns the id tried last into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
