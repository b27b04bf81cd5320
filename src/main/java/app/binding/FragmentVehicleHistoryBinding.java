/*
 * View-binding holder for a vehicle history screen. inflate creates the layout and hands it to
 * bind, which looks up each required child by id and wraps the included playback-control layout in
 * its own binding. If a view cannot be found, bind throws a NullPointerException that names the
 * first missing one; otherwise it builds the holder, whose exposed views are final fields set once
 * in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;

public final class FragmentVehicleHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetLl;

  @NonNull
  public final RelativeLayout collapsableRl;

  @NonNull
  public final FragmentContainerView dateTimePicker;

  @NonNull
  public final PlaybackControlBinding playerCard;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final LocoFloatingActionButtonMap recenterFab;

  private FragmentVehicleHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheetLl, @NonNull RelativeLayout collapsableRl,
      @NonNull FragmentContainerView dateTimePicker, @NonNull ConstraintLayout rootLayout,
      @NonNull FragmentContainerView mapConfigContainer, @NonNull FragmentContainerView mapFragment,
      @NonNull PlaybackControlBinding playerCard, @NonNull LoadingIndicatorView progressBar,
      @NonNull LocoFloatingActionButtonMap recenterFab, @NonNull TextView textErrorString) {
    this.rootView = rootView;
    this.bottomSheetLl = bottomSheetLl;
    this.collapsableRl = collapsableRl;
    this.dateTimePicker = dateTimePicker;
    this.playerCard = playerCard;
    this.progressBar = progressBar;
    this.recenterFab = recenterFab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static FragmentVehicleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while this method decides whether to add it. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_vehicle_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleHistoryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order, and the first missing id breaks out of the block, so only that
    // id appears in the error.
    missingId: {
      id = R.id.bottom_sheet_ll;
      FrameLayout bottomSheetLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLl == null) {
        break missingId;
      }

      id = R.id.collapsable_rl;
      RelativeLayout collapsableRl = ViewBindings.findChildViewById(rootView, id);
      if (collapsableRl == null) {
        break missingId;
      }

      id = R.id.date_time_picker;
      FragmentContainerView dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      // rootLayout is the root view itself, not a child lookup; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.map_config_container;
      FragmentContainerView mapConfigContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapConfigContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment;
      FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
      if (mapFragment == null) {
        break missingId;
      }

      id = R.id.player_card;
      View playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }
      // The player card is an included layout, so its own binding is built from it, and that bind
      // can fail for views inside the include.
      PlaybackControlBinding binding_playerCard = PlaybackControlBinding.bind(playerCard);

      // The progress_bar id is read from com.sragconnect1.R rather than from R.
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

      id = R.id.text_error_string;
      TextView textErrorString = ViewBindings.findChildViewById(rootView, id);
      if (textErrorString == null) {
        break missingId;
      }

      return new FragmentVehicleHistoryBinding((ConstraintLayout) rootView, bottomSheetLl,
          collapsableRl, dateTimePicker, rootLayout, mapConfigContainer, mapFragment,
          binding_playerCard, progressBar, recenterFab, textErrorString);
    }
    // Reached only by a break. getResourceName turns the stored id into its package:type/entry
    // name, so a missing map container yields a message ending in id/map_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
