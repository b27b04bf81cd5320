/*
 * Binds fragment_language: a title, the language list, and two included layouts wrapped in their
 * own binding classes. bind fetches the title and the list directly. For each include, it finds
 * the container view by id and then builds the nested binding from it with
 * ProgressContainerBinding.bind and LayoutActionButtonBinding.bind. A missing top-level view
 * throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for fragment_language: the language list with its save button.
 */
public final class FragmentLanguageBinding {
  /**
   * The root is the LinearLayout cast in bind and returned by getRoot.
   */
  private final LinearLayout rootView;

  public final TextView titleText;

  public final RecyclerView languageRecyclerView;

  /**
   * This field is a nested binding for the progress include, not a plain view.
   */
  public final ProgressContainerBinding progressLayout;

  public final LayoutActionButtonBinding buttonLayout;

  private FragmentLanguageBinding(final LinearLayout rootView, final TextView titleText, final RecyclerView languageRecyclerView, final ProgressContainerBinding progressLayout, final LayoutActionButtonBinding buttonLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.languageRecyclerView = languageRecyclerView;
    this.progressLayout = progressLayout;
    this.buttonLayout = buttonLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentLanguageBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLanguageBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind casts.
    final View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLanguageBinding.bind(root);
  }

  public static FragmentLanguageBinding bind(final View rootView) {
    int id;
    // Checks run in order (title, list, progress include, button include) and stop at the first
    // absent view.
    missingId: {
      id = R.id.title_text;
      final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.language_recycler_view;
      final RecyclerView languageRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // The include's root is fetched as a plain View because its type belongs to the nested
      // layout.
      final View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      // The null check above runs before this call, so an absent include is reported here under
      // progress_layout.
      final ProgressContainerBinding progressLayout = ProgressContainerBinding.bind(progressLayoutView);

      id = R.id.button_layout;
      final View buttonLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutView == null) {
        break missingId;
      }
      // Built only after the progress include has been bound, so a missing progress_layout is
      // reported before button_layout is ever looked up.
      final LayoutActionButtonBinding buttonLayout = LayoutActionButtonBinding.bind(buttonLayoutView);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLanguageBinding((LinearLayout) rootView, titleText, languageRecyclerView, progressLayout, buttonLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
