/*
 * Holds the views of the dialog_sorting layout: a CoordinatorLayout root with a divider, a
 * RecyclerView and an AppCompatTextView title. bind looks the three children up in order and
 * builds the holder only when each one is found, otherwise it throws naming the first id that was
 * absent. inflate inflates the layout detached, adds it to the parent if asked, and passes it to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class DialogSortingBinding {
  private final CoordinatorLayout rootView;

  public final View divider;

  public final RecyclerView recyclerView;

  public final AppCompatTextView title;

  private DialogSortingBinding(CoordinatorLayout rootView, View divider, RecyclerView recyclerView,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static DialogSortingBinding bind(View rootView) {
    // id always holds the id last tried, so when a lookup fails and the labeled block is left, the
    // message names that view; for example a null recyclerView leaves id at recycler_view's id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // recycler_view comes from com.sragconnect1.R and title comes from coil.svg.R, not the
      // com.ixlevio.R imported above.
      id = com.sragconnect1.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = coil.svg.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSortingBinding((CoordinatorLayout) rootView, divider, recyclerView, title);
    }
    // getResourceName turns the int id into its full package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root of this layout must be a CoordinatorLayout, since bind casts it.
    View root = inflater.inflate(R.layout.dialog_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
