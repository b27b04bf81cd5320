/*
 * Binds fragment_add_document_sheet, exposing its RecyclerView and FloatingActionButton under a
 * LinearLayout root. bind resolves recycler_view then fab and builds the binding only when both
 * exist; otherwise it throws with the absent id's resource name.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlevio.R;

/**
 * Binding for the add-document category sheet: the tile grid and the floating button.
 */
public final class AddDocumentSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fab;

  private AddDocumentSheetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.fab = fab;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddDocumentSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDocumentSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false during inflation; the addView below is the only attach path and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_document_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDocumentSheetBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so with both views absent the message names recycler_view,
    // which is checked first.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new AddDocumentSheetBinding((LinearLayout) rootView, recyclerView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
