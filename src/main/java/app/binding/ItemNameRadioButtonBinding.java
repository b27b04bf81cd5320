/*
 * Gives typed access to the radio button and name text of an item_name_radio_button row. Inflation
 * always goes through bind, which looks up the two children in a fixed order, throws on the first
 * one missing and otherwise returns a holder with final fields. It does not implement ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for a name row with a radio button (driver picker).
 */
public final class ItemNameRadioButtonBinding {
  /**
   * Must be a LinearLayout at runtime, because bind casts the given root without checking it
   * first.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView nameText;

  private ItemNameRadioButtonBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.nameText = nameText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNameRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNameRadioButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so the row joins the parent at most once, through the
    // explicit addView below; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_name_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNameRadioButtonBinding bind(@NonNull View rootView) {
    int id;
    // The radio button is searched before the name text, so a layout lacking both reports
    // radio_button.
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when both lookups returned views, which keeps the @NonNull fields accurate.
      return new ItemNameRadioButtonBinding((LinearLayout) rootView, radioButton, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
