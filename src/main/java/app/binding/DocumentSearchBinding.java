/*
 * Gives typed access to the entity search screen's views, so the owner can reach the query field,
 * the loader and the result list without repeated lookups. inflate produces the tree from
 * fragment_document_search and hands the root to bind. bind resolves the six required children in
 * order, stops at the first one that is absent, and throws with its resource name. A successful
 * bind stores each view once in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the entity search of the documents flow.
 */
public final class DocumentSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * This is the AppCompat SearchView, not the framework one. If the layout declares a different
   * class under search_view, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Held apart from addNewEntityText, so the row and its label can each be reached on their own.
   */
  @NonNull
  public final LinearLayout addNewEntityContainer;

  @NonNull
  public final TextView addNewEntityText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView recyclerView;

  private DocumentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull SearchView searchView, @NonNull LinearLayout addNewEntityContainer, @NonNull TextView addNewEntityText, @NonNull ProgressBar loader, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.searchView = searchView;
    this.addNewEntityContainer = addNewEntityContainer;
    this.addNewEntityText = addNewEntityText;
    this.loader = loader;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_document_search, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The inflater call above always passes
      // false, so attaching happens only here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentSearchBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress for the error after the labelled block. With six lookups, a
    // missing loader reports loader, even though header_text through add_new_entity_text all
    // resolved.
    int id;
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.add_new_entity_container;
      LinearLayout addNewEntityContainer = ViewBindings.findChildViewById(rootView, id);
      if (addNewEntityContainer == null) {
        break missingId;
      }

      id = R.id.add_new_entity_text;
      TextView addNewEntityText = ViewBindings.findChildViewById(rootView, id);
      if (addNewEntityText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed. The cast needs a LinearLayout root.
      return new DocumentSearchBinding((LinearLayout) rootView, headerText, searchView, addNewEntityContainer, addNewEntityText, loader, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
