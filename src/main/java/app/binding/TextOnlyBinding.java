/*
 * Wraps a layout whose root is itself an AppCompatTextView and exposes that root as
 * vehicleNumberTv, with no child lookups.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class TextOnlyBinding {
  @NonNull
  public final AppCompatTextView vehicleNumberTv;

  private TextOnlyBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.vehicleNumberTv = textView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView", and a root of another class fails at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new TextOnlyBinding((AppCompatTextView) rootView, textView);
  }
}
