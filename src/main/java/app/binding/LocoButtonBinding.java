/*
 * Wraps a layout whose root view is itself a LocoButton; bind checks that the view is not null,
 * casts it and exposes it as root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixlevio.common.widget.LocoButton;

import java.util.Objects;

public final class LocoButtonBinding {
  @NonNull
  public final LocoButton root;

  private LocoButtonBinding(@NonNull LocoButton rootView, @NonNull LocoButton root) {
    this.root = root;
  }

  @NonNull
  public static LocoButtonBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // A root of any other type throws ClassCastException.
    LocoButton view = (LocoButton) rootView;
    return new LocoButtonBinding((LocoButton) rootView, view);
  }
}
