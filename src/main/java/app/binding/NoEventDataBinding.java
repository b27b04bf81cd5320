/*
 * Binds layout_no_event_data: a LinearLayout root holding one TextView, noEventText. The inflate
 * overloads inflate the layout and pass its root to bind, which requires that TextView to exist
 * under the root and otherwise throws NullPointerException with the view's resource name.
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
 * View binding for layout_no_event_data: the message shown when a list has no events.
 */
public final class NoEventDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView noEventText;
  private NoEventDataBinding(@NonNull LinearLayout rootView, @NonNull TextView noEventText) {
    this.rootView = rootView;
    this.noEventText = noEventText;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static NoEventDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoEventDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind always gets the layout's root; attaching to parent is a separate
    // step.
    View root = inflater.inflate(R.layout.layout_no_event_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoEventDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_event_text;
      TextView noEventText = ViewBindings.findChildViewById(rootView, id);
      if (noEventText == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after the lookup succeeds, so a missing TextView is
      // reported before any ClassCastException from a root of another type.
      return new NoEventDataBinding((LinearLayout) rootView, noEventText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
