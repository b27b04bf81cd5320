/*
 * Binds empty_data_layout, used for an empty or failed list state. The root itself is exposed as
 * noDataLayout, and three text views are looked up beneath it. inflate builds the tree and bind
 * resolves the texts in order, throwing with the name of the first missing one. Because it
 * implements ViewBinding, it fits code that handles bindings generically.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for empty_data_layout: the empty or failed list state (error, description and pull-to-refresh texts); noDataLayout is its root.
 */
public final class EmptyDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Same object as rootView. It is assigned in the constructor rather than looked up, so it can
   * never be reported as missing.
   */
  @NonNull
  public final LinearLayout noDataLayout;
  @NonNull
  public final TextView errorText;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final TextView pullToRefreshText;
  private EmptyDataLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull TextView descriptionText, @NonNull TextView pullToRefreshText) {
    this.rootView = rootView;
    // Aliases the root instead of searching for it. ViewBindings.findChildViewById only searches
    // below the root, so a lookup for the root's own id would return null.
    this.noDataLayout = rootView;
    this.errorText = errorText;
    this.descriptionText = descriptionText;
    this.pullToRefreshText = pullToRefreshText;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static EmptyDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params. attachToParent
    // with a null parent throws.
    View root = inflater.inflate(R.layout.empty_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Three required lookups. On a break, id still holds the one that failed; for example, a
    // missing pull_to_refresh_text is reported after the two earlier texts resolved.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }
      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.pull_to_refresh_text;
      TextView pullToRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshText == null) {
        break missingId;
      }
      return new EmptyDataLayoutBinding((LinearLayout) rootView, errorText, descriptionText, pullToRefreshText);
    }
    // Only reached through a break. Builds the message from the failed id's resource name.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
