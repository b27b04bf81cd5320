/*
 * Binds the title and the RecyclerView of fragment_fleet_type under a LinearLayout root. inflate
 * builds the tree unattached, adds it to the parent on request and passes it to bind. bind looks
 * up title first and then recycler_view, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for fragment_fleet_type: the grid of vehicle types.
 */
public final class FragmentFleetTypeBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final RecyclerView recyclerView;

  private FragmentFleetTypeBinding(final LinearLayout rootView, final TextView title, final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentFleetTypeBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFleetTypeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Passing false to inflate keeps the returned view as the layout root, so bind sees the layout
    // itself.
    final View root = inflater.inflate(R.layout.fragment_fleet_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentFleetTypeBinding.bind(root);
  }

  public static FragmentFleetTypeBinding bind(final View rootView) {
    int id;
    // If both views are missing, the exception names title, because it is checked first.
    missingId: {
      id = R.id.title;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is of
      // another type.
      return new FragmentFleetTypeBinding((LinearLayout) rootView, title, recyclerView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
