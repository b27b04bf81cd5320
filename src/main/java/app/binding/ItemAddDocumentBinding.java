/*
 * Wraps item_add_document, whose only bound view is its LinearLayout root. bind does no child
 * lookup and just casts the root. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ixlevio.R;

/**
 * Binding for the "add document" row of the per-template list; the row has no child the code reads.
 */
public final class ItemAddDocumentBinding {
  @NonNull
  private final LinearLayout rootView;


  private ItemAddDocumentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach false and added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDocumentBinding bind(@NonNull View rootView) {
    // With no child lookup, the only check is this cast, which throws ClassCastException for a
    // root that is not a LinearLayout.
    return new ItemAddDocumentBinding((LinearLayout) rootView);
  }
}
