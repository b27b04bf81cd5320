/*
 * Binds dialog_country_code as a ViewBinding whose LinearLayout root holds a close ImageView and a
 * RecyclerView. bind looks up the close icon, then the list, and builds the binding only when both
 * exist; otherwise it throws naming the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the country code picker: its close button and the list of countries.
 */
public final class DialogCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Nothing in this class configures the list, so any adapter or item handling comes from the
   * caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private DialogCountryCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryCodeBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, the error names close_button, the first lookup.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root other than LinearLayout fails at this cast with ClassCastException rather than the
      // missing-view message.
      return new DialogCountryCodeBinding((LinearLayout) rootView, closeButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
