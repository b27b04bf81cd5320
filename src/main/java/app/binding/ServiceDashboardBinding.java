/*
 * Binds a dialog layout rooted at a ConstraintLayout. inflate builds the tree unattached,
 * optionally adds it to a parent, and calls bind. bind checks eleven child ids in a fixed order
 * and throws a NullPointerException naming the first one missing. Six children are exposed: the
 * first action, divider, close image, service image, first subtitle and title.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

public final class ServiceDashboardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocoBrandColorTextView action1;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final TextView subTitle1;

  @NonNull
  public final TextView title;

  /**
   * Takes every view bind located but drops action2, logo, poweredBy, reqStatus and subTitle2.
   * These must still exist in the layout, or bind fails before construction.
   */
  private ServiceDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocoBrandColorTextView action1, @NonNull LocoBrandColorTextView action2,
      @NonNull View divider, @NonNull ImageView closeImage, @NonNull ImageView logo,
      @NonNull TextView poweredBy, @NonNull LocoBrandColorTextView reqStatus,
      @NonNull ImageView serviceImage, @NonNull TextView subTitle1, @NonNull TextView subTitle2,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action1 = action1;
    this.divider = divider;
    this.closeImage = closeImage;
    this.serviceImage = serviceImage;
    this.subTitle1 = subTitle1;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so inflate returns the ConstraintLayout itself. A true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_service_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Each check breaks out of this labeled block with id holding the id it failed on. The return
    // is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.action_1;
      // findChildViewById is generic, so a view with this id that is not a LocoBrandColorTextView
      // makes the assignment throw ClassCastException rather than break out.
      LocoBrandColorTextView action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

      id = R.id.action_2;
      LocoBrandColorTextView action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Typed as plain View, so any view class under divider_view satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.powered_by;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.req_status;
      LocoBrandColorTextView reqStatus = ViewBindings.findChildViewById(rootView, id);
      if (reqStatus == null) {
        break missingId;
      }

      id = R.id.service_image;
      ImageView serviceImage = ViewBindings.findChildViewById(rootView, id);
      if (serviceImage == null) {
        break missingId;
      }

      id = R.id.sub_title_1;
      TextView subTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = R.id.sub_title_2;
      TextView subTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle2 == null) {
        break missingId;
      }

      // title is resolved from a library's R class rather than the app's.
      id = coil.svg.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the bound root is another
      // type.
      return new ServiceDashboardBinding((ConstraintLayout) rootView, action1, action2, divider,
          closeImage, logo, poweredBy, reqStatus, serviceImage, subTitle1, subTitle2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
