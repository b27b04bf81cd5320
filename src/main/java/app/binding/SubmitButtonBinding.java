/*
 * Abstract data-binding base holding a CoordinatorLayout and a LocoButton. inflate creates the
 * tree and calls bind, which builds the concrete subclass with the default DataBindingComponent
 * and then checks that its button field was filled.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * Data-binding base for a form's submit button (layout submit_button); SingleButtonBinding is its
 * implementation.
 */
public abstract class SubmitButtonBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LocoButton button;

  protected SubmitButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, LocoButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.button = button;
  }

  @NonNull
  public static SubmitButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.submit_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an included submit_button layout through its implementation, so the include needs no
   * generated mapper.
   */
  @NonNull
  public static SubmitButtonBinding bind(@NonNull View view) {
    // getDefaultComponent returns whatever component was set through
    // DataBindingUtil.setDefaultComponent, which may be null.
    SubmitButtonBinding binding = new SingleButtonBinding(DataBindingUtil.getDefaultComponent(), view);
    // Only the button is checked, and a null button is reported under R.id.single_button;
    // coordinatorLayout is not checked.
    if (binding.button == null) {
      String missingId = view.getResources().getResourceName(R.id.single_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return binding;
  }
}
