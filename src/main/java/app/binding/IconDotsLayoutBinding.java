/*
 * Binds layout_vehicle_icon_carousel by finding its icon RecyclerView and its dots LinearLayout
 * under a LinearLayout root. Both inflate overloads end in bind. bind looks the two views up in
 * that order and throws for the first one missing, so callers get both references or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the vehicle icon carousel: the icons and their page dots.
 */
public final class IconDotsLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconsRecyclerView;

  @NonNull
  public final LinearLayout dotsLayout;

  private IconDotsLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView iconsRecyclerView, @NonNull LinearLayout dotsLayout) {
    this.rootView = rootView;
    this.iconsRecyclerView = iconsRecyclerView;
    this.dotsLayout = dotsLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconDotsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconDotsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached, then added when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_vehicle_icon_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconDotsLayoutBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so the exception below names whichever of the two views
    // was missing first.
    int id;
    missingId: {
      id = R.id.icons_recycler_view;
      RecyclerView iconsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (iconsRecyclerView == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new IconDotsLayoutBinding((LinearLayout) rootView, iconsRecyclerView, dotsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
