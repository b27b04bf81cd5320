/*
 * Binds layout_search_panel. inflate builds the panel, and bind resolves six required views in a
 * fixed order: a message, a hint group with its text, and an empty-state group with its text and
 * message. The binding is returned only when all six are found; otherwise the first one missing is
 * named in the exception.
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
 * View binding for the search panel of the nearest-asset locator: its message, hint and empty state.
 */
public final class SearchPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyMessage;

  private SearchPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull LinearLayout hintLayout, @NonNull TextView hintText, @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText, @NonNull TextView emptyMessage) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.hintLayout = hintLayout;
    this.hintText = hintText;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.emptyMessage = emptyMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent true
    // adds the panel here and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before each lookup, so a break leaves it on the failing view. If
    // empty_layout is missing, the first three were found and the message names empty_layout.
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.hint_layout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      // hint_text is searched from the root, not from hintLayout, so it is found wherever it sits
      // below the root.
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; hintLayout and emptyLayout are separate
      // LinearLayouts found below it.
      return new SearchPanelBinding((LinearLayout) rootView, messageText, hintLayout, hintText, emptyLayout, emptyText, emptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
