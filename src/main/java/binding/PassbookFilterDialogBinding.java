/*
 * Binds the passbook_filter_dialog layout: a title, a close image, two RecyclerViews and an
 * included footer whose buttons come as a nested DialogFooterBinding. Both inflate overloads end
 * in bind. bind looks the children up in order (vehicle_title, close_button, filter_recycler,
 * selected_recycler, footer) and builds the binding only when all five are present. Otherwise it
 * throws NullPointerException for the first one absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of passbook_filter_dialog: the vehicle choice, the close button, the category and option lists
 * and the reset/apply footer of the bank-wallet passbook's filter sheet.
 */
public final class PassbookFilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView vehicleTitle;
  public final ImageView closeButton;
  public final RecyclerView filterRecycler;
  public final RecyclerView selectedRecycler;
  /**
   * The footer's buttons are reached as footer.leftButton and footer.rightButton.
   */
  public final DialogFooterBinding footer;

  private PassbookFilterDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleTitle,
      @NonNull ImageView closeButton, @NonNull RecyclerView filterRecycler, @NonNull RecyclerView selectedRecycler,
      @NonNull DialogFooterBinding footer) {
    this.rootView = rootView;
    this.vehicleTitle = vehicleTitle;
    this.closeButton = closeButton;
    this.filterRecycler = filterRecycler;
    this.selectedRecycler = selectedRecycler;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassbookFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassbookFilterDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passbook_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookFilterDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.vehicle_title;
      TextView vehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTitle == null) {
        break missingId;
      }
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.filter_recycler;
      RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycler == null) {
        break missingId;
      }
      id = R.id.selected_recycler;
      RecyclerView selectedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecycler == null) {
        break missingId;
      }
      id = R.id.footer;
      // The footer is found as a plain View, the root of the included layout; its buttons are then
      // searched for inside that root, not under rootView.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // A button missing inside the footer throws from DialogFooterBinding.bind with that button's
      // id, so the message below never names a footer button.
      DialogFooterBinding binding_footer = DialogFooterBinding.bind(footer);
      return new PassbookFilterDialogBinding((LinearLayout) rootView, vehicleTitle, closeButton, filterRecycler,
          selectedRecycler, binding_footer);
    }
    // id still holds the last id tried; with filter_recycler absent, for example, the message
    // carries the resource name of R.id.filter_recycler.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
