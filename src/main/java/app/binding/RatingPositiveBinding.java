/*
 * Binds layout_rating_positive. inflate builds the tree, and bind looks up the three required
 * views in order. bind returns a binding that also holds the LinearLayout root, or throws with the
 * name of the first view not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the five-star follow-up: rate on the store, later, or no thanks.
 */
public final class RatingPositiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rateOnStore;

  @NonNull
  public final TextView later;

  @NonNull
  public final TextView noThanks;

  private RatingPositiveBinding(@NonNull LinearLayout rootView, @NonNull Button rateOnStore, @NonNull TextView later, @NonNull TextView noThanks) {
    this.rootView = rootView;
    this.rateOnStore = rateOnStore;
    this.later = later;
    this.noThanks = noThanks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingPositiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingPositiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent set layout params without attaching; the explicit addView
    // below then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_rating_positive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingPositiveBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up. If later is missing, rate_on_store was already found and
    // the exception names later.
    missingId: {
      id = R.id.rate_on_store;
      Button rateOnStore = ViewBindings.findChildViewById(rootView, id);
      if (rateOnStore == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.no_thanks;
      TextView noThanks = ViewBindings.findChildViewById(rootView, id);
      if (noThanks == null) {
        break missingId;
      }

      return new RatingPositiveBinding((LinearLayout) rootView, rateOnStore, later, noThanks);
    }
    // getResourceName maps the last assigned id back to its resource name, so the message
    // identifies the missing view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
