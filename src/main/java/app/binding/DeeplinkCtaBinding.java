/*
 * Binds layout_deeplink_cta, whose root is a single LocoButton returned by getRoot. Both inflate
 * overloads end in bind, which casts the root; the one-argument form inflates with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

import java.util.Objects;

public final class DeeplinkCtaBinding {
  @NonNull
  private final LocoButton rootView;

  private DeeplinkCtaBinding(@NonNull LocoButton rootView, @NonNull LocoButton button) {
    this.rootView = rootView;
  }

  @NonNull
  public LocoButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DeeplinkCtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkCtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards only when attachToParent is set, so bind always
    // receives the button itself.
    View root = inflater.inflate(R.layout.layout_deeplink_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkCtaBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a LocoButton fails here with ClassCastException.
    LocoButton button = (LocoButton) rootView;

    return new DeeplinkCtaBinding((LocoButton) rootView, button);
  }
}
