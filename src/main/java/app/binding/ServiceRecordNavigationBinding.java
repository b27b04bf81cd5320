/*
 * Wraps the service_record_navigation layout without resolving any children: bind only casts the
 * root, so getRoot is the sole handle it gives and any lookup of a child is left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixlevio.R;

/**
 * View binding for the service-record host: just the navigation host.
 */
public final class ServiceRecordNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ServiceRecordNavigationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceRecordNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRecordNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation and only on request, so the binding always holds the
    // inflated root.
    View root = inflater.inflate(R.layout.service_record_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRecordNavigationBinding bind(@NonNull View rootView) {
    // No ids are checked, so this never throws the missing-view exception; it throws
    // ClassCastException if the root is not a LinearLayout.
    return new ServiceRecordNavigationBinding((LinearLayout) rootView);
  }
}
