/*
 * Binds the spinner row layout item_spinner_layout, whose root is a ConstraintLayout, and exposes
 * its field title and selected-value text views. inflate creates the tree and passes it to bind.
 * bind checks field_title_tv, spinner_cv and spinner_selected_tv in that order and stops at the
 * first one missing with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;

public final class SpinnerItemBinding {
    private final ConstraintLayout rootView;

    /**
     * Found under id field_title_tv.
     */
    public final AppCompatTextView fieldTitle;

    /**
     * Found under id spinner_selected_tv, which sits inside the spinner_cv card bind also
     * requires.
     */
    public final AppCompatTextView spinnerSelected;

    private SpinnerItemBinding(ConstraintLayout rootView, AppCompatTextView fieldTitle,
            CardView spinnerCv, AppCompatTextView spinnerSelected) {
        this.rootView = rootView;
        this.fieldTitle = fieldTitle;
        this.spinnerSelected = spinnerSelected;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a detached row. parent is null and attachToParent is false, so the caller decides
     * where the returned root goes.
     */
    public static SpinnerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SpinnerItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching here lets the parent supply layout
        // parameters. The view is added by addView only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_spinner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SpinnerItemBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        missingId: {
            id = R.id.field_title_tv;
            AppCompatTextView fieldTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fieldTitle == null) {
                break missingId;
            }

            id = R.id.spinner_cv;
            CardView spinnerCv = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spinnerCv == null) {
                break missingId;
            }

            id = R.id.spinner_selected_tv;
            AppCompatTextView spinnerSelected = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spinnerSelected == null) {
                break missingId;
            }

            // Needs the root to be a ConstraintLayout; otherwise this cast throws
            // ClassCastException.
            return new SpinnerItemBinding((ConstraintLayout) rootView, fieldTitle, spinnerCv, spinnerSelected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
