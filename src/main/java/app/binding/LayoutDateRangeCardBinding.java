/*
 * Binds layout_date_range_card: four TextViews under a LinearLayout root, held in final fields.
 * inflate always ends in bind, which finds display_name_text, placeholder_text,
 * selected_title_text and selected_date_text in that order. The first one absent is named in a
 * NullPointerException, so a binding returned always holds all four. The fields carry no nullness
 * annotations, but they are set only from lookups already checked for null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of layout_date_range_card: the date range filter card of the alert filters sheet.
 */
public final class LayoutDateRangeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor sets these fields once, in the same order as the lookups in bind.
   */
  public final TextView displayNameText;
  public final TextView placeholderText;
  public final TextView selectedTitleText;
  public final TextView selectedDateText;

  private LayoutDateRangeCardBinding(@NonNull LinearLayout rootView, @NonNull TextView displayNameText, @NonNull TextView placeholderText, @NonNull TextView selectedTitleText, @NonNull TextView selectedDateText) {
    this.rootView = rootView;
    this.displayNameText = displayNameText;
    this.placeholderText = placeholderText;
    this.selectedTitleText = selectedTitleText;
    this.selectedDateText = selectedDateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDateRangeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDateRangeCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_date_range_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDateRangeCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.display_name_text;
      TextView displayNameText = ViewBindings.findChildViewById(rootView, id);
      if (displayNameText == null) {
        break missingId;
      }
      // Reached only if display_name_text was found; with only selected_date_text absent, three
      // lookups pass and the fourth leaves id at selected_date_text for the message.
      id = R.id.placeholder_text;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }
      id = R.id.selected_title_text;
      TextView selectedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (selectedTitleText == null) {
        break missingId;
      }
      id = R.id.selected_date_text;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }
      // The root is cast to LinearLayout after all four lookups; a different root type throws
      // ClassCastException here.
      return new LayoutDateRangeCardBinding((LinearLayout) rootView, displayNameText, placeholderText, selectedTitleText, selectedDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
