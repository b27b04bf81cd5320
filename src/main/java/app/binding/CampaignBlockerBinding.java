/*
 * Holds direct references to the six child views of the campaign_blocker layout under its
 * LinearLayout root. Callers inflate through inflate, which hands the new root to bind, and bind
 * can also wrap a view inflated elsewhere. Every lookup goes through Objects.requireNonNull, so a
 * layout without one of the ids fails when bind runs rather than when the view is first used. The
 * exception message is then the field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevio.R;

import java.util.Objects;

/**
 * The campaign blocker screen: timer, image, title, description and two buttons.
 */
public final class CampaignBlockerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timerTv;

  @NonNull
  public final ImageView inAppNotifIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final TextView cta2;

  /**
   * Private, so bind is the only way to build one, and bind reaches it only after all six lookups
   * returned a view.
   */
  private CampaignBlockerBinding(@NonNull LinearLayout rootView, @NonNull TextView timerTv,
      @NonNull ImageView inAppNotifIv, @NonNull TextView titleTv, @NonNull TextView descriptionTv,
      @NonNull Button ctaButton, @NonNull TextView cta2) {
    this.rootView = rootView;
    this.timerTv = timerTv;
    this.inAppNotifIv = inAppNotifIv;
    this.titleTv = titleTv;
    this.descriptionTv = descriptionTv;
    this.ctaButton = ctaButton;
    this.cta2 = cta2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignBlockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignBlockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, and when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.campaign_blocker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignBlockerBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before any lookup runs.
    Objects.requireNonNull(rootView, "rootView");
    TextView timerTv = Objects.requireNonNull(rootView.findViewById(R.id.timerTv), "timerTv");
    ImageView inAppNotifIv = Objects.requireNonNull(rootView.findViewById(R.id.inAppNotifIv), "inAppNotifIv");
    TextView titleTv = Objects.requireNonNull(rootView.findViewById(R.id.titleTv), "titleTv");
    TextView descriptionTv = Objects.requireNonNull(rootView.findViewById(R.id.descriptionTv), "descriptionTv");
    Button ctaButton = Objects.requireNonNull(rootView.findViewById(R.id.ctaButton), "ctaButton");
    TextView cta2 = Objects.requireNonNull(rootView.findViewById(R.id.cta2), "cta2");
    // The cast comes after the lookups, so a root that is not a LinearLayout throws
    // ClassCastException only once every child has been found.
    return new CampaignBlockerBinding((LinearLayout) rootView, timerTv, inAppNotifIv, titleTv,
        descriptionTv, ctaButton, cta2);
  }
}
