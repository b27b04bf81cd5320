/*
 * Gives typed references to the views of the dialog_add_money layout, so callers avoid repeated
 * lookups. The inflate overloads create the view tree and pass it to bind. bind looks up each
 * required child, wraps the included action-button view in its own binding, and then either builds
 * the instance or throws with the name of the first missing ID. The fields are final and set once,
 * and rootView is reached only through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the add/withdraw money dialog of a fuel card.
 */
public final class AddMoneyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final EditText remarksInput;

  /**
   * Built by DialogActionButtonsBinding.bind from the view found under action_buttons, so the
   * buttons inside it are reached through this object and not as fields of this class.
   */
  @NonNull
  public final DialogActionButtonsBinding actionButtons;

  private AddMoneyBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull EditText amountInput, @NonNull EditText remarksInput, @NonNull DialogActionButtonsBinding actionButtons) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.amountInput = amountInput;
    this.remarksInput = remarksInput;
    this.actionButtons = actionButtons;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout parameters, and
    // attaching is done below. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMoneyBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so on break it holds the ID that failed. For example, if
    // title_text exists but amount_input does not, the message names amount_input, and
    // remarks_input and action_buttons are never searched.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.remarks_input;
      EditText remarksInput = ViewBindings.findChildViewById(rootView, id);
      if (remarksInput == null) {
        break missingId;
      }

      id = R.id.action_buttons;
      View actionButtons_ = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons_ == null) {
        break missingId;
      }
      DialogActionButtonsBinding actionButtons = DialogActionButtonsBinding.bind(actionButtons_);

      return new AddMoneyBinding((LinearLayout) rootView, titleText, amountInput, remarksInput, actionButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
