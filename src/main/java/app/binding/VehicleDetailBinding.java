/*
 * Holds the views of the vehicle_detail layout, whose root is a ConstraintLayout: a nested
 * CommonNalLayoutBinding and a LocoProgressBar. bind looks up the included layout first and binds
 * it through its own bind method, then finds the progress bar. If either id is absent, it throws a
 * NullPointerException naming that resource. inflate creates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoProgressBar;

/**
 * Binds the vehicles-near-a-vehicle screen (vehicle_detail), which is rooted at a
 * ConstraintLayout.
 */
public final class VehicleDetailBinding {

    private final ConstraintLayout rootView;

    public final CommonNalLayoutBinding commonNalLayout;
    public final LocoProgressBar progressBar;

    private VehicleDetailBinding(ConstraintLayout rootView, CommonNalLayoutBinding commonNalLayout,
            LocoProgressBar progressBar) {
        this.rootView = rootView;
        this.commonNalLayout = commonNalLayout;
        this.progressBar = progressBar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static VehicleDetailBinding bind(View view) {
        // The lookups run in this order, so an exception from CommonNalLayoutBinding.bind, or a
        // missing common_nal_layout, is reported before the progress bar is checked.
        int viewResourceId = R.id.common_nal_layout;
        View childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        CommonNalLayoutBinding commonNalLayout = CommonNalLayoutBinding.bind(childView);

        viewResourceId = com.sragconnect1.R.id.progress_bar;
        LocoProgressBar progressBar = (LocoProgressBar) ViewBindings.findChildViewById(view, viewResourceId);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new VehicleDetailBinding((ConstraintLayout) view, commonNalLayout, progressBar);
    }

    public static VehicleDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VehicleDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated detached, so the returned view is the layout root; addView needs
        // a non-null parent when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.vehicle_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
