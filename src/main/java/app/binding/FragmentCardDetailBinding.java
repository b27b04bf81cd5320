/*
 * Binds the card-detail fragment layout R.layout.fragment_card_detail_1, whose root is a
 * CoordinatorLayout. bind checks seven IDs in order and throws NullPointerException on the first
 * one missing. Two of these IDs are includes whose roots go to TaltazoCardBinding.bind and
 * CardViewpagerLayoutBinding.bind, so nested views are checked in the same pass. The finished
 * object exposes the header binding, the tab layout, the view pager binding, the separator and,
 * through getRoot, the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoTabLayoutPrimaryIndicator;

public final class FragmentCardDetailBinding {
    
    /**
     * The same object as the view given to bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    
    /*
     * Views
     */
    public final TaltazoCardBinding cardDetailHeaderLayout;
    public final LocoTabLayoutPrimaryIndicator tabLayout;
    public final CardViewpagerLayoutBinding cardViewpagerLayout;
    public final View separator;
    
    private FragmentCardDetailBinding(CoordinatorLayout rootView,
            TaltazoCardBinding cardDetailHeaderLayout, LocoTabLayoutPrimaryIndicator tabLayout,
            CardViewpagerLayoutBinding cardViewpagerLayout, LoadingIndicatorView progressBar,
            View separator, SwipeRefreshLayout swipeContainer, AppCompatTextView errorText) {
        this.rootView = rootView;
        this.cardDetailHeaderLayout = cardDetailHeaderLayout;
        this.tabLayout = tabLayout;
        this.cardViewpagerLayout = cardViewpagerLayout;
        this.separator = separator;
    }
    
    public CoordinatorLayout getRoot() {
        return rootView;
    }
    
    public static FragmentCardDetailBinding bind(View view) {
        // Reused for both includes; each value is used by a child bind before it is overwritten.
        View childView;
    
        int viewResourceId = R.id.card_detail_header_layout;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Checks the header include's own children; a missing view there is thrown from inside
        // TaltazoCardBinding.bind.
        TaltazoCardBinding cardDetailHeaderLayout = TaltazoCardBinding.bind(childView);

        viewResourceId = R.id.card_detail_tab_layout;
        // The field tabLayout is bound from the ID card_detail_tab_layout; the field name and the
        // ID differ, so a rename in the layout must be mirrored here.
        LocoTabLayoutPrimaryIndicator tabLayout = (LocoTabLayoutPrimaryIndicator) ViewBindings.findChildViewById(view, viewResourceId);
        if (tabLayout == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.card_viewpager_layout;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        CardViewpagerLayoutBinding cardViewpagerLayout = CardViewpagerLayoutBinding.bind(childView);

        // progress_bar and swipeContainer are read from com.sragconnect1.R; findChildViewById
        // matches on the int ID only.
        viewResourceId = com.sragconnect1.R.id.progress_bar;
        LoadingIndicatorView progressBar = (LoadingIndicatorView) ViewBindings.findChildViewById(view, viewResourceId);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.separator;
        // Typed as plain View, so any widget with this ID passes without a cast.
        View separator = ViewBindings.findChildViewById(view, viewResourceId);
        if (separator == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = com.sragconnect1.R.id.swipeContainer;
        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (swipeContainer == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.text_error_string;
        AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (errorText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a CoordinatorLayout throws ClassCastException here, after all the
        // lookups have succeeded.
        return new FragmentCardDetailBinding((CoordinatorLayout) view, cardDetailHeaderLayout, tabLayout, cardViewpagerLayout, progressBar, separator, swipeContainer, errorText);
    }
    
    public static FragmentCardDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }
    
    public static FragmentCardDetailBinding inflateWithParent(LayoutInflater layoutInflater,
            ViewGroup parent, boolean attachToParent) {
        // bind runs on the freshly inflated tree, so inflated views and views that already exist
        // go through the same checks.
        View view = layoutInflater.inflate(R.layout.fragment_card_detail_1, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
