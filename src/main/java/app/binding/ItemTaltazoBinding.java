/*
 * Binds one card list item: inflate creates the item layout and passes its root to bind. bind
 * finds thirteen child views by id in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it. Otherwise bind hands all the views to the private
 * constructor, which keeps eleven of them as public final fields so callers read views through
 * this object instead of searching the tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;

/**
 * Holds typed references to the views of item_taltazo. Some field names differ from their ids:
 * button_apply is applyButton, tv_cta is ctaText, tv_status_msg is statusMessage.
 */
public final class ItemTaltazoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocoButton applyButton;

  @NonNull
  public final TextView cardBalance;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView cardState;

  /**
   * Setting this Group's visibility applies to every view it references in the layout, so the
   * balance views show or hide together.
   */
  @NonNull
  public final Group groupCardBalance;

  @NonNull
  public final TextView lastTxnTime;

  @NonNull
  public final LocoBrandColorTextView ctaText;

  @NonNull
  public final TextView statusMessage;

  /**
   * Filled from the vehicle_img id.
   */
  @NonNull
  public final ImageView vehicleImage;

  @NonNull
  public final TextView vehicleNumber;

  /**
   * Arguments arrive in bind's lookup order. The view found as nfcAppliedTv is stored as ctaText,
   * statusMsg as statusMessage and vehicleImg as vehicleImage.
   */
  private ItemTaltazoBinding(@NonNull ConstraintLayout rootView, @NonNull LocoButton applyButton,
      @NonNull TextView cardBalance, @NonNull ConstraintLayout cardContainerRootItemTaltazo,
      @NonNull ImageView cardImage, @NonNull TextView cardNumber, @NonNull TextView cardState,
      @NonNull Group groupCardBalance, @NonNull Guideline guideline3,
      @NonNull TextView lastTxnTime, @NonNull TextView paid,
      @NonNull LocoBrandColorTextView nfcAppliedTv, @NonNull TextView statusMsg,
      @NonNull ImageView vehicleImg, @NonNull TextView vehicleNumber) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cardBalance = cardBalance;
    this.cardImage = cardImage;
    this.cardNumber = cardNumber;
    this.cardState = cardState;
    this.groupCardBalance = groupCardBalance;
    this.lastTxnTime = lastTxnTime;
    this.ctaText = nfcAppliedTv;
    this.statusMessage = statusMsg;
    this.vehicleImage = vehicleImg;
    this.vehicleNumber = vehicleNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaltazoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, so it gets parent-based layout
    // params. It is added only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_taltazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaltazoBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed, for
    // example R.id.paid when the paid view is absent.
    missingId: {
      id = R.id.button_apply;
      LocoButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.card_balance;
      TextView cardBalance = ViewBindings.findChildViewById(rootView, id);
      if (cardBalance == null) {
        break missingId;
      }

      // The card container is the root view itself, cast rather than looked up; a root that is not
      // a ConstraintLayout throws ClassCastException.
      ConstraintLayout cardContainerRootItemTaltazo = (ConstraintLayout) rootView;

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_state;
      TextView cardState = ViewBindings.findChildViewById(rootView, id);
      if (cardState == null) {
        break missingId;
      }

      id = R.id.group_card_balance;
      Group groupCardBalance = ViewBindings.findChildViewById(rootView, id);
      if (groupCardBalance == null) {
        break missingId;
      }

      // A Guideline only positions other views, but it must still be present, because a missing
      // one ends the block like any other view.
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.last_txn_time;
      TextView lastTxnTime = ViewBindings.findChildViewById(rootView, id);
      if (lastTxnTime == null) {
        break missingId;
      }

      id = R.id.paid;
      TextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
        break missingId;
      }

      // The tv_cta view must be a LocoBrandColorTextView; a view of another type with this id
      // throws ClassCastException at this assignment.
      id = R.id.tv_cta;
      LocoBrandColorTextView nfcAppliedTv = ViewBindings.findChildViewById(rootView, id);
      if (nfcAppliedTv == null) {
        break missingId;
      }

      id = R.id.tv_status_msg;
      TextView statusMsg = ViewBindings.findChildViewById(rootView, id);
      if (statusMsg == null) {
        break missingId;
      }

      id = R.id.vehicle_img;
      ImageView vehicleImg = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImg == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      TextView vehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumber == null) {
        break missingId;
      }

      return new ItemTaltazoBinding((ConstraintLayout) rootView, applyButton, cardBalance,
          cardContainerRootItemTaltazo, cardImage, cardNumber, cardState, groupCardBalance,
          guideline3, lastTxnTime, paid, nfcAppliedTv, statusMsg, vehicleImg, vehicleNumber);
    }
    // Reached only through a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
