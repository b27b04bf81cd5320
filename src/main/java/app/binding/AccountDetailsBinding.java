/*
 * bind looks up 23 child views by id, one after another, and builds the binding only if all are
 * found. The first missing view stops the search and throws a NullPointerException that names its
 * id. inflate creates the layout, attaches it to the parent itself when asked, and then hands it
 * to bind.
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
 * View binding for layout account_details: the bank-transfer and UPI details of the wallet, each with a copy action.
 */
public final class AccountDetailsBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields come in groups of label, value and copy icon for account name, number, type, bank
   * name and IFSC, followed by the UPI views and two icons for the whole set.
   */
  @NonNull
  public final TextView accountNameLabelTv;

  @NonNull
  public final TextView accountNameTv;

  @NonNull
  public final ImageView copyAccountNameIv;

  @NonNull
  public final TextView accountNumberLabelTv;

  @NonNull
  public final TextView accountNumberTv;

  @NonNull
  public final ImageView copyAccountNumberIv;

  @NonNull
  public final TextView accountTypeLabelTv;

  @NonNull
  public final TextView accountTypeTv;

  @NonNull
  public final ImageView copyAccountTypeIv;

  @NonNull
  public final TextView bankNameLabelTv;

  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final ImageView copyBankNameIv;

  @NonNull
  public final TextView ifscLabelTv;

  @NonNull
  public final TextView ifscTv;

  @NonNull
  public final ImageView copyIfscIv;

  @NonNull
  public final View upiDivider;

  @NonNull
  public final TextView upiDetailsTitleTv;

  @NonNull
  public final LinearLayout upiCl;

  @NonNull
  public final TextView upiLabelTv;

  @NonNull
  public final TextView upiAddressTv;

  @NonNull
  public final ImageView copyUpiIv;

  @NonNull
  public final ImageView copyAllIv;

  @NonNull
  public final ImageView shareIv;

  /**
   * The constructor is private, so bindings are created only through bind, which passes the views
   * in this field order.
   */
  private AccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView accountNameLabelTv, @NonNull TextView accountNameTv, @NonNull ImageView copyAccountNameIv, @NonNull TextView accountNumberLabelTv, @NonNull TextView accountNumberTv, @NonNull ImageView copyAccountNumberIv, @NonNull TextView accountTypeLabelTv, @NonNull TextView accountTypeTv, @NonNull ImageView copyAccountTypeIv, @NonNull TextView bankNameLabelTv, @NonNull TextView bankNameTv, @NonNull ImageView copyBankNameIv, @NonNull TextView ifscLabelTv, @NonNull TextView ifscTv, @NonNull ImageView copyIfscIv, @NonNull View upiDivider, @NonNull TextView upiDetailsTitleTv, @NonNull LinearLayout upiCl, @NonNull TextView upiLabelTv, @NonNull TextView upiAddressTv, @NonNull ImageView copyUpiIv, @NonNull ImageView copyAllIv, @NonNull ImageView shareIv) {
    this.rootView = rootView;
    this.accountNameLabelTv = accountNameLabelTv;
    this.accountNameTv = accountNameTv;
    this.copyAccountNameIv = copyAccountNameIv;
    this.accountNumberLabelTv = accountNumberLabelTv;
    this.accountNumberTv = accountNumberTv;
    this.copyAccountNumberIv = copyAccountNumberIv;
    this.accountTypeLabelTv = accountTypeLabelTv;
    this.accountTypeTv = accountTypeTv;
    this.copyAccountTypeIv = copyAccountTypeIv;
    this.bankNameLabelTv = bankNameLabelTv;
    this.bankNameTv = bankNameTv;
    this.copyBankNameIv = copyBankNameIv;
    this.ifscLabelTv = ifscLabelTv;
    this.ifscTv = ifscTv;
    this.copyIfscIv = copyIfscIv;
    this.upiDivider = upiDivider;
    this.upiDetailsTitleTv = upiDetailsTitleTv;
    this.upiCl = upiCl;
    this.upiLabelTv = upiLabelTv;
    this.upiAddressTv = upiAddressTv;
    this.copyUpiIv = copyUpiIv;
    this.copyAllIv = copyAllIv;
    this.shareIv = shareIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which is then added here
    // if requested. With attachToParent true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This can throw if the layout lacks any required id.
    return bind(root);
  }

  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Any "break missingId" jumps past the return to the error path below the block.
    missingId: {
      id = R.id.account_name_label_tv;
      // findChildViewById searches the views under rootView; a null result means no view with this
      // id exists there.
      TextView accountNameLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNameLabelTv == null) {
        break missingId;
      }

      // Each later lookup follows the same pattern. The order only decides which missing id is
      // reported first when several are absent.
      id = R.id.account_name_tv;
      TextView accountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNameTv == null) {
        break missingId;
      }

      id = R.id.copy_account_name_iv;
      ImageView copyAccountNameIv = ViewBindings.findChildViewById(rootView, id);
      if (copyAccountNameIv == null) {
        break missingId;
      }

      id = R.id.account_number_label_tv;
      TextView accountNumberLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLabelTv == null) {
        break missingId;
      }

      id = R.id.account_number_tv;
      TextView accountNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTv == null) {
        break missingId;
      }

      id = R.id.copy_account_number_iv;
      ImageView copyAccountNumberIv = ViewBindings.findChildViewById(rootView, id);
      if (copyAccountNumberIv == null) {
        break missingId;
      }

      id = R.id.account_type_label_tv;
      TextView accountTypeLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLabelTv == null) {
        break missingId;
      }

      id = R.id.account_type_tv;
      TextView accountTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeTv == null) {
        break missingId;
      }

      id = R.id.copy_account_type_iv;
      ImageView copyAccountTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (copyAccountTypeIv == null) {
        break missingId;
      }

      id = R.id.bank_name_label_tv;
      TextView bankNameLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (bankNameLabelTv == null) {
        break missingId;
      }

      id = R.id.bank_name_tv;
      TextView bankNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bankNameTv == null) {
        break missingId;
      }

      id = R.id.copy_bank_name_iv;
      ImageView copyBankNameIv = ViewBindings.findChildViewById(rootView, id);
      if (copyBankNameIv == null) {
        break missingId;
      }

      id = R.id.ifsc_label_tv;
      TextView ifscLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (ifscLabelTv == null) {
        break missingId;
      }

      id = R.id.ifsc_tv;
      TextView ifscTv = ViewBindings.findChildViewById(rootView, id);
      if (ifscTv == null) {
        break missingId;
      }

      id = R.id.copy_ifsc_iv;
      ImageView copyIfscIv = ViewBindings.findChildViewById(rootView, id);
      if (copyIfscIv == null) {
        break missingId;
      }

      // The divider is looked up as a plain View, so a view of any type with this id will do.
      id = R.id.upi_divider;
      View upiDivider = ViewBindings.findChildViewById(rootView, id);
      if (upiDivider == null) {
        break missingId;
      }

      id = R.id.upi_details_title_tv;
      TextView upiDetailsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (upiDetailsTitleTv == null) {
        break missingId;
      }

      // upiCl is typed as a LinearLayout, so a view of another type with this id throws
      // ClassCastException here instead of being reported as missing.
      id = R.id.upi_cl;
      LinearLayout upiCl = ViewBindings.findChildViewById(rootView, id);
      if (upiCl == null) {
        break missingId;
      }

      id = R.id.upi_label_tv;
      TextView upiLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (upiLabelTv == null) {
        break missingId;
      }

      id = R.id.upi_address_tv;
      TextView upiAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (upiAddressTv == null) {
        break missingId;
      }

      id = R.id.copy_upi_iv;
      ImageView copyUpiIv = ViewBindings.findChildViewById(rootView, id);
      if (copyUpiIv == null) {
        break missingId;
      }

      id = R.id.copy_all_iv;
      ImageView copyAllIv = ViewBindings.findChildViewById(rootView, id);
      if (copyAllIv == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all 23 views were found.
      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so bind expects the layout's root to be one.
      return new AccountDetailsBinding((LinearLayout) rootView, accountNameLabelTv, accountNameTv, copyAccountNameIv, accountNumberLabelTv, accountNumberTv, copyAccountNumberIv, accountTypeLabelTv, accountTypeTv, copyAccountTypeIv, bankNameLabelTv, bankNameTv, copyBankNameIv, ifscLabelTv, ifscTv, copyIfscIv, upiDivider, upiDetailsTitleTv, upiCl, upiLabelTv, upiAddressTv, copyUpiIv, copyAllIv, shareIv);
    }
    // getResourceName turns the stored id into its full name, for example package:id/share_iv, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that is missing one of these ids fail at bind time, not when
    // the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
