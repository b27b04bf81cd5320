/*
 * Binds activity_on_boarding_light: a skip text, a ViewPager2 and an included action-button bar,
 * under a LinearLayout root. bind finds the three in order and turns the bar's view into a
 * LayoutActionButtonBinding, so callers reach the bar's own views through bottomBar. The fields
 * carry no nullness annotations, but bind only constructs the binding once every lookup has
 * succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.ixlevio.R;

/**
 * Binding for activity_on_boarding_light: the feature cards pager and next/done; the page dots (tab_layout) are looked up by id.
 */
public final class ActivityOnBoardingLightBinding {
  private final LinearLayout rootView;

  public final TextView skipButton;

  public final ViewPager2 viewPager;

  public final LayoutActionButtonBinding bottomBar;

  private ActivityOnBoardingLightBinding(final LinearLayout rootView, final TextView skipButton, final ViewPager2 viewPager, final LayoutActionButtonBinding bottomBar) {
    this.rootView = rootView;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
    this.bottomBar = bottomBar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOnBoardingLightBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityOnBoardingLightBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Attach is deferred to addView so inflate returns the layout root itself; a true
    // attachToParent with a null parent throws NullPointerException there.
    final View root = inflater.inflate(R.layout.activity_on_boarding_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityOnBoardingLightBinding.bind(root);
  }

  public static ActivityOnBoardingLightBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.skip_button;
      // A view of another type under this id throws ClassCastException at the cast instead of
      // reaching the null check.
      final TextView skipButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      // The include is found as a plain View and bound in a second step; the nested bind checks
      // its own ids and may throw for one of them even after this lookup succeeded.
      final View bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }
      final LayoutActionButtonBinding bottomBar = LayoutActionButtonBinding.bind(bottomBarView);

      return new ActivityOnBoardingLightBinding((LinearLayout) rootView, skipButton, viewPager, bottomBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
