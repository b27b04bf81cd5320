/*
 * Inflates and binds layout_rating_thanks, a ConstraintLayout with a close icon, an image, and
 * title and subtitle TextViews. inflate inflates detached, attaches on request and calls bind,
 * which requires all four children in order and throws a NullPointerException naming the first
 * missing one. Only the close icon is exposed, as closeIcon.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sragconnect1.R;

public final class RatingThanksBinding {
  @NonNull
  public final AppCompatImageView closeIcon;

  private RatingThanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView image,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.closeIcon = closeIcon;
  }

  @NonNull
  public static RatingThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.ixlevio.R, while the ids below come from both R classes.
    View root = inflater.inflate(com.ixlevio.R.layout.layout_rating_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingThanksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // Each lookup assigns id before searching, so after a break id names exactly the view that
      // failed, whichever R class it came from.
      id = com.ixlevio.R.id.iv_img;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every lookup, so a root of another type fails
      // with ClassCastException only when all four children exist.
      return new RatingThanksBinding((ConstraintLayout) rootView, closeIcon, image, subtitle,
          title);
    }
    // Reached only by a break; getResourceName gives the full resource name of the missing view
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
