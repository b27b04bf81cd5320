/*
 * Binds fragment_load_money_request: fourteen child views found by id under a FrameLayout root,
 * plus a nested AccountDetailsBinding bound over the view at account_details_ll. inflate builds
 * the tree and hands it to bind, the only caller of the private constructor. bind checks the
 * fifteen ids in a fixed order and keeps the current one in id. On the first null it leaves the
 * labeled block and throws a NullPointerException with that id's name. Later ids are not checked,
 * so adding one missing view can reveal the next.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * View binding for layout fragment_load_money_request: wallet balance, the amount to load and the account details.
 */
public final class LoadMoneyRequestBinding implements ViewBinding {
  /**
   * bind casts the incoming root to FrameLayout, so this layout's top view must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressLoader;

  /**
   * Typed LinearLayout, so the view at main_cl must be one, or assigning the lookup result throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout mainCl;

  @NonNull
  public final ImageView walletIv;

  @NonNull
  public final TextView accountBalanceTextTv;

  @NonNull
  public final TextView accountBalanceValueTv;

  @NonNull
  public final RelativeLayout warningRl;

  @NonNull
  public final TextView warningTv;

  @NonNull
  public final LinearLayout addMoneyCl;

  @NonNull
  public final TextView addMoneyHeadingTv;

  @NonNull
  public final TextInputLayout enterAmountLayout;

  /**
   * Looked up by its own id, amount_et, separately from enterAmountLayout, so both ids must exist
   * in the layout.
   */
  @NonNull
  public final TextInputEditText amountEt;

  @NonNull
  public final Button proceedMoneyButton;

  @NonNull
  public final LinearLayout addMoneyDividerLayout;

  @NonNull
  public final RelativeLayout orRl;

  /**
   * A nested binding rather than a view, created from the view found at account_details_ll.
   */
  @NonNull
  public final AccountDetailsBinding accountDetailsLl;

  /**
   * Private, so instances come only from bind after all fifteen lookups have succeeded.
   */
  private LoadMoneyRequestBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressLoader, @NonNull LinearLayout mainCl, @NonNull ImageView walletIv, @NonNull TextView accountBalanceTextTv, @NonNull TextView accountBalanceValueTv, @NonNull RelativeLayout warningRl, @NonNull TextView warningTv, @NonNull LinearLayout addMoneyCl, @NonNull TextView addMoneyHeadingTv, @NonNull TextInputLayout enterAmountLayout, @NonNull TextInputEditText amountEt, @NonNull Button proceedMoneyButton, @NonNull LinearLayout addMoneyDividerLayout, @NonNull RelativeLayout orRl, @NonNull AccountDetailsBinding accountDetailsLl) {
    this.rootView = rootView;
    this.progressLoader = progressLoader;
    this.mainCl = mainCl;
    this.walletIv = walletIv;
    this.accountBalanceTextTv = accountBalanceTextTv;
    this.accountBalanceValueTv = accountBalanceValueTv;
    this.warningRl = warningRl;
    this.warningTv = warningTv;
    this.addMoneyCl = addMoneyCl;
    this.addMoneyHeadingTv = addMoneyHeadingTv;
    this.enterAmountLayout = enterAmountLayout;
    this.amountEt = amountEt;
    this.proceedMoneyButton = proceedMoneyButton;
    this.addMoneyDividerLayout = addMoneyDividerLayout;
    this.orRl = orRl;
    this.accountDetailsLl = accountDetailsLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoneyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoneyRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives this layout's own root; the parent only lends layout
    // params, and attaching by hand below needs it non-null.
    View root = inflater.inflate(R.layout.fragment_load_money_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoneyRequestBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if warning_tv is absent, the first six
    // lookups pass, id is R.id.warning_tv at the break, and the message names warning_tv.
    int id;
    missingId: {
      id = R.id.progress_loader;
      // The progress loader is looked up first, so its id is the one reported when the layout has
      // none of these views.
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.main_cl;
      LinearLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.wallet_iv;
      ImageView walletIv = ViewBindings.findChildViewById(rootView, id);
      if (walletIv == null) {
        break missingId;
      }

      id = R.id.account_balance_text_tv;
      TextView accountBalanceTextTv = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTextTv == null) {
        break missingId;
      }

      id = R.id.account_balance_value_tv;
      TextView accountBalanceValueTv = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceValueTv == null) {
        break missingId;
      }

      id = R.id.warning_rl;
      RelativeLayout warningRl = ViewBindings.findChildViewById(rootView, id);
      if (warningRl == null) {
        break missingId;
      }

      id = R.id.warning_tv;
      TextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }

      id = R.id.add_money_cl;
      LinearLayout addMoneyCl = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyCl == null) {
        break missingId;
      }

      id = R.id.add_money_heading_tv;
      TextView addMoneyHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyHeadingTv == null) {
        break missingId;
      }

      id = R.id.enter_amount_layout;
      TextInputLayout enterAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterAmountLayout == null) {
        break missingId;
      }

      id = R.id.amount_et;
      TextInputEditText amountEt = ViewBindings.findChildViewById(rootView, id);
      if (amountEt == null) {
        break missingId;
      }

      id = R.id.proceed_money_button;
      Button proceedMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedMoneyButton == null) {
        break missingId;
      }

      id = R.id.add_money_divider_layout;
      LinearLayout addMoneyDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyDividerLayout == null) {
        break missingId;
      }

      id = R.id.or_rl;
      // This is the last plain view checked before the nested include.
      RelativeLayout orRl = ViewBindings.findChildViewById(rootView, id);
      if (orRl == null) {
        break missingId;
      }

      id = R.id.account_details_ll;
      View accountDetailsLlView = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLlView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes out of this method uncaught, before the
      // outer binding is built.
      AccountDetailsBinding accountDetailsLl = AccountDetailsBinding.bind(accountDetailsLlView);

      // Argument order must match the constructor's parameter order; several arguments share a
      // type, such as the TextViews and LinearLayouts, so a swap would still compile.
      return new LoadMoneyRequestBinding((FrameLayout) rootView, progressLoader, mainCl, walletIv, accountBalanceTextTv, accountBalanceValueTv, warningRl, warningTv, addMoneyCl, addMoneyHeadingTv, enterAmountLayout, amountEt, proceedMoneyButton, addMoneyDividerLayout, orRl, accountDetailsLl);
    }
    // Reached only through a break, so id is always one of the fifteen ids above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
