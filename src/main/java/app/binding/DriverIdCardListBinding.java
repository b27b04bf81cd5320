/*
 * Binds an existing view tree holding an included driver ID card layout, a RecyclerView and a
 * LinearLayout; callers pass an already inflated root. bind checks the three children in order,
 * wraps the included card with ContentDriverIdCardBinding.bind, and throws a NullPointerException
 * naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class DriverIdCardListBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ContentDriverIdCardBinding contentDriverIdCardLayout;

  @NonNull
  public final RecyclerView driverRecycler;

  @NonNull
  public final LinearLayout layout;

  private DriverIdCardListBinding(@NonNull View rootView,
      @NonNull ContentDriverIdCardBinding driverIdCard, @NonNull RecyclerView driverRecycler,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.contentDriverIdCardLayout = driverIdCard;
    this.driverRecycler = driverRecycler;
    this.layout = layout;
  }

  @NonNull
  public static DriverIdCardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_driver_id_card_layout;
      View contentDriverIdCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentDriverIdCardLayout == null) {
        break missingId;
      }
      // Wrapped before the recycler is looked up, so a failure inside the nested bind comes first.
      ContentDriverIdCardBinding driverIdCard = ContentDriverIdCardBinding.bind(contentDriverIdCardLayout);

      id = R.id.driver_recycler;
      RecyclerView driverRecycler = ViewBindings.findChildViewById(rootView, id);
      if (driverRecycler == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any root type is accepted as long as
      // the three children exist.
      return new DriverIdCardListBinding(rootView, driverIdCard, driverRecycler, layout);
    }
    // Reached only by a break, with id naming the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
