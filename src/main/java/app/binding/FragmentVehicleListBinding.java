/*
 * Binds the vehicle-list fragment layout, whose root is a FrameLayout. bind checks five IDs in
 * order and throws NullPointerException naming the first missing one: the action_widget include
 * (wrapped by ActionWidgetBinding.bind), a loader row, a placeholder image, an update-message text
 * and a RecyclerView. After binding, only the action widget binding and the root are exposed. The
 * view IDs come from com.sragconnect1.R, while the layout resource comes from com.ixlevio.R.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sragconnect1.R;

public final class FragmentVehicleListBinding {
    
    /**
     * The same view passed to bind, cast to FrameLayout and returned by getRoot.
     */
    private final FrameLayout rootView;
    
    /*
     * Views
     */
    public final ActionWidgetBinding actionWidget;
    
    private FragmentVehicleListBinding(FrameLayout rootView, ActionWidgetBinding actionWidget,
            LinearLayout ll_loader, ImageView placeholder, AppCompatTextView tv_vehicle_list_update_msg,
            RecyclerView vehicleRecycler) {
        this.rootView = rootView;
        this.actionWidget = actionWidget;
    }
    
    public FrameLayout getRoot() {
        return rootView;
    }
    
    public static FragmentVehicleListBinding bind(View view) {
        // Used once, for the action_widget include root.
        View childView;
    
        int viewResourceId = R.id.action_widget;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Bound only after the null check; missing views inside the include are reported from
        // ActionWidgetBinding.bind.
        ActionWidgetBinding actionWidget = ActionWidgetBinding.bind(childView);

        viewResourceId = R.id.ll_loader;
        // The loader row must be a LinearLayout; the absence of ll_loader aborts bind before the
        // remaining IDs are checked.
        LinearLayout ll_loader = (LinearLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (ll_loader == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.placeholder;
        ImageView placeholder = (ImageView) ViewBindings.findChildViewById(view, viewResourceId);
        if (placeholder == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.tv_vehicle_list_update_msg;
        AppCompatTextView tv_vehicle_list_update_msg = (AppCompatTextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (tv_vehicle_list_update_msg == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.vehicle_recycler;
        // The cast succeeds only if the view with ID vehicle_recycler is a RecyclerView; any other
        // widget type throws ClassCastException.
        RecyclerView vehicleRecycler = (RecyclerView) ViewBindings.findChildViewById(view, viewResourceId);
        if (vehicleRecycler == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a FrameLayout throws ClassCastException at this final cast.
        return new FragmentVehicleListBinding((FrameLayout) view, actionWidget, ll_loader, placeholder, tv_vehicle_list_update_msg, vehicleRecycler);
    }
    
    public static FragmentVehicleListBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }
    
    public static FragmentVehicleListBinding inflateWithParent(LayoutInflater layoutInflater,
            ViewGroup parent, boolean attachToParent) {
        // The layout is named through com.ixlevio.R because the plain R import in this file refers
        // to com.sragconnect1.R.
        View view = layoutInflater.inflate(com.ixlevio.R.layout.fragment_vehicle_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
