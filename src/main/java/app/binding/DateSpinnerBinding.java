/*
 * Binds a CardView-rooted date picker layout that must contain one spinner. inflate builds the
 * tree unattached and optionally adds it to a parent. bind then finds the spinner by id or throws
 * a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class DateSpinnerBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatSpinner dateSpinner;

  private DateSpinnerBinding(@NonNull CardView rootView, @NonNull AppCompatSpinner dateSpinner) {
    this.rootView = rootView;
    this.dateSpinner = dateSpinner;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent is required here and there is no one-argument overload. The layout is inflated
   * unattached, so the returned view is the card itself.
   */
  @NonNull
  public static DateSpinnerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.date_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_spinner;
      AppCompatSpinner dateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (dateSpinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a CardView.
      return new DateSpinnerBinding((CardView) rootView, dateSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
