/*
 * Binds layout_marker_info_window, a LinearLayout with three required TextViews, so code filling
 * the info window can set the title, subtitle and description through fields. The inflate
 * overloads create the view and call bind. bind searches the three ids in field order and throws a
 * NullPointerException naming the first absent one. Otherwise it returns a binding with every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the map marker info window: title, subtitle and description.
 */
public final class InfoWindowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView descriptionTv;

  private InfoWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView subtitleTv, @NonNull TextView descriptionTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
    this.descriptionTv = descriptionTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false and added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWindowBinding bind(@NonNull View rootView) {
    // id is updated before each search. If subtitle_tv is missing, for example, the break leaves
    // id on subtitle_tv and the message names it.
    int id;
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // texts were found.
      return new InfoWindowBinding((LinearLayout) rootView, titleTv, subtitleTv, descriptionTv);
    }
    // This is reached only by a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
