/*
 * Wraps an inflated layout_fuel_summary view and exposes its LinearLayout root. No child views are
 * looked up, so binding only checks the root and casts it. Both inflate overloads end in bind, and
 * the fuel statistics data binding also calls bind on the included summary view.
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
 * View binding for the summary block of the fuel statistics screen.
 */
public final class FuelSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FuelSummaryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so a non-null parent only supplies layout params.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_fuel_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelSummaryBinding bind(@NonNull View rootView) {
    // This null check is the only validation. A root that is not a LinearLayout fails the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FuelSummaryBinding((LinearLayout) rootView);
  }
}
