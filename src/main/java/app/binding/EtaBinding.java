/*
 * Binds the ETA screen's views: a change-location label, destination, distance and time texts, an
 * edit-location row, a heading row, and two fragment containers for a map and its configuration.
 * inflate creates fragment_eta and passes it to bind. bind checks eight child ids in order,
 * throwing with the name of the first absent one, and otherwise builds the holder around the root
 * RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

public final class EtaBinding {
  private final RelativeLayout rootView;

  public final LocoBrandColorTextView changeLocation;

  public final TextView destination;

  public final TextView distance;

  public final TextView time;

  /**
   * bind passes the same RelativeLayout as both rootView and root, so the two parameters always
   * refer to one object.
   */
  private EtaBinding(final RelativeLayout rootView,
      final LocoBrandColorTextView changeLocation, final TextView destination,
      final TextView distance, final LinearLayout editLocation,
      final FragmentContainerView etaMap, final LinearLayout heading,
      final FragmentContainerView mapConfigContainer, final RelativeLayout root,
      final TextView time) {
    this.rootView = rootView;
    this.changeLocation = changeLocation;
    this.destination = destination;
    this.distance = distance;
    this.time = time;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EtaBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The inflater never attaches here, and addView does it afterwards, so the view handed to bind
    // is the fragment layout itself rather than parent.
    final View root = inflater.inflate(R.layout.fragment_eta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return EtaBinding.bind(root);
  }

  public static EtaBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    // id is overwritten before every lookup, so a break leaves it on the view that was not found.
    // For example, if eta_map is absent, the loop stops there, and the lookups for heading,
    // map_config_container and time are never made.
    missingId: {
      id = R.id.change_location;
      final LocoBrandColorTextView changeLocation = (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLocation == null) {
        break missingId;
      }

      id = R.id.destination;
      final TextView destination = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.distance;
      final TextView distance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.edit_location;
      final LinearLayout editLocation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editLocation == null) {
        break missingId;
      }

      id = R.id.eta_map;
      final FragmentContainerView etaMap = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (etaMap == null) {
        break missingId;
      }

      // The heading and time ids come from other generated R classes. The lookup only needs the
      // view in this layout to carry that same id value.
      id = com.sragconnect1.R.id.heading;
      final LinearLayout heading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.map_config_container;
      final FragmentContainerView mapConfigContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapConfigContainer == null) {
        break missingId;
      }

      // The root needs no lookup, but the cast happens before the time check, so a root that is
      // not a RelativeLayout throws ClassCastException even when time is present.
      final RelativeLayout root = (RelativeLayout) rootView;

      id = coil.svg.R.id.time;
      final TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new EtaBinding(root, changeLocation, destination, distance,
          editLocation, etaMap, heading, mapConfigContainer, root, time);
    }
    // The numeric id is resolved to its resource name so that the exception message identifies the
    // missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
