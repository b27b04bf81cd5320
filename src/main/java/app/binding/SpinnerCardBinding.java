/*
 * Binds a spinner card layout rooted at a ConstraintLayout, made of a card, an error text, a
 * selected-value text and a title. inflate creates the tree unattached, optionally adds it to a
 * parent, and calls bind. bind requires all four children and throws a NullPointerException naming
 * the first id missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class SpinnerCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView spinnerErrorTv;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final TextView title;

  /**
   * The card is checked in bind but not stored; errorText is exposed as spinnerErrorTv.
   */
  private SpinnerCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView spinnerCard,
      @NonNull TextView errorText, @NonNull TextView selectedText, @NonNull TextView title) {
    this.rootView = rootView;
    this.spinnerErrorTv = errorText;
    this.selectedText = selectedText;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind. With attachToParent true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_spinner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks here with id set to it. Checks run in the order spinner_cv,
    // spinner_error_tv, spinner_selected_tv, spinner_title, and the message names the first one
    // absent.
    missingId: {
      id = R.id.spinner_cv;
      CardView spinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCard == null) {
        break missingId;
      }

      id = R.id.spinner_error_tv;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.spinner_selected_tv;
      TextView selectedText = ViewBindings.findChildViewById(rootView, id);
      if (selectedText == null) {
        break missingId;
      }

      id = R.id.spinner_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SpinnerCardBinding((ConstraintLayout) rootView, spinnerCard, errorText,
          selectedText, title);
    }
    // Resolves id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
