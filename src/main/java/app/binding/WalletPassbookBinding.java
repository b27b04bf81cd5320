/*
 * Binds the wallet passbook fragment layout, whose root is a CoordinatorLayout. The layout comes
 * from com.ixlevio.R, while the imported R is com.sragconnect1.R, so ids resolve through two
 * resource classes. bind checks 19 required children in a fixed order. It stops at the first
 * missing child and throws a NullPointerException with its resource name. Otherwise it passes
 * every result to the constructor.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoButton;
import com.sragconnect1.R;

public final class WalletPassbookBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView amount;

  /**
   * Found by the id balance_text.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView creditAmount;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final View filterDivider;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final ConstraintLayout netAmountLayout;

  /**
   * Found by the id passbook_filter_iv; the constructor stores parameter passbookFilterIv here.
   */
  @NonNull
  public final ImageView passbookFilter;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A LocoButton, found by text_load_money.
   */
  @NonNull
  public final LocoButton textLoadMoney;

  /**
   * Found by text_wallet_type; the constructor stores parameter textWalletType here.
   */
  @NonNull
  public final TextView walletType;

  /**
   * Parameters follow bind's lookup order, so bind must pass its results in exactly this sequence.
   */
  private WalletPassbookBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView amount,
      @NonNull TextView balance, @NonNull TextView creditAmount,
      @NonNull TextView creditAmountTitle, @NonNull FragmentContainerView dateTimePicker,
      @NonNull TextView debitAmountTitle, @NonNull ImageView downloadButton,
      @NonNull View filterDivider, @NonNull ConstraintLayout filterLayout,
      @NonNull TextView filtersCountTv, @NonNull ConstraintLayout netAmountLayout,
      @NonNull ImageView passbookFilterIv, @NonNull LoadingIndicatorView progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView textErrorString, @NonNull LocoButton textLoadMoney,
      @NonNull TextView textWalletType, @NonNull LinearLayout vehicleSelectionContainer) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.creditAmount = creditAmount;
    this.downloadButton = downloadButton;
    this.filterDivider = filterDivider;
    this.filterLayout = filterLayout;
    this.filtersCountTv = filtersCountTv;
    this.netAmountLayout = netAmountLayout;
    this.passbookFilter = passbookFilterIv;
    this.recyclerView = recyclerView;
    this.textLoadMoney = textLoadMoney;
    this.walletType = textWalletType;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPassbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletPassbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is qualified with com.ixlevio.R because the bare R in this file is
    // com.sragconnect1.R. attachToParent false keeps the returned view as the root that bind
    // casts.
    View root = inflater.inflate(com.ixlevio.R.layout.fragment_wallet_passbook, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletPassbookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This id, progress_bar, recycler_view and swipeContainer resolve through the imported R.
      // The rest are qualified with com.ixlevio.R, so each name is looked up in the class written
      // on its line.
      id = R.id.amount;
      // findChildViewById is generic, so a view with this id of a different class throws
      // ClassCastException at this assignment rather than taking the null path.
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The field is named balance, but its id is balance_text.
      id = com.ixlevio.R.id.balance_text;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.credit_amount;
      TextView creditAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditAmount == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.credit_amount_title;
      TextView creditAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (creditAmountTitle == null) {
        break missingId;
      }

      // A FragmentContainerView, yet checked like every other child: its absence aborts the whole
      // bind.
      id = com.ixlevio.R.id.date_time_picker;
      FragmentContainerView dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.debit_amount_title;
      TextView debitAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (debitAmountTitle == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.downloadButton;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.filter_divider;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.filter_layout;
      ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.net_amount_layout;
      ConstraintLayout netAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (netAmountLayout == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.passbook_filter_iv;
      ImageView passbookFilterIv = ViewBindings.findChildViewById(rootView, id);
      if (passbookFilterIv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // swipeContainer is matched with that exact camel-case id name.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.text_error_string;
      TextView textErrorString = ViewBindings.findChildViewById(rootView, id);
      if (textErrorString == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.text_load_money;
      LocoButton textLoadMoney = ViewBindings.findChildViewById(rootView, id);
      if (textLoadMoney == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.text_wallet_type;
      TextView textWalletType = ViewBindings.findChildViewById(rootView, id);
      if (textWalletType == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.vehicle_selection_container;
      LinearLayout vehicleSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSelectionContainer == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many neighbouring parameters are TextView or
      // ConstraintLayout, so a swap still compiles and puts views in the wrong fields.
      return new WalletPassbookBinding((CoordinatorLayout) rootView, amount, balance, creditAmount,
          creditAmountTitle, dateTimePicker, debitAmountTitle, downloadButton, filterDivider,
          filterLayout, filtersCountTv, netAmountLayout, passbookFilterIv, progressBar, recyclerView,
          swipeContainer, textErrorString, textLoadMoney, textWalletType, vehicleSelectionContainer);
    }
    // Names the id tried last. For example, if every view before filter_layout exists but
    // filter_layout does not, the message names filter_layout and no later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
