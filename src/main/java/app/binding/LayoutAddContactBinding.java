/*
 * Binds layout_add_contact to its single TextView, addContactBtn, beneath a FrameLayout root.
 * inflate hands the inflated root to bind. bind either returns a binding holding both views or
 * throws a NullPointerException naming add_contact_btn.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of layout_add_contact: the Add link beside a contact input.
 */
public final class LayoutAddContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only from a lookup already checked for null, so it is never null, although the field
   * itself carries no annotation.
   */
  public final TextView addContactBtn;

  private LayoutAddContactBinding(@NonNull FrameLayout rootView, @NonNull TextView addContactBtn) {
    this.rootView = rootView;
    this.addContactBtn = addContactBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddContactBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddContactBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.add_contact_btn;
      TextView addContactBtn = ViewBindings.findChildViewById(rootView, id);
      if (addContactBtn == null) {
        break missingId;
      }
      // The cast of the root to FrameLayout throws ClassCastException for any other root type.
      return new LayoutAddContactBinding((FrameLayout) rootView, addContactBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
