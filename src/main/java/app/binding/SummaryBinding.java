/*
 * Abstract data-binding base for a summary row. Its protected constructor forwards the binding
 * component, root and local field count to ViewDataBinding and keeps the container and the
 * primary, secondary and status text views as public fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

  public final ConstraintLayout container;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView statusText;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView alertIcon, TextView primaryText, TextView secondaryText, TextView label,
      ConstraintLayout container, TextView value, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.container = container;
    this.statusText = statusText;
  }
}
