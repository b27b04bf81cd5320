/*
 * Binds a spinner row from R.layout.item_text_spninner. bind needs TextViews with IDs name and
 * tv_date_time_range below a ConstraintLayout root, throws NullPointerException naming whichever
 * is missing first, and exposes both views and the root. inflate inflates against the given
 * parent, optionally attaches, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ItemTextSpinnerBinding {
    
    /**
     * The same view passed to bind, cast to ConstraintLayout and returned by getRootView.
     */
    private final ConstraintLayout rootView;
    
    /*
     * Views
     */
    public final TextView nameText;
    public final TextView dateTimeRangeText;
    
    private ItemTextSpinnerBinding(ConstraintLayout rootView, TextView nameText, TextView dateTimeRangeText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.dateTimeRangeText = dateTimeRangeText;
    }
    
    public ConstraintLayout getRootView() {
        return rootView;
    }
    
    public static ItemTextSpinnerBinding bind(View view) {
        // Checked before tv_date_time_range, so when both are missing the message names name.
        int viewResourceId = R.id.name;
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (nameText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.tv_date_time_range;
        TextView dateTimeRangeText = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (dateTimeRangeText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Both views are non-null here; a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new ItemTextSpinnerBinding((ConstraintLayout) view, nameText, dateTimeRangeText);
    }
    
    public static ItemTextSpinnerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // The resource is named item_text_spninner as spelled; the parent supplies LayoutParams
        // while attachToRoot stays false, and attaching with a null parent throws
        // NullPointerException.
        View view = layoutInflater.inflate(R.layout.item_text_spninner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
