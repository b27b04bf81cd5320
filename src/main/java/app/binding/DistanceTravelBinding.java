/*
 * Binds an existing LinearLayout tree that holds three included key-value rows and several plain
 * views. bind looks up each required child in a fixed order, wraps each included row with
 * KeyValueBinding.bind as soon as it is found, and at the first child it cannot find throws a
 * NullPointerException naming that view's resource. Callers pass an already inflated root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sragconnect1.R;

public final class DistanceTravelBinding {
  @NonNull
  public final KeyValueBinding distanceTravel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View separator;

  @NonNull
  public final KeyValueBinding stoppage;

  @NonNull
  public final KeyValueBinding totalTravel;

  private DistanceTravelBinding(@NonNull LinearLayout rootView,
      @NonNull KeyValueBinding distanceTravel, @NonNull LinearLayout container,
      @NonNull LinearLayout left, @NonNull View separator, @NonNull TextView speedValue,
      @NonNull KeyValueBinding stoppage, @NonNull KeyValueBinding totalTravel) {
    this.distanceTravel = distanceTravel;
    this.container = container;
    this.separator = separator;
    this.stoppage = stoppage;
    this.totalTravel = totalTravel;
  }

  @NonNull
  public static DistanceTravelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Success returns from inside this block, so the code after it runs only after a break.
    missingId: {
      // Ids come from both com.sragconnect1.R and com.ixlevio.R. The message below resolves
      // whichever one failed.
      id = R.id.distace_travel_layout;
      View distaceTravelLayout = ViewBindings.findChildViewById(rootView, id);
      if (distaceTravelLayout == null) {
        break missingId;
      }
      // Wrapped right after its lookup, so a failure inside KeyValueBinding.bind surfaces before
      // the later views are checked; the stoppage and total travel rows follow the same pattern.
      KeyValueBinding distanceTravel = KeyValueBinding.bind(distaceTravelLayout);

      // Each lookup assigns id before searching, so after a break id holds exactly the view that
      // failed, whichever R class it came from.
      id = com.ixlevio.R.id.layout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.speed_value;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.stoppage_layout;
      View stoppageLayout = ViewBindings.findChildViewById(rootView, id);
      if (stoppageLayout == null) {
        break missingId;
      }
      KeyValueBinding stoppage = KeyValueBinding.bind(stoppageLayout);

      id = R.id.total_travel_layout;
      View totalTravelLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalTravelLayout == null) {
        break missingId;
      }
      KeyValueBinding totalTravel = KeyValueBinding.bind(totalTravelLayout);

      // The root is cast only here, so a root that is not a LinearLayout but has every child fails
      // with ClassCastException instead of the missing-view error.
      return new DistanceTravelBinding((LinearLayout) rootView, distanceTravel, container, left,
          separator, speedValue, stoppage, totalTravel);
    }
    // getResourceName turns the saved id into its full package:type/name form, so a missing
    // separator, for example, is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
