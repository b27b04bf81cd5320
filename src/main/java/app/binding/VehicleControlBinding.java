/*
 * Holds the views of the vehicle control layout under a LinearLayout root: an expand/collapse
 * image button, a secondary text view, an inner LinearLayout, an on/off switch and a progress bar.
 * inflate creates the layout and hands its root to bind. bind finds the five views in a fixed
 * order and builds the binding, or throws naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the vehicle lock card of the live view: the expand arrow, the lock switch with its progress, and the collapsible lock section.
 */
public final class VehicleControlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibExpandCollapse;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final LinearLayout llImmobilise;

  @NonNull
  public final SwitchCompat switchOnOff;

  @NonNull
  public final ProgressBar progressBar;

  private VehicleControlBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibExpandCollapse, @NonNull TextView secondaryButton, @NonNull LinearLayout llImmobilise, @NonNull SwitchCompat switchOnOff, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.ibExpandCollapse = ibExpandCollapse;
    this.secondaryButton = secondaryButton;
    this.llImmobilise = llImmobilise;
    this.switchOnOff = switchOnOff;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added to parent only when asked; with attachToParent
    // true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.layout_vehicle_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleControlBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the labelled block is left,
    // id still holds that view's id; getResourceName turns it into the resource name put in the
    // exception message.
    int id;
    missingId: {
      id = R.id.ib_expand_collapse;
      ImageButton ibExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ibExpandCollapse == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.ll_immobilise;
      LinearLayout llImmobilise = ViewBindings.findChildViewById(rootView, id);
      if (llImmobilise == null) {
        break missingId;
      }

      id = R.id.switch_on_off;
      SwitchCompat switchOnOff = ViewBindings.findChildViewById(rootView, id);
      if (switchOnOff == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException, even after all five views were found.
      return new VehicleControlBinding((LinearLayout) rootView, ibExpandCollapse, secondaryButton, llImmobilise, switchOnOff, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
