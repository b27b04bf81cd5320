/*
 * Collects the thirteen views a card exposes: the alert, balance, state, card type, last
 * transaction time and vehicle number texts; the card and vehicle images; the add and remove money
 * rows; the change and remove action texts; and the error row. bind finds each of them under the
 * given root in a fixed order. It stops at the first absent view and throws a NullPointerException
 * that names its ID, so a returned instance has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

/**
 * View binding for the Taltazo card. It offers only bind(View) and keeps no root field, so callers
 * hold the root view themselves.
 */
public final class TaltazoCardBinding {
  /**
   * Row for adding money, found by add_money.
   */
  public final LinearLayout addMoney;

  public final TextView alertText;

  public final TextView balanceText;

  public final LocoBrandColorTextView changeActionText;

  /**
   * Row for the error text, found by error_text_ll.
   */
  public final LinearLayout errorTextLayout;

  public final ImageView cardImage;

  public final LocoBrandColorTextView removeActionText;

  public final LinearLayout removeMoneyLayout;

  public final TextView stateText;

  public final TextView cardTypeText;

  /**
   * Text view for the last transaction time, found by text_last_txn_ts.
   */
  public final TextView lastTxnTimeText;

  public final ImageView vehicleImage;

  public final TextView vehicleNumberText;

  private TaltazoCardBinding(LinearLayout rootView, LinearLayout addMoney, TextView alertText,
      TextView balanceText, LocoBrandColorTextView changeActionText, LinearLayout errorTextLayout,
      ImageView cardImage, LocoBrandColorTextView removeActionText, LinearLayout removeMoneyLayout,
      TextView stateText, TextView cardTypeText, TextView lastTxnTimeText,
      LinearLayout truckChangeLayout, ImageView vehicleImage, TextView vehicleNumberText) {
    this.addMoney = addMoney;
    this.alertText = alertText;
    this.balanceText = balanceText;
    this.changeActionText = changeActionText;
    this.errorTextLayout = errorTextLayout;
    this.cardImage = cardImage;
    this.removeActionText = removeActionText;
    this.removeMoneyLayout = removeMoneyLayout;
    this.stateText = stateText;
    this.cardTypeText = cardTypeText;
    this.lastTxnTimeText = lastTxnTimeText;
    this.vehicleImage = vehicleImage;
    this.vehicleNumberText = vehicleNumberText;
  }

  /**
   * Lookups run in alphabetical order of the ID names. If remove_money and vehicle_img are both
   * absent, remove_money is checked first and is the one reported.
   */
  public static TaltazoCardBinding bind(View rootView) {
    // Breaks out at the first missing child so its ID can be reported.
    int id;
    missingId: {
      id = R.id.add_money;
      LinearLayout addMoney = ViewBindings.findChildViewById(rootView, id);
      if (addMoney == null) {
        break missingId;
      }

      id = R.id.alert_text;
      TextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.change_action_text;
      LocoBrandColorTextView changeActionText = ViewBindings.findChildViewById(rootView, id);
      if (changeActionText == null) {
        break missingId;
      }

      id = R.id.error_text_ll;
      LinearLayout errorTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorTextLayout == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.remove_action_text;
      LocoBrandColorTextView removeActionText = ViewBindings.findChildViewById(rootView, id);
      if (removeActionText == null) {
        break missingId;
      }

      id = R.id.remove_money;
      LinearLayout removeMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeMoneyLayout == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.state;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.text_card_type;
      TextView cardTypeText = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeText == null) {
        break missingId;
      }

      id = R.id.text_last_txn_ts;
      TextView lastTxnTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastTxnTimeText == null) {
        break missingId;
      }

      id = R.id.truck_change_layout;
      // truck_change_layout must be present too, and its absence aborts bind like any other view.
      LinearLayout truckChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (truckChangeLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_img;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all fourteen lookups. A root of another
      // type with every child present therefore fails with a ClassCastException.
      return new TaltazoCardBinding((LinearLayout) rootView, addMoney, alertText, balanceText, changeActionText, errorTextLayout, cardImage, removeActionText, removeMoneyLayout, stateText, cardTypeText, lastTxnTimeText, truckChangeLayout, vehicleImage, vehicleNumberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
