/*
 * Binds dialog_check_on_maps: an address text and an open-map button under a LinearLayout root.
 * inflate creates the tree without a parent and defers to bind, which checks each child in turn
 * and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

/**
 * Binds the "check on maps" dialog (dialog_check_on_maps), which is rooted at a LinearLayout.
 */
public final class CheckOnMapsBinding {

    private final LinearLayout rootView;

    public final TextView addressText;
    public final Button openMapButton;

    private CheckOnMapsBinding(LinearLayout rootView, TextView addressText, Button openMapButton) {
        this.rootView = rootView;
        this.addressText = addressText;
        this.openMapButton = openMapButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CheckOnMapsBinding bind(View view) {
        int viewResourceId = R.id.address_text;
        // Checked first, so if both children are absent the error names address_text.
        TextView addressText = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (addressText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.open_map_button;
        Button openMapButton = (Button) ViewBindings.findChildViewById(view, viewResourceId);
        if (openMapButton == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root is cast only after both children were found.
        return new CheckOnMapsBinding((LinearLayout) view, addressText, openMapButton);
    }

    public static CheckOnMapsBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflater has no container to build layout params from, and the root
        // is left unattached for the caller to place.
        View view = layoutInflater.inflate(R.layout.dialog_check_on_maps, null, false);
        return bind(view);
    }
}
