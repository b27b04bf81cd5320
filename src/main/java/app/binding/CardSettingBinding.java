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
  public final LinearLayout prepaidLayout;

  private CardSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat blockSwitch, @NonNull LinearLayout notifyNumberLayout, @NonNull TextView notifyingNumberText, @NonNull LinearLayout prepaidLayout) {
    this.rootView = rootView;
    this.blockSwitch = blockSwitch;
    this.notifyNumberLayout = notifyNumberLayout;
    this.notifyingNumberText = notifyingNumberText;
    this.prepaidLayout = prepaidLayout;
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
    View root = inflater.inflate(R.layout.fragment_card_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.prepaid_layout;
      LinearLayout prepaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (prepaidLayout == null) {
        break missingId;
      }

      return new CardSettingBinding((LinearLayout) rootView, blockSwitch, notifyNumberLayout, notifyingNumberText, prepaidLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
