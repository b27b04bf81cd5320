/*
 * Inflates and binds fragment_document_list, a ConstraintLayout screen with a search view, a sort
 * button, a RecyclerView, a loader LinearLayout and two included layouts wrapped in their own
 * bindings. inflate always inflates detached, adds the view to parent on request, then calls bind.
 * bind looks up each required child in turn and throws a NullPointerException naming the first one
 * it cannot find. The finished binding holds the root and six child references for callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sragconnect1.R;

public final class DocumentListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionWidgetBinding actionWidget;

  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final EmptyDocumentBinding noDocument;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView serviceReminderList;

  @NonNull
  public final ImageView sortButton;

  private DocumentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionWidgetBinding actionWidget, @NonNull LinearLayout loaderLayout,
      @NonNull EmptyDocumentBinding noDocument, @NonNull SearchView searchView,
      @NonNull RecyclerView serviceReminderList, @NonNull ImageView sortButton) {
    this.rootView = rootView;
    this.actionWidget = actionWidget;
    this.loaderLayout = loaderLayout;
    this.noDocument = noDocument;
    this.searchView = searchView;
    this.serviceReminderList = serviceReminderList;
    this.sortButton = sortButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.ixlevio.R. The first two ids come from com.sragconnect1.R and the
    // rest from com.ixlevio.R.
    View root = inflater.inflate(com.ixlevio.R.layout.fragment_document_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_widget;
      View actionWidget = ViewBindings.findChildViewById(rootView, id);
      if (actionWidget == null) {
        break missingId;
      }
      // The included action widget is wrapped right after its lookup, so a failure inside
      // ActionWidgetBinding.bind surfaces before any later view is checked.
      ActionWidgetBinding actionWidget_ = ActionWidgetBinding.bind(actionWidget);

      id = R.id.ll_loader;
      LinearLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.no_document_ll;
      View noDocument = ViewBindings.findChildViewById(rootView, id);
      if (noDocument == null) {
        break missingId;
      }
      // The empty-document include is wrapped the same way and exposed as noDocument.
      EmptyDocumentBinding noDocument_ = EmptyDocumentBinding.bind(noDocument);

      id = com.ixlevio.R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.service_reminder_rv;
      // The cast to RecyclerView happens at this assignment, so a view of another type under this
      // id throws ClassCastException here.
      RecyclerView serviceReminderList = ViewBindings.findChildViewById(rootView, id);
      if (serviceReminderList == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.sort_button_iv;
      ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found.
      return new DocumentListBinding((ConstraintLayout) rootView, actionWidget_, loaderLayout,
          noDocument_, searchView, serviceReminderList, sortButton);
    }
    // Reached only by a break, with id naming the first missing child from either R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
