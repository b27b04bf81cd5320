/*
 * Binds a report screen layout with a tab strip, a non-swipeable pager, an autocomplete input, a
 * cancel icon, a card and a placeholder. inflate creates the layout and hands it to bind. bind
 * looks up each child id in a fixed order and throws, naming the first one it cannot find. The
 * resulting binding holds the views so callers do not repeat the lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoTabLayoutPrimaryIndicator;
import com.ixlevio.common.widget.NonSwipableViewPager;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class ReportBinding {
  private final FrameLayout rootView;

  public final AppCompatImageView cancelButton;

  public final CardView cardView;

  public final FrameLayout inputContainer;

  public final LocoAutoCompleteTextView inputTxt;

  public final LinearLayout placeholderLayout;

  public final LocoTabLayoutPrimaryIndicator reportTab;

  public final NonSwipableViewPager reportViewpager;

  private ReportBinding(FrameLayout rootView, AppCompatImageView cancelButton,
      CardView cardView, FrameLayout inputContainer,
      LocoAutoCompleteTextView inputText, LinearLayout placeholder,
      LocoTabLayoutPrimaryIndicator reportTab,
      NonSwipableViewPager reportViewpager) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cardView = cardView;
    this.inputContainer = inputContainer;
    this.inputTxt = inputText;
    this.placeholderLayout = placeholder;
    this.reportTab = reportTab;
    this.reportViewpager = reportViewpager;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where getRoot() goes.
   */
  public static ReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater produce layout params for it;
    // the explicit addView below does the attaching only when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // inputContainer is not looked up: it is the root view itself cast to FrameLayout. It cannot
      // be missing, and inputContainer and getRoot() refer to the same object.
      FrameLayout inputContainer = (FrameLayout) rootView;

      // id is reassigned before every lookup that can break, so a failure here reports input_txt
      // and not the last id that was checked.
      id = R.id.input_txt;
      LocoAutoCompleteTextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // placeholder comes from com.sragconnect1.R while the other ids come from com.ixlevio.R.
      id = com.sragconnect1.R.id.placeholder;
      LinearLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.report_tab;
      LocoTabLayoutPrimaryIndicator reportTab = ViewBindings.findChildViewById(rootView, id);
      if (reportTab == null) {
        break missingId;
      }

      id = R.id.report_viewpager;
      NonSwipableViewPager reportViewpager = ViewBindings.findChildViewById(rootView, id);
      if (reportViewpager == null) {
        break missingId;
      }

      // The root was already cast to FrameLayout above, so a root of another type would have
      // thrown ClassCastException before this point.
      return new ReportBinding((FrameLayout) rootView, cancelButton, cardView, inputContainer,
          inputText, placeholder, reportTab, reportViewpager);
    }
    // Reached only by a break. getResourceName throws Resources.NotFoundException for an id the
    // resources do not know, and that exception would replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
