/*
 * Binds layout_chip_group, a CollapsibleChipGroup and its view-all text under a LinearLayout root.
 * inflate builds the views, and bind resolves both children, reporting the first missing id by
 * resource name.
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
import com.ixlevio.common.widget.CollapsibleChipGroup;
import com.ixlevio.R;

/**
 * View binding for a chip group with its "view all" toggle.
 */
public final class ChipGroupLayout implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsibleChipGroup chipGroup;

  @NonNull
  public final TextView viewAllTv;

  /**
   * Private; bind calls it only once both children were found, so neither field is null.
   */
  private ChipGroupLayout(@NonNull LinearLayout rootView, @NonNull CollapsibleChipGroup chipGroup, @NonNull TextView viewAllTv) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.viewAllTv = viewAllTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipGroupLayout inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipGroupLayout inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done by addView and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_chip_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipGroupLayout bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing child. With only
    // view_all_tv absent, the error names view_all_tv.
    int id;
    missingId: {
      id = R.id.chip_group;
      CollapsibleChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      TextView viewAllTv = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTv == null) {
        break missingId;
      }

      // The cast runs last, so a root of another type throws ClassCastException after both
      // lookups.
      return new ChipGroupLayout((LinearLayout) rootView, chipGroup, viewAllTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
