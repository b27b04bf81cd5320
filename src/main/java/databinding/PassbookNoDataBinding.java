/*
 * Binds the passbook_no_data layout, whose single required child is the description line under a
 * LinearLayout root. inflate always goes through bind, and bind throws a NullPointerException
 * naming the id when that child is absent. PassbookBinding uses bind on its included empty-state
 * view.
 */
package databinding;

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
 * Holds the views of passbook_no_data: the vehicle passbook's empty state and its description line.
 */
public final class PassbookNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView passbookNoDataDescriptionLineTv;

  private PassbookNoDataBinding(@NonNull LinearLayout rootView, @NonNull TextView passbookNoDataDescriptionLineTv) {
    this.rootView = rootView;
    this.passbookNoDataDescriptionLineTv = passbookNoDataDescriptionLineTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload; pass null with attachToParent false to get a detached view,
   * since true calls addView on parent.
   */
  @NonNull
  public static PassbookNoDataBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.passbook_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassbookNoDataBinding bind(@NonNull View rootView) {
    // With one child a single null check replaces the labelled block, but the message format is
    // the same as in the other bindings.
    int id = R.id.passbook_no_data_description_line_tv;
    TextView passbookNoDataDescriptionLineTv = ViewBindings.findChildViewById(rootView, id);
    if (passbookNoDataDescriptionLineTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PassbookNoDataBinding((LinearLayout) rootView, passbookNoDataDescriptionLineTv);
  }
}
