/*
 * Wraps the reset-password activity layout. inflateWithParent inflates
 * R.layout.activity_reset_password and hands the result to bind. bind checks that a
 * FragmentContainerView with ID frame_container exists below the root, then wraps the root
 * RelativeLayout, which getRootView returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ActivityResetPasswordBinding {
    
    private final RelativeLayout rootView;
    
    private ActivityResetPasswordBinding(RelativeLayout rootView,
            FragmentContainerView frame_container, RelativeLayout view) {
        this.rootView = rootView;
    }
    
    public RelativeLayout getRootView() {
        return rootView;
    }
    
    public static ActivityResetPasswordBinding bind(View view) {
        int viewResourceId = R.id.frame_container;
        // findChildViewById searches only the root's children and their descendants, so the root's
        // own ID never satisfies this check.
        FragmentContainerView frame_container = (FragmentContainerView) ViewBindings.findChildViewById(view, viewResourceId);
        if (frame_container == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The same root is passed as both the root and the view argument; a root that is not a
        // RelativeLayout throws ClassCastException here.
        return new ActivityResetPasswordBinding((RelativeLayout) view, frame_container, (RelativeLayout) view);
    }
    
    public static ActivityResetPasswordBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }
    
    public static ActivityResetPasswordBinding inflateWithParent(LayoutInflater layoutInflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attachToRoot is false, so the parent can build LayoutParams for
        // the root while attaching is done by hand; a true flag with a null parent throws
        // NullPointerException at addView.
        View view = layoutInflater.inflate(R.layout.activity_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
