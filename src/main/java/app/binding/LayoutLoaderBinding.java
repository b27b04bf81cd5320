/*
 * Binds layout_loader, whose FrameLayout root must contain a LinearLayout with id loader_layout.
 * inflate creates the tree and passes it to bind, which either returns a binding holding both
 * views or throws a NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for a full-screen loader block.
 */
public final class LayoutLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loaderLayout;

  private LayoutLoaderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loaderLayout) {
    this.rootView = rootView;
    this.loaderLayout = loaderLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoaderBinding bind(@NonNull View rootView) {
    // Only one id is checked, so a break always reports loader_layout.
    int id;
    missingId: {
      id = R.id.loader_layout;
      LinearLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      // The root is cast only after the single lookup succeeds; a root of another type throws
      // ClassCastException.
      return new LayoutLoaderBinding((FrameLayout) rootView, loaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
