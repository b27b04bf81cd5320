/*
 * Binds the edit-drivers fragment layout R.layout.fragment_edit_drivers, whose root is a
 * FrameLayout. bind walks thirteen required IDs in order and throws NullPointerException naming
 * the first absent one. These IDs cover input layouts paired with their edit texts, a check row,
 * two phone-number includes and a submit-button include. Includes are handed to
 * WidgetPhoneNumberBinding.bind or SubmitButtonBinding.bind, so their children are checked within
 * the same call. Only the three-argument inflate exists, so callers always pass a parent, which
 * may be null, and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

public final class FragmentEditDriversBinding {
    
    /**
     * Root FrameLayout returned by getRoot; it is the same object as container.
     */
    private final FrameLayout rootView;
    
    /*
     * Views
     */
    public final FrameLayout container;
    /**
     * The edit text with ID assigned_to; its enclosing LocoTextInputLayout with ID assigned is
     * looked up separately.
     */
    public final LocoTextInputEditText assignedToInput;
    /**
     * Both phone fields share the WidgetPhoneNumberBinding type and differ only in the include
     * they were bound from, cl_driver_phone_no here and cl_gurantor_phone_no below.
     */
    public final WidgetPhoneNumberBinding driverPhoneNoLayout;
    public final WidgetPhoneNumberBinding guarantorPhoneNoLayout;
    public final LocoTextInputEditText guarantorText;
    public final LocoTextInputEditText licenseText;
    public final LocoTextInputEditText nameText;
    /**
     * A wrapper around the submit_button include, not the button widget itself.
     */
    public final SubmitButtonBinding submitButton;
    
    private FragmentEditDriversBinding(FrameLayout rootView, LocoTextInputLayout assigned,
            LocoTextInputEditText assignedTo, LinearLayout check, CheckedTextView checkedTextView,
            WidgetPhoneNumberBinding driverPhoneNoLayout, WidgetPhoneNumberBinding guarantorPhoneNoLayout,
            FrameLayout container, LocoTextInputLayout guarantor, LocoTextInputEditText guarantorText,
            LocoTextInputLayout license, LocoTextInputEditText licenseText, LocoTextInputLayout name,
            LocoTextInputEditText nameText, SubmitButtonBinding submitButton) {
        this.rootView = rootView;
        this.container = container;
        // The constructor parameter assignedTo is stored under the field name assignedToInput.
        this.assignedToInput = assignedTo;
        this.driverPhoneNoLayout = driverPhoneNoLayout;
        this.guarantorPhoneNoLayout = guarantorPhoneNoLayout;
        this.guarantorText = guarantorText;
        this.licenseText = licenseText;
        this.nameText = nameText;
        this.submitButton = submitButton;
    }
    
    public FrameLayout getRoot() {
        return rootView;
    }
    
    public static FragmentEditDriversBinding bind(View view) {
        // Reused for the three includes; each value is passed to its child bind before the next
        // lookup overwrites it.
        View childView;
    
        int viewResourceId = R.id.assigned;
        // Each text input is checked as a pair, the LocoTextInputLayout (here assigned) and its
        // LocoTextInputEditText (assigned_to), and both IDs must exist.
        LocoTextInputLayout assigned = (LocoTextInputLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (assigned == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.assigned_to;
        LocoTextInputEditText assignedTo = (LocoTextInputEditText) ViewBindings.findChildViewById(view, viewResourceId);
        if (assignedTo == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.check;
        LinearLayout check = (LinearLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (check == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.checkedTextView;
        CheckedTextView checkedTextView = (CheckedTextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (checkedTextView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.cl_driver_phone_no;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Bound only after the null check, so WidgetPhoneNumberBinding.bind receives a non-null
        // include root.
        WidgetPhoneNumberBinding driverPhoneNoLayout = WidgetPhoneNumberBinding.bind(childView);

        // The ID is spelled cl_gurantor_phone_no in the resources, and the lookup succeeds only if
        // the layout uses the same spelling.
        viewResourceId = R.id.cl_gurantor_phone_no;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        WidgetPhoneNumberBinding guarantorPhoneNoLayout = WidgetPhoneNumberBinding.bind(childView);

        // The container is the root view itself, so container and getRoot() return the same
        // FrameLayout. A root of any other type makes this cast throw ClassCastException.
        FrameLayout container = (FrameLayout) view;
        // The order of lookups decides only which missing ID is reported first; for example, with
        // both guarantor and name absent the message names guarantor.
        viewResourceId = R.id.guarantor;
        LocoTextInputLayout guarantor = (LocoTextInputLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (guarantor == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.guarantor_text;
        LocoTextInputEditText guarantorText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, viewResourceId);
        if (guarantorText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.license;
        LocoTextInputLayout license = (LocoTextInputLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (license == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.license_text;
        LocoTextInputEditText licenseText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, viewResourceId);
        if (licenseText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.name;
        LocoTextInputLayout name = (LocoTextInputLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (name == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.name_text;
        LocoTextInputEditText nameText = (LocoTextInputEditText) ViewBindings.findChildViewById(view, viewResourceId);
        if (nameText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.submit_button;
        childView = ViewBindings.findChildViewById(view, viewResourceId);
        if (childView == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        SubmitButtonBinding submitButton = SubmitButtonBinding.bind(childView);

        // Arguments follow the constructor's parameter order, where container sits between the
        // phone bindings and guarantor; swapping two arguments of the same type would compile but
        // bind the wrong views.
        return new FragmentEditDriversBinding((FrameLayout) view, assigned, assignedTo, check, checkedTextView, driverPhoneNoLayout, guarantorPhoneNoLayout, container, guarantor, guarantorText, license, licenseText, name, nameText, submitButton);
    }
    
    public static FragmentEditDriversBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false and attaching is done explicitly; attachToParent true with a
        // null parent throws NullPointerException at addView.
        View view = layoutInflater.inflate(R.layout.fragment_edit_drivers, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
