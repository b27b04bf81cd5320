/*
 * Wraps the views of a confirmation dialog layout. inflate creates the layout and always passes it
 * to bind, which resolves the title, message, confirm and cancel views by id and checks that each
 * one exists. Callers then get typed references to those views plus the root. If the layout lacks
 * any of the four ids, the failure happens in bind rather than later when a view is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.sragconnect1.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class BlockUnblockConfirmationBinding {
  private final RelativeLayout rootView;

  public final LocoBrandColorTextView cancelButton;

  public final LocoBrandColorTextView confirmButton;

  public final TextView messageText;

  public final TextView titleText;

  private BlockUnblockConfirmationBinding(RelativeLayout rootView,
      LocoBrandColorTextView cancelButton,
      LocoBrandColorTextView confirmButton,
      TextView messageText,
      TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached anywhere; the caller must add getRoot() to a hierarchy itself.
   */
  public static BlockUnblockConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockUnblockConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params suited
    // to that parent, and attachment is done explicitly below. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(com.ixlevio.R.layout.dialog_block_unblock_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockUnblockConfirmationBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      LocoBrandColorTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      LocoBrandColorTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // tv_message comes from com.ixlevio.R while the other ids here come from com.sragconnect1.R.
      // getResourceName reports whichever id is missing.
      id = com.ixlevio.R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout; reaching
      // this line means none of the four fields is null.
      return new BlockUnblockConfirmationBinding((RelativeLayout) rootView, cancelButton,
          confirmButton, messageText, titleText);
    }
    // Runs only after a break; getResourceName turns the numeric id into a readable resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
