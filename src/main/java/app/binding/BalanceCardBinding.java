/*
 * Collects the twelve child views of layout_balance_card under typed fields, so callers can fill
 * in the card without their own lookups. inflate creates the card view and passes it to bind. bind
 * looks up each view by id in declaration order and builds the binding only when all twelve are
 * present, casting the root to CardView. The first absent id ends the search and becomes a
 * NullPointerException carrying its full resource name, so the message points at exactly one view
 * even when several are missing. The fields are final and set once, in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * View binding for the balance card above the card list.
 */
public final class BalanceCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView walletNameView;

  @NonNull
  public final TextView balanceView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView minimumBalanceView;

  @NonNull
  public final TextView warningView;

  @NonNull
  public final TextView detailsView;

  @NonNull
  public final LocoButton addMoneyButton;

  @NonNull
  public final TextView loadMoney;

  @NonNull
  public final View separator;

  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final TextView mabOrMmbFaqTv;

  /**
   * The parameter order matches the lookup order in bind; several parameters share the TextView
   * type, so swapped arguments would still compile.
   */
  private BalanceCardBinding(@NonNull CardView rootView, @NonNull ImageView iconView, @NonNull TextView walletNameView, @NonNull TextView balanceView, @NonNull TextView amountView, @NonNull TextView minimumBalanceView, @NonNull TextView warningView, @NonNull TextView detailsView, @NonNull LocoButton addMoneyButton, @NonNull TextView loadMoney, @NonNull View separator, @NonNull LinearLayout faqLayout, @NonNull TextView mabOrMmbFaqTv) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.walletNameView = walletNameView;
    this.balanceView = balanceView;
    this.amountView = amountView;
    this.minimumBalanceView = minimumBalanceView;
    this.warningView = warningView;
    this.detailsView = detailsView;
    this.addMoneyButton = addMoneyButton;
    this.loadMoney = loadMoney;
    this.separator = separator;
    this.faqLayout = faqLayout;
    this.mabOrMmbFaqTv = mabOrMmbFaqTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the card itself; the optional addView below does the attaching and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_balance_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalanceCardBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById infers its target type from the variable, so a view of another class under
    // one of these ids throws ClassCastException at assignment, not the NullPointerException
    // below.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.wallet_name_view;
      TextView walletNameView = ViewBindings.findChildViewById(rootView, id);
      if (walletNameView == null) {
        break missingId;
      }

      id = R.id.balance_view;
      TextView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.amount_view;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.minimum_balance_view;
      TextView minimumBalanceView = ViewBindings.findChildViewById(rootView, id);
      if (minimumBalanceView == null) {
        break missingId;
      }

      id = R.id.warning_view;
      TextView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = R.id.details_view;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.add_money_button;
      LocoButton addMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyButton == null) {
        break missingId;
      }

      id = R.id.load_money;
      TextView loadMoney = ViewBindings.findChildViewById(rootView, id);
      if (loadMoney == null) {
        break missingId;
      }

      id = R.id.separator;
      // Unlike the typed lookups around it, this one accepts any View subclass.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.faq_layout;
      LinearLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.mab_or_mmb_faq_tv;
      TextView mabOrMmbFaqTv = ViewBindings.findChildViewById(rootView, id);
      if (mabOrMmbFaqTv == null) {
        break missingId;
      }

      // The root must be a CardView; all twelve child arguments are non-null at this point.
      return new BalanceCardBinding((CardView) rootView, iconView, walletNameView, balanceView, amountView, minimumBalanceView, warningView, detailsView, addMoneyButton, loadMoney, separator, faqLayout, mabOrMmbFaqTv);
    }
    // Example: if warning_view and details_view were both missing, the break happens at
    // warning_view and only its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
