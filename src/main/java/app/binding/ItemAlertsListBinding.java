/*
 * Binds item_alerts_list, a LinearLayout row holding the alert name TextView. The row root is
 * stored in two fields and returned by getRoot. Both inflate overloads end in bind, which finds
 * the one required child and throws a NullPointerException naming its id if it is absent.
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
 * Holds the views of item_alerts_list: one alert type row; the row itself is alertItemContainer.
 */
public final class ItemAlertsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final LinearLayout alertItemContainer;
  public final TextView alertNameTv;

  private ItemAlertsListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertItemContainer, @NonNull TextView alertNameTv) {
    this.rootView = rootView;
    this.alertItemContainer = alertItemContainer;
    this.alertNameTv = alertNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertsListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alerts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertsListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      // The container is cast from the root rather than searched for, because findChildViewById
      // looks only below the root and would not find the root itself.
      LinearLayout alertItemContainer = (LinearLayout) rootView;
      id = R.id.alert_name_tv;
      TextView alertNameTv = ViewBindings.findChildViewById(rootView, id);
      if (alertNameTv == null) {
        break missingId;
      }
      // rootView and alertItemContainer refer to the same view, so changes through either field
      // affect the whole row.
      return new ItemAlertsListBinding((LinearLayout) rootView, alertItemContainer, alertNameTv);
    }
    // This is reached only when alert_name_tv is missing. Its numeric id is converted to the
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
