/*
 * Binds a performance list item whose root is a LocoConstraintLayout. inflate creates the item
 * unattached, optionally adds it to the parent, and calls bind. bind finds the recycler, title,
 * unit and view-more views in that order. A missing view stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoConstraintLayout;

public final class PerformanceListBinding {
  @NonNull
  private final LocoConstraintLayout rootView;

  @NonNull
  public final RecyclerView dataRecycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unit;

  @NonNull
  public final LocoBrandColorTextView viewMoreLayout;

  private PerformanceListBinding(@NonNull LocoConstraintLayout rootView,
      @NonNull RecyclerView dataRecycler, @NonNull TextView title, @NonNull TextView unit,
      @NonNull LocoBrandColorTextView viewMoreLayout) {
    this.rootView = rootView;
    this.dataRecycler = dataRecycler;
    this.title = title;
    this.unit = unit;
    this.viewMoreLayout = viewMoreLayout;
  }

  @NonNull
  public LocoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerformanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerformanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as this item's root, which bind casts, rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_performace_list, parent, false);
    if (attachToParent) {
      // A caller that passes attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerformanceListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.data_recycler;
      RecyclerView dataRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dataRecycler == null) {
        break missingId;
      }

      // title is the only id here taken from coil.svg.R instead of the imported com.ixlevio.R. The
      // lookup still searches this item's children for that id value.
      id = coil.svg.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Typed as LocoBrandColorTextView, so a view with this id of another class throws
      // ClassCastException at the assignment.
      id = R.id.view_more_layout;
      LocoBrandColorTextView viewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreLayout == null) {
        break missingId;
      }

      // A root that is not a LocoConstraintLayout throws ClassCastException here, after all four
      // lookups have succeeded.
      return new PerformanceListBinding((LocoConstraintLayout) rootView, dataRecycler, title, unit,
          viewMoreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
