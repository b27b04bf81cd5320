/*
 * Binds the layout R.layout.fragment_nearest_asset_locator, whose root is a ConstraintLayout. bind
 * requires five IDs and throws NullPointerException naming the first missing one; the
 * common_nal_layout include is passed to CommonNalLayoutBinding.bind. The object exposes the
 * include binding, the edit-location row, the progress bar and the search-location text. Both
 * inflate and inflateWithParent end in bind, so inflated and already existing views get the same
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoProgressBar;

public final class FragmentNearestPrisaVelBinding {
    
    /**
     * The same view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout rootView;
    
    /*
     * Views
     */
    public final CommonNalLayoutBinding commonNalLayout;
    public final LinearLayout editLocationLayout;
    public final LocoProgressBar progressBar;
    public final TextView searchLocation;
    
    private FragmentNearestPrisaVelBinding(ConstraintLayout rootView,
            CommonNalLayoutBinding commonNalLayout, LinearLayout editLocationLayout,
            FragmentContainerView mapConfigContainer, LocoProgressBar progressBar,
            TextView searchLocation) {
        this.rootView = rootView;
        this.commonNalLayout = commonNalLayout;
        this.editLocationLayout = editLocationLayout;
        this.progressBar = progressBar;
        this.searchLocation = searchLocation;
    }
    
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    public static FragmentNearestPrisaVelBinding bind(View view) {
        // Holds the include root only until CommonNalLayoutBinding.bind wraps it.
        View childView;
    
        int viewResourceId = R.id.common_nal_layout;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Runs after the null check, so the child binding always gets a real view, and any missing
        // view inside the include fails here.
        CommonNalLayoutBinding commonNalLayout = CommonNalLayoutBinding.bind(childView);

        viewResourceId = R.id.edit_location_layout;
        LinearLayout editLocationLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (editLocationLayout == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.map_config_container;
        // The map container must be a FragmentContainerView: another widget type with this ID
        // throws ClassCastException, and an absent one throws NullPointerException.
        FragmentContainerView mapConfigContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, viewResourceId);
        if (mapConfigContainer == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // progress_bar comes from com.sragconnect1.R and is cast to LocoProgressBar here, while
        // the share-location dialog casts the same ID name to LoadingIndicatorView; the cast has
        // to match the widget in this layout.
        viewResourceId = com.sragconnect1.R.id.progress_bar;
        LocoProgressBar progressBar = (LocoProgressBar) ViewBindings.findChildViewById(view, viewResourceId);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.search_location;
        TextView searchLocation = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (searchLocation == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a ConstraintLayout throws ClassCastException once every lookup has
        // passed.
        return new FragmentNearestPrisaVelBinding((ConstraintLayout) view, commonNalLayout, editLocationLayout, mapConfigContainer, progressBar, searchLocation);
    }
    
    public static FragmentNearestPrisaVelBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }
    
    public static FragmentNearestPrisaVelBinding inflateWithParent(LayoutInflater layoutInflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is given for LayoutParams only; attaching happens below, and a true flag with
        // a null parent throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.fragment_nearest_asset_locator, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
