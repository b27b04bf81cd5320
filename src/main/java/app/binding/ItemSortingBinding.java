/*
 * Gives typed access to the single text view of an item_sorting row. inflate produces the row and
 * passes it to bind, which either throws naming sort_option_text or wraps that view with the root.
 * It does not implement ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for one option of the sort dialog.
 */
public final class ItemSortingBinding {
  /**
   * Must be a LinearLayout, because bind casts the root it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sortOptionText;

  private ItemSortingBinding(@NonNull LinearLayout rootView, @NonNull TextView sortOptionText) {
    this.rootView = rootView;
    this.sortOptionText = sortOptionText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached row; no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortingBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id equal to sort_option_text.
    missingId: {
      id = R.id.sort_option_text;
      TextView sortOptionText = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionText == null) {
        break missingId;
      }

      return new ItemSortingBinding((LinearLayout) rootView, sortOptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
