/*
 * Holds the three text views of a blocked-state dialog together with its root. Both inflate
 * overloads create the dialog layout and pass it to bind. bind finds the message, OK and title
 * views in that order and builds the holder, or throws a NullPointerException that names the first
 * ID it could not find. Callers reach the root through getRootView, as there is no getRoot
 * accessor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

/**
 * View binding for the blocked Taltazo dialog; the root must be a RelativeLayout that holds the
 * title, message and OK text.
 */
public final class TaltazoBlockedDialogBinding {
  private final RelativeLayout rootView;

  public final TextView messageText;

  public final LocoBrandColorTextView okText;

  public final TextView titleText;

  private TaltazoBlockedDialogBinding(RelativeLayout rootView, TextView messageText,
      LocoBrandColorTextView okText, TextView titleText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.okText = okText;
    this.titleText = titleText;
  }

  public RelativeLayout getRootView() {
    return rootView;
  }

  public static TaltazoBlockedDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TaltazoBlockedDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_taltazo_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TaltazoBlockedDialogBinding bind(View rootView) {
    // Breaks out at the first missing child so its ID can be reported.
    int id;
    missingId: {
      id = R.id.messageTv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.okTv;
      LocoBrandColorTextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a wrong root type with all children present
      // throws a ClassCastException, not a missing-ID error.
      return new TaltazoBlockedDialogBinding((RelativeLayout) rootView, messageText, okText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
