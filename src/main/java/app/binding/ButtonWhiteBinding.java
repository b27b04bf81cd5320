/*
 * Finds the button with ID button_white below a given root view and exposes it as the public
 * button field; only a bind factory exists, so callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ButtonWhiteBinding {
    
    /*
     * Views
     */
    public final AppCompatButton button;
    
    private ButtonWhiteBinding(CoordinatorLayout rootView, AppCompatButton whiteButton) {
        this.button = whiteButton;
    }
    
    public static ButtonWhiteBinding bind(View view) {
        int viewResourceId = R.id.button_white;
        AppCompatButton whiteButton = (AppCompatButton) ViewBindings.findChildViewById(view, viewResourceId);
        if (whiteButton == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The root must be a CoordinatorLayout, or this cast throws ClassCastException before any
        // binding is returned.
        return new ButtonWhiteBinding((CoordinatorLayout) view, whiteButton);
    }
}
