/*
 * Abstract data-binding base for the bottom bar layout that exposes its call-to-action button and
 * text. bind obtains the concrete binding for R.layout.bottom_bar through the data-binding
 * library.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;

public abstract class BottomBarBinding extends ViewDataBinding {

  public final LocoButton ctaButton;

  public final LocoBrandColorTextView ctaText;

  protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, LocoBrandColorTextView ctaText, LocoButton ctaButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaText = ctaText;
    this.ctaButton = ctaButton;
  }

  public static BottomBarBinding bind(View view) {
    // Uses the library's default binding component, which is null unless one was set.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomBarBinding bindWithComponent(View view, Object component) {
    // The layout ID selects which binding class the library creates, and the result is cast to
    // this base type.
    return (BottomBarBinding)ViewDataBinding.bind(component, view, R.layout.bottom_bar);
  }
}
