/*
 * Binds the dialog_footer layout's two buttons to typed fields, either after inflating the layout
 * or from a root that is already inflated; PassbookFilterDialogBinding reaches this class through
 * bind on its included footer. bind finds each button under the root by id and throws
 * NullPointerException naming the first one that is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of dialog_footer: a sheet's two footer buttons.
 */
public final class DialogFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final Button leftButton;
  public final Button rightButton;

  private DialogFooterBinding(@NonNull LinearLayout rootView, @NonNull Button leftButton, @NonNull Button rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFooterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root; the root is added to parent afterwards, and only when asked.
    View root = inflater.inflate(R.layout.dialog_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }
      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }
      // rootView must be the layout's LinearLayout root; a view of any other type fails this cast
      // with ClassCastException.
      return new DialogFooterBinding((LinearLayout) rootView, leftButton, rightButton);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
