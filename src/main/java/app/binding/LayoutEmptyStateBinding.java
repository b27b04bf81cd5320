/*
 * Binds layout_empty_state: an ImageView and two TextViews under a LinearLayout root. inflate
 * passes the inflated root to bind, which looks up empty_icon, empty_text and empty_action in
 * turn. bind throws a NullPointerException naming the first missing id. Because of that check,
 * every binding returned holds all three views, even though the fields carry no nullness
 * annotations.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of layout_empty_state: icon, message and an optional action of an empty list.
 */
public final class LayoutEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyIcon is typed ImageView and the other two TextView; a view of another class under one of
   * these ids fails in bind with ClassCastException at the assignment.
   */
  public final ImageView emptyIcon;
  public final TextView emptyText;
  public final TextView emptyAction;

  private LayoutEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon, @NonNull TextView emptyText, @NonNull TextView emptyAction) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyAction = emptyAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyStateBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyStateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      id = R.id.empty_action;
      TextView emptyAction = ViewBindings.findChildViewById(rootView, id);
      if (emptyAction == null) {
        break missingId;
      }
      // Created only after all three lookups succeed; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutEmptyStateBinding((LinearLayout) rootView, emptyIcon, emptyText, emptyAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
