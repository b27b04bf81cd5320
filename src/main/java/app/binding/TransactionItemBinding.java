/*
 * Binds the item_transaction layout: an icon for the transaction type and five text views for
 * type, card number, refrenceNumber, amount and time, inside a LinearLayout root. bind resolves
 * them in that order and builds the holder only when all six are found. Otherwise it throws a
 * NullPointerException naming the first missing id. Both inflate overloads end in bind, so a
 * layout lacking any of these ids fails as soon as it is inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout item_transaction.
 */
public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six view fields is final and non-null once bind returns. Callers set content on
   * them directly.
   */
  @NonNull
  public final ImageView transactionTypeImage;

  @NonNull
  public final TextView transactionType;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView refrenceNumber;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView time;

  private TransactionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView transactionTypeImage, @NonNull TextView transactionType, @NonNull TextView cardNumber, @NonNull TextView refrenceNumber, @NonNull TextView amount, @NonNull TextView time) {
    this.rootView = rootView;
    this.transactionTypeImage = transactionTypeImage;
    this.transactionType = transactionType;
    this.cardNumber = cardNumber;
    this.refrenceNumber = refrenceNumber;
    this.amount = amount;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved, and attaching is
    // done by addView. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is type image, type, card number, refrence_number, amount, time. For example, with
    // amount and time both absent, the message names amount.
    missingId: {
      id = R.id.transaction_type_image;
      ImageView transactionTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (transactionTypeImage == null) {
        break missingId;
      }

      id = R.id.transaction_type;
      TextView transactionType = ViewBindings.findChildViewById(rootView, id);
      if (transactionType == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.refrence_number;
      TextView refrenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (refrenceNumber == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view fails this cast.
      return new TransactionItemBinding((LinearLayout) rootView, transactionTypeImage, transactionType, cardNumber, refrenceNumber, amount, time);
    }
    // id still holds the lookup that failed, because each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
