/*
 * Binds one search result row under a LinearLayout root: a selection CheckBox, a title, a subtitle
 * and a clear label of a custom TextView type. Both inflate overloads funnel into bind. bind
 * resolves the four children in order and either returns a holder with every field set or throws,
 * naming the first absent id. The class does not implement ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

/**
 * Binding for one entity row of the document search.
 */
public final class ItemDocumentSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The CheckBox is only held, with no listener installed here. Its checked state is whatever the
   * layout or the caller sets.
   */
  @NonNull
  public final CheckBox selectCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LocoBrandColorTextView clearText;

  private ItemDocumentSearchBinding(@NonNull LinearLayout rootView, @NonNull CheckBox selectCheckBox, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LocoBrandColorTextView clearText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.clearText = clearText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params come from defaults until the row is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.select_check_box;
      CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The lookup is generic and the cast happens at this assignment. A plain TextView under
      // clear_text would therefore fail with ClassCastException here rather than return null.
      id = R.id.clear_text;
      LocoBrandColorTextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      return new ItemDocumentSearchBinding((LinearLayout) rootView, selectCheckBox, titleText, subtitleText, clearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
