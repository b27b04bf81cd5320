/*
 * Binds layout last_toll: two TextViews under a LinearLayout root, reached through final fields.
 * Both inflate overloads end in bind, which looks up last_toll_name_tv and then last_toll_time_tv.
 * If either is absent, bind throws a NullPointerException with the resource name of the first one
 * missing.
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
 * View binding for the last toll transaction row.
 */
public final class LastTollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lastTollNameTv;

  @NonNull
  public final TextView lastTollTimeTv;

  /**
   * Only stores the references; bind has already rejected nulls.
   */
  private LastTollBinding(@NonNull LinearLayout rootView, @NonNull TextView lastTollNameTv, @NonNull TextView lastTollTimeTv) {
    this.rootView = rootView;
    this.lastTollNameTv = lastTollNameTv;
    this.lastTollTimeTv = lastTollTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastTollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LastTollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the layout parameters from the XML be built for
    // that parent, while the flag alone decides whether the root is added.
    View root = inflater.inflate(R.layout.last_toll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastTollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.last_toll_name_tv;
      TextView lastTollNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lastTollNameTv == null) {
        break missingId;
      }

      id = R.id.last_toll_time_tv;
      TextView lastTollTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (lastTollTimeTv == null) {
        break missingId;
      }

      return new LastTollBinding((LinearLayout) rootView, lastTollNameTv, lastTollTimeTv);
    }
    // For example, if only last_toll_time_tv is absent, the first lookup passes and id still holds
    // last_toll_time_tv, which is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
