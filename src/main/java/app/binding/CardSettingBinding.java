/*
 * Binds fragment_card_setting: a block switch, a notify-number row, change-vehicle text, and a
 * prepaid row with add and withdraw texts, all under a LinearLayout root. inflate builds the view
 * tree, and bind resolves the seven children in field order, stopping at the first one that is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout fragment_card_setting.
 */
public final class CardSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat blockSwitch;

  @NonNull
  public final LinearLayout notifyNumberLayout;

  @NonNull
  public final TextView notifyingNumberText;

  @NonNull
  public final TextView changeVehicleText;

  @NonNull
  public final LinearLayout prepaidLayout;

  @NonNull
  public final TextView addMoneyText;

  @NonNull
  public final TextView withdrawMoneyText;

  /**
   * Private; bind calls it only after all seven lookups succeed, so every public field is
   * non-null.
   */
  private CardSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat blockSwitch, @NonNull LinearLayout notifyNumberLayout, @NonNull TextView notifyingNumberText, @NonNull TextView changeVehicleText, @NonNull LinearLayout prepaidLayout, @NonNull TextView addMoneyText, @NonNull TextView withdrawMoneyText) {
    this.rootView = rootView;
    this.blockSwitch = blockSwitch;
    this.notifyNumberLayout = notifyNumberLayout;
    this.notifyingNumberText = notifyingNumberText;
    this.changeVehicleText = changeVehicleText;
    this.prepaidLayout = prepaidLayout;
    this.addMoneyText = addMoneyText;
    this.withdrawMoneyText = withdrawMoneyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the failure path can report exactly which id was not found.
    int id;
    missingId: {
      // Lookups run in field order. If both block_switch and withdraw_money_text were missing, the
      // error would name block_switch, since the first break skips the rest.
      id = R.id.block_switch;
      SwitchCompat blockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockSwitch == null) {
        break missingId;
      }

      id = R.id.notify_number_layout;
      LinearLayout notifyNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (notifyNumberLayout == null) {
        break missingId;
      }

      id = R.id.notifying_number_text;
      TextView notifyingNumberText = ViewBindings.findChildViewById(rootView, id);
      if (notifyingNumberText == null) {
        break missingId;
      }

      id = R.id.change_vehicle_text;
      TextView changeVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (changeVehicleText == null) {
        break missingId;
      }

      id = R.id.prepaid_layout;
      LinearLayout prepaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepaidLayout == null) {
        break missingId;
      }

      id = R.id.add_money_text;
      TextView addMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyText == null) {
        break missingId;
      }

      id = R.id.withdraw_money_text;
      TextView withdrawMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawMoneyText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, so a root of another type throws ClassCastException
      // only after all seven children were found.
      return new CardSettingBinding((LinearLayout) rootView, blockSwitch, notifyNumberLayout, notifyingNumberText, changeVehicleText, prepaidLayout, addMoneyText, withdrawMoneyText);
    }
    // Only reached by break. getResourceName turns the saved id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
