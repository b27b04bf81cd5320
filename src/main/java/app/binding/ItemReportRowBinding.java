/*
 * Holds the title and value text views of one item_report_row. The one-argument inflate delegates
 * to the three-argument one, which inflates the row, optionally adds it to the parent and calls
 * bind. bind can also be used on its own with a view that is already inflated. It checks both ids
 * in order and returns the holder only when both views exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for one row of a vehicle report list (item_report_row): when, and what was measured.
 */
public final class ItemReportRowBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind's cast makes that the required root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rowTitle;

  @NonNull
  public final TextView rowValue;

  private ItemReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView rowTitle, @NonNull TextView rowValue) {
    this.rootView = rootView;
    this.rowTitle = rowTitle;
    this.rowValue = rowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_report_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With rowTitle present and rowValue absent, the walk breaks at row_value and that id is
      // reported.
      id = R.id.row_title;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.row_value;
      TextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      // Both views are confirmed non-null here, so the holder never carries a null field.
      return new ItemReportRowBinding((LinearLayout) rootView, rowTitle, rowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
