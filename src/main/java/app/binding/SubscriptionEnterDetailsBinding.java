/*
 * Binds the subscription_enter_details layout, whose root is a LinearLayout, to three required
 * children held in final fields, so callers reach them without lookups. Both inflate overloads end
 * in bind. bind resolves each child by id in a fixed order and builds the holder only when all
 * three are found. Otherwise it throws a NullPointerException that names the first missing
 * resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of subscription_enter_details: the picked alert type, the form fields added at run time, and Continue.
 */
public final class SubscriptionEnterDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView alertNameView;
  public final LinearLayout entityContainer;
  public final Button continueButton;

  private SubscriptionEnterDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView alertNameView, @NonNull LinearLayout entityContainer, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.alertNameView = alertNameView;
    this.entityContainer = entityContainer;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionEnterDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionEnterDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it, and
    // attaching is left false here. addView below does the attaching, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.subscription_enter_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionEnterDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    // The order is alert name, entity container, then Continue. If several are missing, only the
    // first in that order is named.
    missingId: {
      id = R.id.alert_name_view;
      TextView alertNameView = ViewBindings.findChildViewById(rootView, id);
      if (alertNameView == null) {
        break missingId;
      }
      id = R.id.entity_container;
      LinearLayout entityContainer = ViewBindings.findChildViewById(rootView, id);
      if (entityContainer == null) {
        break missingId;
      }
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }
      // The cast needs the root view to be a LinearLayout. Any other view type fails here with a
      // ClassCastException.
      return new SubscriptionEnterDetailsBinding((LinearLayout) rootView, alertNameView, entityContainer, continueButton);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
