/*
 * Gives typed access to the views of the fragment_document_details layout, so callers reach them
 * without repeated lookups. inflate builds the view tree from that layout and passes its root to
 * bind. bind looks up each required child by id in a fixed order, then either returns a filled
 * binding or throws an exception naming the first id it could not find. The progress area is held
 * as a nested ProgressContainerBinding, built from the child found under progress_layout. Every
 * field is final and set once by the private constructor, so a binding stays tied to the tree it
 * was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the document form and viewer.
 */
public final class DocumentDetailsBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to LinearLayout, so the layout's root
   * must be a LinearLayout or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView entityHeadingView;

  @NonNull
  public final TextView entityValueView;

  @NonNull
  public final RecyclerView fieldsRecyclerView;

  @NonNull
  public final TextView attachmentsLabel;

  @NonNull
  public final TextView viewMoreButton;

  @NonNull
  public final Button saveButton;

  /**
   * Held as a nested binding rather than a raw view. It is built only after the progress_layout
   * child has been found.
   */
  @NonNull
  public final ProgressContainerBinding progressLayout;

  private DocumentDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView entityHeadingView, @NonNull TextView entityValueView, @NonNull RecyclerView fieldsRecyclerView, @NonNull TextView attachmentsLabel, @NonNull TextView viewMoreButton, @NonNull Button saveButton, @NonNull ProgressContainerBinding progressLayout) {
    this.rootView = rootView;
    this.entityHeadingView = entityHeadingView;
    this.entityValueView = entityValueView;
    this.fieldsRecyclerView = fieldsRecyclerView;
    this.attachmentsLabel = attachmentsLabel;
    this.viewMoreButton = viewMoreButton;
    this.saveButton = saveButton;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; attaching, when asked for, happens in the next
    // step. A given parent still supplies layout params for the root. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_document_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentDetailsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing. For example, if entity_value_view is absent, the heading lookup has already
    // succeeded and id is left as entity_value_view's id.
    int id;
    missingId: {
      id = R.id.entity_heading_view;
      TextView entityHeadingView = ViewBindings.findChildViewById(rootView, id);
      if (entityHeadingView == null) {
        break missingId;
      }

      id = R.id.entity_value_view;
      TextView entityValueView = ViewBindings.findChildViewById(rootView, id);
      if (entityValueView == null) {
        break missingId;
      }

      id = R.id.fields_recycler_view;
      RecyclerView fieldsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fieldsRecyclerView == null) {
        break missingId;
      }

      id = R.id.attachments_label;
      TextView attachmentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsLabel == null) {
        break missingId;
      }

      id = R.id.view_more_button;
      TextView viewMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // Looked up as a plain View, because the nested binding does its own typing in its bind.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      ProgressContainerBinding binding_progressLayout = ProgressContainerBinding.bind(progressLayoutView);

      return new DocumentDetailsBinding((LinearLayout) rootView, entityHeadingView, entityValueView, fieldsRecyclerView, attachmentsLabel, viewMoreButton, saveButton, binding_progressLayout);
    }
    // Reached only through a break. Turns the failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
