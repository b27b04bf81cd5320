/*
 * Binds an already inflated movement summary layout; with no inflate method, callers pass in a
 * view whose root is a FrameLayout. bind looks up six children by id in order. It stores all of
 * them plus the root, or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoFloatingActionButtonMap;

public final class MovementSummaryBinding {
  /**
   * Private, and with no getRoot it is reachable only through container, which is the same
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView movementCount;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up under R.id.scroll.
   */
  @NonNull
  public final LocoFloatingActionButtonMap map;

  @NonNull
  public final LinearLayout topHeader;

  @NonNull
  public final TextView totalDistance;

  @NonNull
  public final TextView vehicleNumber;

  private MovementSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView movementCount, @NonNull FrameLayout container,
      @NonNull RecyclerView recyclerView, @NonNull LocoFloatingActionButtonMap map,
      @NonNull LinearLayout topHeader, @NonNull TextView totalDistance,
      @NonNull TextView vehicleNumber) {
    this.rootView = rootView;
    this.movementCount = movementCount;
    this.container = container;
    this.recyclerView = recyclerView;
    this.map = map;
    this.topHeader = topHeader;
    this.totalDistance = totalDistance;
    this.vehicleNumber = vehicleNumber;
  }

  @NonNull
  public static MovementSummaryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id set to that view's id and jumps to the throw after this block.
    missingId: {
      id = R.id.movement_count_tv;
      TextView movementCount = ViewBindings.findChildViewById(rootView, id);
      if (movementCount == null) {
        break missingId;
      }

      // container is the root cast to FrameLayout, so it and rootView are one object. The cast
      // throws ClassCastException for any other root type.
      FrameLayout container = (FrameLayout) rootView;
      // recycler_view is resolved from a different R class than the surrounding ids.
      id = com.sragconnect1.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll;
      LocoFloatingActionButtonMap map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.top_header;
      LinearLayout topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.total_movement_distance;
      TextView totalDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalDistance == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      TextView vehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumber == null) {
        break missingId;
      }

      return new MovementSummaryBinding((FrameLayout) rootView, movementCount, container,
          recyclerView, map, topHeader, totalDistance, vehicleNumber);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
