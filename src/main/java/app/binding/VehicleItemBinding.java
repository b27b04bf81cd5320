/*
 * Binds one vehicle list row. bind looks up twenty-one child views in a fixed order, two of them
 * included layouts bound through LastTollBinding and LoaderBinding. It throws at the first id it
 * cannot find, naming it. The root, lastTollLayout, lineView and viewGreyBg are exposed as fields,
 * but every other lookup must still succeed for bind to return.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoConstraintLayout;
import com.ixlevio.common.widget.LocoProgressBar;
import com.sragconnect1.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class VehicleItemBinding {
  private final LocoConstraintLayout rootView;

  /**
   * A nested binding for an included layout, built by LastTollBinding.bind during bind.
   */
  public final LastTollBinding lastTollLayout;

  public final View lineView;

  public final View viewGreyBg;

  /**
   * Takes the root plus the twenty-one resolved views, in the same order bind finds them.
   */
  private VehicleItemBinding(LocoConstraintLayout rootView, Group expiryGroup,
      TextView lastMovementTv, LastTollBinding lastTollLayout,
      View lineView, TextView location, AppCompatImageView locationImg,
      LinearLayout locationLayout, LoaderBinding locationLoader,
      ConstraintLayout movementStatusLayout,
      FlexboxLayout sensorFlexboxLayout, LocoProgressBar sensorLoader,
      TextView speedTv, AppCompatTextView state, TextView tvExpireText,
      TextView tvLastUpdated, TextView tvNoGps,
      LocoBrandColorTextView tvRenewNow, TextView tvReqRaised,
      TextView vehicleName, ShimmerFrameLayout viewExpiringShimmer,
      View viewGreyBg) {
    this.rootView = rootView;
    this.lastTollLayout = lastTollLayout;
    this.lineView = lineView;
    this.viewGreyBg = viewGreyBg;
  }

  public LocoConstraintLayout getRoot() {
    return rootView;
  }

  public static VehicleItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false to get matching layout params; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(com.ixlevio.R.layout.item_vehicle_list_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VehicleItemBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A ConstraintLayout Group is a helper that is not drawn itself, but it must still exist
      // under its id or bind stops here.
      id = R.id.expiry_group;
      Group expiryGroup = ViewBindings.findChildViewById(rootView, id);
      if (expiryGroup == null) {
        break missingId;
      }

      id = R.id.last_movement_tv;
      TextView lastMovementTv = ViewBindings.findChildViewById(rootView, id);
      if (lastMovementTv == null) {
        break missingId;
      }

      id = R.id.last_toll_layout;
      // Looked up as a View because last_toll_layout is an included layout's root; the typed
      // wrapper comes from LastTollBinding.bind.
      View lastTollLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastTollLayout == null) {
        break missingId;
      }
      // The nested bind may throw for its own missing views, which stops this bind before
      // line_view is checked.
      LastTollBinding binding_lastTollLayout = LastTollBinding.bind(lastTollLayout);

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // location_img and view_grey_bg come from com.ixlevio.R and the other ids from
      // com.sragconnect1.R. Both sets must name views present in the inflated layout, and
      // getResourceName reports either kind on failure.
      id = com.ixlevio.R.id.location_img;
      AppCompatImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.location_loader;
      // Also the root of an included layout, so it is fetched as a View and wrapped by
      // LoaderBinding.bind on the next step.
      View locationLoader = ViewBindings.findChildViewById(rootView, id);
      if (locationLoader == null) {
        break missingId;
      }
      LoaderBinding binding_locationLoader = LoaderBinding.bind(locationLoader);

      id = R.id.movement_status_layout;
      ConstraintLayout movementStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (movementStatusLayout == null) {
        break missingId;
      }

      id = R.id.sensor_flexbox_layout;
      FlexboxLayout sensorFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.sensor_loader;
      LocoProgressBar sensorLoader = ViewBindings.findChildViewById(rootView, id);
      if (sensorLoader == null) {
        break missingId;
      }

      id = R.id.speed_tv;
      TextView speedTv = ViewBindings.findChildViewById(rootView, id);
      if (speedTv == null) {
        break missingId;
      }

      id = R.id.state;
      AppCompatTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tv_expire_text;
      TextView tvExpireText = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireText == null) {
        break missingId;
      }

      id = R.id.tv_last_updated;
      TextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_no_gps;
      TextView tvNoGps = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGps == null) {
        break missingId;
      }

      id = R.id.tv_renew_now;
      LocoBrandColorTextView tvRenewNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewNow == null) {
        break missingId;
      }

      id = R.id.tv_req_raised;
      TextView tvReqRaised = ViewBindings.findChildViewById(rootView, id);
      if (tvReqRaised == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.view_expiring_shimmer;
      ShimmerFrameLayout viewExpiringShimmer = ViewBindings.findChildViewById(rootView, id);
      if (viewExpiringShimmer == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.view_grey_bg;
      View viewGreyBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGreyBg == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup breaks out on null; the root must be a
      // LocoConstraintLayout or the cast throws.
      return new VehicleItemBinding((LocoConstraintLayout) rootView, expiryGroup, lastMovementTv,
          binding_lastTollLayout, lineView, location, locationImg, locationLayout,
          binding_locationLoader, movementStatusLayout, sensorFlexboxLayout, sensorLoader, speedTv,
          state, tvExpireText, tvLastUpdated, tvNoGps, tvRenewNow, tvReqRaised, vehicleName,
          viewExpiringShimmer, viewGreyBg);
    }
    // For example, if only tv_no_gps is absent, the fifteen lookups before it succeed, id holds
    // R.id.tv_no_gps at the break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
