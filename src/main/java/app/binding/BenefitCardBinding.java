/*
 * Binds a benefit_card layout made of an image and two texts. It resolves the views with the
 * root's own findViewById and Objects.requireNonNull rather than a labelled block. A missing view
 * therefore raises a NullPointerException whose message is just the short id name. Because
 * findViewById also checks the view it is called on, the root itself can match an id.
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

import com.ixlevio.R;

import java.util.Objects;

/**
 * A benefit card of the no-tracking-device screen: icon, title and text.
 */
public final class BenefitCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView benefitTitle;

  @NonNull
  public final TextView benefitText;

  private BenefitCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView benefitTitle, @NonNull TextView benefitText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.benefitTitle = benefitTitle;
    this.benefitText = benefitText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.benefit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitCardBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException carrying the message rootView when bind is given
    // null, before any lookup.
    Objects.requireNonNull(rootView, "rootView");
    // The generic findViewById result is inferred as ImageView; a view of another class under
    // card_image throws ClassCastException.
    ImageView cardImage = Objects.requireNonNull(rootView.findViewById(R.id.card_image), "card_image");
    TextView benefitTitle = Objects.requireNonNull(rootView.findViewById(R.id.benefit_title), "benefit_title");
    TextView benefitText = Objects.requireNonNull(rootView.findViewById(R.id.benefit_text), "benefit_text");
    // A root that is not a LinearLayout throws ClassCastException here.
    return new BenefitCardBinding((LinearLayout) rootView, cardImage, benefitTitle, benefitText);
  }
}
