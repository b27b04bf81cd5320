/*
 * Binds layout_empty_subscription: an ImageView, icon, and two TextViews, heading and subHeading,
 * under a LinearLayout root. inflate inflates without attaching and defers to bind, which looks up
 * icon, heading and sub_heading in that order. The first missing id ends the lookups and is named
 * in a NullPointerException, so no binding is ever built with a view left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of layout_empty_subscription: icon, heading and sub-heading of an empty subscription list.
 */
public final class LayoutEmptySubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lookups are limited to views below rootView, so a view with the same id elsewhere in the
   * window is never picked up.
   */
  public final ImageView icon;
  public final TextView heading;
  public final TextView subHeading;

  private LayoutEmptySubscriptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView heading, @NonNull TextView subHeading) {
    this.rootView = rootView;
    this.icon = icon;
    this.heading = heading;
    this.subHeading = subHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptySubscriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptySubscriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }
      id = R.id.sub_heading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }
      // The root is cast to LinearLayout last; a different root type fails with ClassCastException
      // instead of the missing-view message.
      return new LayoutEmptySubscriptionBinding((LinearLayout) rootView, icon, heading, subHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
