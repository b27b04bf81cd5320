/*
 * Binds a row layout of two text views. bind requires both heading and value_text_view to exist
 * under the root and exposes heading as a field. There is no inflate or getRoot here, so callers
 * bind a view they have already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sragconnect1.R;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class KeyValueBinding {
  public final TextView heading;

  private KeyValueBinding(LinearLayout rootView, TextView heading,
      TextView valueTextView) {
    this.heading = heading;
  }

  public static KeyValueBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new KeyValueBinding((LinearLayout) rootView, heading, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
