/*
 * Wraps the FrameLayout root of fragment_vahan_info and its single WebView. Unlike most sibling
 * bindings, it does not implement ViewBinding and has no one-argument inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

/**
 * Binds the registry (Vahan) web tab (fragment_vahan_info), which is rooted at a FrameLayout.
 */
public final class FragmentCydaNiaBinding {

    private final FrameLayout rootView;

    public final WebView webView;

    private FragmentCydaNiaBinding(FrameLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentCydaNiaBinding bind(View view) {
        int viewResourceId = R.id.web_view;
        // The result is cast to WebView, so a view with this id of another type throws
        // ClassCastException.
        WebView webView = (WebView) ViewBindings.findChildViewById(view, viewResourceId);
        // The resource name is looked up only on failure, and it is used to name the missing view
        // in the exception.
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root passed in must be a FrameLayout.
        return new FragmentCydaNiaBinding((FrameLayout) view, webView);
    }

    public static FragmentCydaNiaBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and then adds to the parent when asked. A null parent with
        // attachToParent true fails at addView.
        View view = layoutInflater.inflate(R.layout.fragment_vahan_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
