/*
 * Wraps the item_alert_detail layout, whose root view is itself a RecyclerView, so list and the
 * root are one object. inflate builds the view detached, adds it to parent only on request, and
 * hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;

import java.util.Objects;

public final class AlertDetailItemBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private AlertDetailItemBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the RecyclerView itself;
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.item_alert_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDetailItemBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The root is the list, so both constructor arguments get the same RecyclerView; a root of
    // another type fails here with ClassCastException.
    RecyclerView list = (RecyclerView) rootView;

    return new AlertDetailItemBinding((RecyclerView) rootView, list);
  }
}
