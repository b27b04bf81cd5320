package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of item_document_search: one row of a searchable (multi-)select list, the first row with a clear-selection link.
 */
public final class ItemDocumentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView clearText;
  public final CheckBox selectCheckBox;
  public final TextView titleText;
  public final TextView subtitleText;

  private ItemDocumentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView clearText, @NonNull CheckBox selectCheckBox, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.clearText = clearText;
    this.selectCheckBox = selectCheckBox;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_document_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.clear_text;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }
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
      return new ItemDocumentSearchBinding((LinearLayout) rootView, clearText, selectCheckBox, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
