/*
 * Holds the two text views of a place list row, one for the address and one for the area. inflate
 * creates place_recycler_item_layout detached, adds it to parent only when asked, and passes it to
 * bind. bind finds both children by id and throws with the name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class PlaceItemBinding {
  private final LinearLayout rootView;

  public final TextView placeAddressTv;

  public final TextView placeAreaTv;

  /**
   * bind passes the root LinearLayout both as rootView and as rootLayout.
   */
  private PlaceItemBinding(final LinearLayout rootView, final TextView placeAddressTv,
      final TextView placeAreaTv, final LinearLayout rootLayout) {
    this.rootView = rootView;
    this.placeAddressTv = placeAddressTv;
    this.placeAreaTv = placeAreaTv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlaceItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the row layout itself,
    // which is what bind expects to search.
    final View root = inflater.inflate(R.layout.place_recycler_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PlaceItemBinding.bind(root);
  }

  public static PlaceItemBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    // id is set before each lookup, so a break reports place_address_tv if that view is absent, or
    // place_area_tv if only the area text is missing.
    missingId: {
      id = R.id.place_address_tv;
      final TextView placeAddressTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeAddressTv == null) {
        break missingId;
      }

      id = R.id.place_area_tv;
      final TextView placeAreaTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeAreaTv == null) {
        break missingId;
      }

      // This step is reached only when both texts exist. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new PlaceItemBinding((LinearLayout) rootView, placeAddressTv, placeAreaTv,
          (LinearLayout) rootView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
