/*
 * Wraps card_viewpager_layout, whose only required child is the card_view_pager ViewPager under a
 * LinearLayout root. inflate creates it, and bind resolves the pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.ixlevio.R;

/**
 * View binding for the pager below a card's header.
 */
public final class CardViewpagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager cardViewPager;

  private CardViewpagerLayoutBinding(@NonNull LinearLayout rootView, @NonNull ViewPager cardViewPager) {
    this.rootView = rootView;
    this.cardViewPager = cardViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardViewpagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_viewpager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewpagerLayoutBinding bind(@NonNull View rootView) {
    // Checked explicitly so a null root fails with the message "rootView" instead of inside the
    // lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    int id = R.id.card_view_pager;
    ViewPager cardViewPager = ViewBindings.findChildViewById(rootView, id);
    // With a single child there is no labeled block, so the missing-view error is thrown in place,
    // naming card_view_pager by its full resource name.
    if (cardViewPager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new CardViewpagerLayoutBinding((LinearLayout) rootView, cardViewPager);
  }
}
