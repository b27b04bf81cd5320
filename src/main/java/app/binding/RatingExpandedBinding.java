/*
 * Gives typed access to layout_rating_expanded. inflate produces the tree and passes it to bind,
 * which resolves six required views one after another and builds the binding only when all are
 * found. The first view missing in lookup order stops the search and is named in the thrown
 * exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the expanded rating card: the stars, their label and picture, the feedback box and its buttons.
 */
public final class RatingExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final ImageView ratingImage;

  @NonNull
  public final EditText feedbackInput;

  @NonNull
  public final TextView dismissButton;

  @NonNull
  public final Button submitButton;

  private RatingExpandedBinding(@NonNull LinearLayout rootView, @NonNull RatingBar ratingBar, @NonNull TextView ratingLabel, @NonNull ImageView ratingImage, @NonNull EditText feedbackInput, @NonNull TextView dismissButton, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.ratingLabel = ratingLabel;
    this.ratingImage = ratingImage;
    this.feedbackInput = feedbackInput;
    this.dismissButton = dismissButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so only the layout params come from the parent. When
    // attachToParent is true the view is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rating_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingExpandedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, and breaking out leaves it on the view that failed. If
    // rating_image is missing after rating_bar and rating_label were found, the message names
    // rating_image.
    missingId: {
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_label;
      TextView ratingLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabel == null) {
        break missingId;
      }

      id = R.id.rating_image;
      ImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
      if (ratingImage == null) {
        break missingId;
      }

      id = R.id.feedback_input;
      EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
      if (feedbackInput == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      // Each lookup returns the type its variable declares, so a view of another class under that
      // id fails with a ClassCastException at the assignment.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding only fits layouts whose root is a
      // LinearLayout.
      return new RatingExpandedBinding((LinearLayout) rootView, ratingBar, ratingLabel, ratingImage, feedbackInput, dismissButton, submitButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
