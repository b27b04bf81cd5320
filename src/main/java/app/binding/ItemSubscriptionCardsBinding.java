/*
 * Binds an item_subscription_cards view: five text views and one ImageView menu button. Both
 * inflate overloads end in bind, which resolves the six ids in a fixed order. bind returns a
 * holder with final fields that exposes its root through ViewBinding. The fields lack @NonNull,
 * but the private constructor is reachable only after all six lookups returned views, so none of
 * them is null.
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
 * Holds the views of item_subscription_cards: one subscription card with its menu button.
 */
public final class ItemSubscriptionCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView alertNameTv;
  public final ImageView menuButton;
  public final TextView entityCountTitleTv;
  public final TextView entityCountTv;
  public final TextView subscriptionsDetailTitleTv;
  public final TextView subscriptionsDetailTv;

  /**
   * bind is the only caller and passes the views in the same order as the fields are declared.
   */
  private ItemSubscriptionCardsBinding(@NonNull LinearLayout rootView, @NonNull TextView alertNameTv, @NonNull ImageView menuButton, @NonNull TextView entityCountTitleTv, @NonNull TextView entityCountTv, @NonNull TextView subscriptionsDetailTitleTv, @NonNull TextView subscriptionsDetailTv) {
    this.rootView = rootView;
    this.alertNameTv = alertNameTv;
    this.menuButton = menuButton;
    this.entityCountTitleTv = entityCountTitleTv;
    this.entityCountTv = entityCountTv;
    this.subscriptionsDetailTitleTv = subscriptionsDetailTitleTv;
    this.subscriptionsDetailTv = subscriptionsDetailTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionCardsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the explicit addView below is the only attachment.
    View root = inflater.inflate(R.layout.item_subscription_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionCardsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.alert_name_tv;
      TextView alertNameTv = ViewBindings.findChildViewById(rootView, id);
      if (alertNameTv == null) {
        break missingId;
      }
      // Assigned as an ImageView, so another widget class under menu_button throws
      // ClassCastException here rather than the missing-view message.
      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }
      // Example: if entity_count_title_tv exists but entity_count_tv does not, the walk passes
      // three lookups, breaks at entity_count_tv, and never searches the two subscription detail
      // ids.
      id = R.id.entity_count_title_tv;
      TextView entityCountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (entityCountTitleTv == null) {
        break missingId;
      }
      id = R.id.entity_count_tv;
      TextView entityCountTv = ViewBindings.findChildViewById(rootView, id);
      if (entityCountTv == null) {
        break missingId;
      }
      id = R.id.subscriptions_detail_title_tv;
      TextView subscriptionsDetailTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDetailTitleTv == null) {
        break missingId;
      }
      id = R.id.subscriptions_detail_tv;
      TextView subscriptionsDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsDetailTv == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemSubscriptionCardsBinding((LinearLayout) rootView, alertNameTv, menuButton, entityCountTitleTv, entityCountTv, subscriptionsDetailTitleTv, subscriptionsDetailTv);
    }
    // Only a break reaches here, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
