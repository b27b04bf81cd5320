/*
 * Binds an item_option_group view: a title text view and a LinearLayout container for option
 * views. inflate creates the views and passes the root straight to bind. bind resolves both
 * children by id and returns a holder that exposes its root as a LinearLayout through ViewBinding.
 * The two public fields carry no @NonNull annotation, yet the private constructor is reached only
 * after both lookups succeed, so neither is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Holds the views of item_option_group: a titled group of option fields of a subscription form.
 */
public final class ItemOptionGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final TextView groupTitle;
  /**
   * Looked up as a LinearLayout, so a different widget class under options_container fails with
   * ClassCastException during bind rather than with the missing-view message.
   */
  public final LinearLayout optionsContainer;

  private ItemOptionGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTitle, @NonNull LinearLayout optionsContainer) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.optionsContainer = optionsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionGroupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_option_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionGroupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }
      // Searched only after group_title was found, so a layout with a title but no container
      // reports options_container.
      id = R.id.options_container;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }
      return new ItemOptionGroupBinding((LinearLayout) rootView, groupTitle, optionsContainer);
    }
    // id still holds the lookup that failed; getResourceName turns it into the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
