/*
 * Binds language_layout to two final fields, a LinearLayout and a TextView, found by id under the
 * root. inflate inflates the layout and defers to bind, which throws a NullPointerException naming
 * the first id it cannot find, so every binding returned holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the language selector on the login screen.
 */
public final class LanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout languageContainer;

  @NonNull
  public final TextView languageText;

  /**
   * Private; only bind creates an instance, and only after both lookups succeed.
   */
  private LanguageLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout languageContainer, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.languageContainer = languageContainer;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view returned is the layout root itself; attaching, when asked
    // for, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_container;
      LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException here.
      return new LanguageLayoutBinding((LinearLayout) rootView, languageContainer, languageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
