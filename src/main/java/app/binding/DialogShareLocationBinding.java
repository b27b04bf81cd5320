/*
 * Binds the share-location dialog layout. inflateWithParent inflates
 * R.layout.dialog_share_location and then calls bind, which looks up seven required views in a
 * fixed order and throws NullPointerException naming the first missing ID. The
 * dialog_button_layout include is wrapped by DialogButtonLayoutBinding.bind, so its own children
 * are checked in the same call. Callers then read the root through getRootView and use the public
 * fields for the date input, button layout, generate-link button, link row, link text and progress
 * indicator.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;

public final class DialogShareLocationBinding {
    
    /**
     * The same view that was passed to bind, cast to LinearLayout and returned by getRootView.
     */
    private final LinearLayout rootView;
    
    /*
     * Views
     */
    public final LocoTextInputEditText dateInput;
    public final DialogButtonLayoutBinding dialogButtonLayout;
    public final LocoButton generateLink;
    public final LinearLayout linkLayout;
    public final LocoBrandColorTextView linkText;
    public final LoadingIndicatorView progressBar;
    
    private DialogShareLocationBinding(LinearLayout rootView, LocoTextInputEditText dateInput,
            DialogButtonLayoutBinding dialogButtonLayout, LocoButton generateLink,
            LinearLayout linkLayout, LocoBrandColorTextView linkText,
            LoadingIndicatorView progressBar, TextView title) {
        this.rootView = rootView;
        this.dateInput = dateInput;
        this.dialogButtonLayout = dialogButtonLayout;
        this.generateLink = generateLink;
        this.linkLayout = linkLayout;
        this.linkText = linkText;
        this.progressBar = progressBar;
    }
    
    public LinearLayout getRootView() {
        return rootView;
    }
    
    public static DialogShareLocationBinding bind(View view) {
        // Holds an included layout's root until it is wrapped in its own binding.
        View childView;
    
        int viewResourceId = R.id.date;
        LocoTextInputEditText dateInput = (LocoTextInputEditText) ViewBindings.findChildViewById(view, viewResourceId);
        if (dateInput == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            // getResourceName turns the int ID into a package:type/entry string, so a missing date
            // view gives a message ending in :id/date.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.dialog_button_layout;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The child binding is built only after the null check, so DialogButtonLayoutBinding.bind
        // never receives null; any failure inside it propagates out of this bind.
        DialogButtonLayoutBinding dialogButtonLayout = DialogButtonLayoutBinding.bind(childView);

        viewResourceId = R.id.generate_link;
        LocoButton generateLink = (LocoButton) ViewBindings.findChildViewById(view, viewResourceId);
        if (generateLink == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.link_layout;
        LinearLayout linkLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (linkLayout == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.link_text;
        LocoBrandColorTextView linkText = (LocoBrandColorTextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (linkText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // This ID is read from com.sragconnect1.R rather than com.ixlevio.R; the lookup matches on
        // the int value alone.
        viewResourceId = com.sragconnect1.R.id.progress_bar;
        LoadingIndicatorView progressBar = (LoadingIndicatorView) ViewBindings.findChildViewById(view, viewResourceId);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The title ID comes from coil.svg.R; as with every other ID here, its absence aborts
        // bind.
        viewResourceId = coil.svg.R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (title == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Every lookup passed, so all arguments are non-null; a root that is not a LinearLayout
        // throws ClassCastException here.
        return new DialogShareLocationBinding((LinearLayout) view, dateInput, dialogButtonLayout, generateLink, linkLayout, linkText, progressBar, title);
    }
    
    public static DialogShareLocationBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means that no parent produces LayoutParams for the root, so the root's
        // layout_ attributes are not applied.
        return inflateWithParent(layoutInflater, null, false);
    }
    
    public static DialogShareLocationBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that the attachment below is explicit; a true flag with a
        // null parent throws NullPointerException at addView.
        View view = layoutInflater.inflate(R.layout.dialog_share_location, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
