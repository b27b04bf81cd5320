/*
 * Builds a typed handle over subscription_detail: a close image, four text views, an included chip
 * group and an Edit button. bind searches for the seven children in a fixed order, wraps the chip
 * group include through ChipGroupLayout.bind, and creates the binding only after every lookup has
 * succeeded. The first absent id is named in the thrown NullPointerException. Both inflate
 * overloads go through bind, so every field except chipGroupLayout holds a view that was actually
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of subscription_detail: one subscription in a sheet, with its entity chips and an Edit button.
 */
public final class SubscriptionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The public fields are assigned once in the constructor and are the only way to reach these
   * views without a new lookup.
   */
  public final ImageView closeButton;
  public final TextView alertNameText;
  public final TextView alertDetailsLabel;
  public final TextView alertDetailsText;
  public final TextView entityTypeText;
  public final ChipGroupLayout chipGroupLayout;
  public final Button editButton;

  private SubscriptionDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView alertNameText, @NonNull TextView alertDetailsLabel, @NonNull TextView alertDetailsText, @NonNull TextView entityTypeText, @NonNull ChipGroupLayout chipGroupLayout, @NonNull Button editButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.alertNameText = alertNameText;
    this.alertDetailsLabel = alertDetailsLabel;
    this.alertDetailsText = alertDetailsText;
    this.entityTypeText = entityTypeText;
    this.chipGroupLayout = chipGroupLayout;
    this.editButton = editButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; the view is then inflated without parent
    // layout params.
    View root = inflater.inflate(R.layout.subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      // close_button is checked first, so it is the one reported when the tree holds none of these
      // views.
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.alert_name_text;
      TextView alertNameText = ViewBindings.findChildViewById(rootView, id);
      if (alertNameText == null) {
        break missingId;
      }
      id = R.id.alert_details_label;
      TextView alertDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertDetailsLabel == null) {
        break missingId;
      }
      id = R.id.alert_details_text;
      TextView alertDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (alertDetailsText == null) {
        break missingId;
      }
      id = R.id.entity_type_text;
      TextView entityTypeText = ViewBindings.findChildViewById(rootView, id);
      if (entityTypeText == null) {
        break missingId;
      }
      id = R.id.chip_group_layout;
      // For the include, the found view is its root; a missing chip_group_layout leaves id at
      // R.id.chip_group_layout for the message.
      View chipGroupLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupLayoutView == null) {
        break missingId;
      }
      ChipGroupLayout chipGroupLayout = ChipGroupLayout.bind(chipGroupLayoutView);
      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }
      // The root cast needs the top element of subscription_detail to be a LinearLayout.
      return new SubscriptionDetailBinding((LinearLayout) rootView, closeButton, alertNameText, alertDetailsLabel, alertDetailsText, entityTypeText, chipGroupLayout, editButton);
    }
    // getResourceName gives the full package:type/name form, so the message identifies the view
    // across resource packages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
