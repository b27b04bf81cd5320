/*
 * Gives typed access to the title and value text of an item_report_card view, whose root is a
 * CardView. The only entry points are the three-argument inflate and bind; there is no
 * one-argument inflate, so callers always pass a parent, which may be null, and an attach flag.
 * bind finds both text views, throws NullPointerException naming the first id it cannot find, and
 * otherwise wraps them together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

/**
 * View binding for a report card of the Movement tab (item_report_card): its title and figure.
 */
public final class ItemReportCardBinding implements ViewBinding {
  /**
   * getRoot returns this as a CardView, narrowing the View type declared by ViewBinding.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView reportCardTitle;

  @NonNull
  public final TextView reportCardValue;

  private ItemReportCardBinding(@NonNull CardView rootView, @NonNull TextView reportCardTitle,
      @NonNull TextView reportCardValue) {
    this.rootView = rootView;
    this.reportCardTitle = reportCardTitle;
    this.reportCardValue = reportCardValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below, not by the inflater; a null parent is allowed only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.item_report_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is searched before the value, so a card missing both reports report_card_title.
      id = R.id.report_card_title;
      TextView reportCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportCardTitle == null) {
        break missingId;
      }

      id = R.id.report_card_value;
      TextView reportCardValue = ViewBindings.findChildViewById(rootView, id);
      if (reportCardValue == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView, or bind throws
      // ClassCastException.
      return new ItemReportCardBinding((CardView) rootView, reportCardTitle, reportCardValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
