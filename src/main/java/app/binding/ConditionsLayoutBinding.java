/*
 * Wraps layout_conditions as a LinearLayout root with no child references. inflate creates it, and
 * bind only checks and casts the root.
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
 * View binding for a reminder's conditions block.
 */
public final class ConditionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ConditionsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.layout_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionsLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ids are looked up, so the only failures are a null root above or a root that is not a
    // LinearLayout here.
    return new ConditionsLayoutBinding((LinearLayout) rootView);
  }
}
