/*
 * Binds one row of R.layout.item_obd_spinner_view. bind requires a TextView with ID name and one
 * with ID obd_interval_name below a ConstraintLayout root, and throws NullPointerException for the
 * first that is missing. Afterwards only nameText and the root are exposed. inflate inflates
 * against the given parent, optionally attaches, then runs bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ItemObdSpinnerViewBinding {
    
    /**
     * The same view passed to bind, cast to ConstraintLayout and returned by getRootView.
     */
    private final ConstraintLayout rootView;
    
    /*
     * Views
     */
    public final TextView nameText;
    
    private ItemObdSpinnerViewBinding(ConstraintLayout rootView, TextView nameText,
            TextView obdIntervalName) {
        this.rootView = rootView;
        this.nameText = nameText;
    }
    
    public ConstraintLayout getRootView() {
        return rootView;
    }
    
    public static ItemObdSpinnerViewBinding bind(View view) {
        // The field nameText is bound from the ID name, and this lookup runs first, so when both
        // IDs are missing the message names name.
        int viewResourceId = R.id.name;
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (nameText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.obd_interval_name;
        TextView obdIntervalName = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (obdIntervalName == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Both TextViews are non-null at this point; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new ItemObdSpinnerViewBinding((ConstraintLayout) view, nameText, obdIntervalName);
    }
    
    /**
     * Only the three-argument form exists; parent may be null only while attachToParent is false,
     * because otherwise addView throws NullPointerException.
     */
    public static ItemObdSpinnerViewBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_obd_spinner_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
