/*
 * Binds the fragment_template_documents_list layout: heading and value text views above a
 * RecyclerView, plus an included progress container wrapped in a nested ProgressContainerBinding.
 * The class does not implement ViewBinding, so getRoot is an ordinary method. inflate and bind
 * follow the same path as the other bindings: each child id is looked up in order, and the first
 * missing one raises a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the documents of one type of an entity.
 */
public final class TemplateDocumentsListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView entityHeadingText;

  @NonNull
  public final TextView entityValueText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding for the included progress view. Its own children are checked when it is built
   * in bind.
   */
  @NonNull
  public final ProgressContainerBinding progressLayout;

  private TemplateDocumentsListBinding(@NonNull LinearLayout rootView, @NonNull TextView entityHeadingText, @NonNull TextView entityValueText, @NonNull RecyclerView recyclerView, @NonNull ProgressContainerBinding progressLayout) {
    this.rootView = rootView;
    this.entityHeadingText = entityHeadingText;
    this.entityValueText = entityValueText;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateDocumentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDocumentsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_template_documents_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDocumentsListBinding bind(@NonNull View rootView) {
    int id;
    // The order is heading, value, list, progress. If entity_value_text and recycler_view are both
    // absent, only entity_value_text is reported.
    missingId: {
      id = R.id.entity_heading_text;
      TextView entityHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (entityHeadingText == null) {
        break missingId;
      }

      id = R.id.entity_value_text;
      TextView entityValueText = ViewBindings.findChildViewById(rootView, id);
      if (entityValueText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // Built only after the included view is found, so ProgressContainerBinding's own checks run
      // last and may throw from there.
      ProgressContainerBinding binding_progressLayout = ProgressContainerBinding.bind(progressLayoutView);

      // Requires a LinearLayout root; otherwise this cast throws a ClassCastException.
      return new TemplateDocumentsListBinding((LinearLayout) rootView, entityHeadingText, entityValueText, recyclerView, binding_progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
