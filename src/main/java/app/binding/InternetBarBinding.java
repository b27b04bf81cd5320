/*
 * Binds layout_internet_bar, whose LinearLayout root contains a child LinearLayout with id
 * internet_bar. Both inflate overloads end in bind, which requires that child and throws a
 * NullPointerException naming its id if it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the "no internet" bar.
 */
public final class InternetBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout internetBar;

  private InternetBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout internetBar) {
    this.rootView = rootView;
    this.internetBar = internetBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_internet_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is searched among the root's descendants, not on the root itself. The bar must
      // therefore be a child; a root carrying this id alone would count as missing.
      id = R.id.internet_bar;
      LinearLayout internetBar = ViewBindings.findChildViewById(rootView, id);
      if (internetBar == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new InternetBarBinding((LinearLayout) rootView, internetBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
