/*
 * Binds the passbook_card layout: the Lottie animation, the card and the card's title, held with
 * the FrameLayout root. There is only a parentless inflate, which passes the new tree straight to
 * bind. bind requires all three children and throws a NullPointerException naming the first one it
 * cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.ixlevio.R;

/**
 * Holds the views of passbook_card: the live view's passbook card and the Lottie hint shown in its place.
 */
public final class PassbookCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  public final LottieAnimationView animationView;
  public final CardView cardView;
  public final TextView passbookCardTitle;

  private PassbookCardBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animationView,
      @NonNull CardView cardView, @NonNull TextView passbookCardTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cardView = cardView;
    this.passbookCardTitle = passbookCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookCardBinding inflate(@NonNull LayoutInflater inflater) {
    // The only inflate overload: with a null parent the root gets no LayoutParams from a parent,
    // and the caller must add the view itself.
    return bind(inflater.inflate(R.layout.passbook_card, null, false));
  }

  @NonNull
  public static PassbookCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    // Children are sought in the order animation, card, title, so a layout missing both the card
    // and the title reports card_view.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.passbook_card_title;
      TextView passbookCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (passbookCardTitle == null) {
        break missingId;
      }
      // The cast expects a FrameLayout root; any other root type throws ClassCastException.
      return new PassbookCardBinding((FrameLayout) rootView, animationView, cardView, passbookCardTitle);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
