/*
 * Binds one row of a trip list built from item_mov_list, whose root is a LocoConstraintLayout.
 * inflate creates the row, optionally adds it to the parent, and passes it to bind. bind checks
 * fourteen child ids in alphabetical order and throws on the first one missing. The binding keeps
 * the text views for distance, duration and the start and end times and locations, plus the
 * separator and the upper and lower bond views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoConstraintLayout;

public final class TripItemBinding {
    private final LocoConstraintLayout rootView;

    public final TextView distance;

    public final TextView duration;

    public final TextView endLocation;

    public final TextView endTime;

    /**
     * Typed as View with no cast in bind, so the layout may use any view class under lower_bond,
     * and likewise under upper_bond.
     */
    public final View lowerBond;

    public final View separator;

    public final TextView startLocation;

    public final TextView startTime;

    public final View upperBond;

    /**
     * Arguments follow the alphabetical order of the ids bind checks. Swapping two same-typed
     * TextView arguments, such as endLocation and endTime, would compile but bind the wrong views.
     */
    private TripItemBinding(LocoConstraintLayout rootView, TextView distance, TextView duration,
            ImageView endIcon, LinearLayout endInfo, TextView endLocation, TextView endTime,
            View lowerBond, LinearLayout relativeLayout, View separator, ImageView startIcon,
            LinearLayout startLl, TextView startLocation, TextView startTime, View upperBond) {
        this.rootView = rootView;
        this.distance = distance;
        this.duration = duration;
        this.endLocation = endLocation;
        this.endTime = endTime;
        this.lowerBond = lowerBond;
        this.separator = separator;
        this.startLocation = startLocation;
        this.startTime = startTime;
        this.upperBond = upperBond;
    }

    public LocoConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws NullPointerException.
     */
    public static TripItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the row gets layout parameters from parent without being
        // attached by the inflater.
        View root = inflater.inflate(R.layout.item_mov_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TripItemBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        // Each lookup sets id first, so the exception names the first absent view in this order.
        // For example, a row lacking both end_time and start_time reports end_time.
        missingId: {
            id = R.id.distance;
            TextView distance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.end_icon;
            ImageView endIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endIcon == null) {
                break missingId;
            }

            id = R.id.end_info;
            LinearLayout endInfo = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endInfo == null) {
                break missingId;
            }

            id = R.id.end_location;
            TextView endLocation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endLocation == null) {
                break missingId;
            }

            id = R.id.end_time;
            TextView endTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.lower_bond;
            View lowerBond = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lowerBond == null) {
                break missingId;
            }

            id = R.id.relative_layout;
            // The view under relative_layout must be a LinearLayout. A view of another class makes
            // this cast throw ClassCastException instead of the missing-id error.
            LinearLayout relativeLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.start_icon;
            ImageView startIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = R.id.start_ll;
            LinearLayout startLl = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startLl == null) {
                break missingId;
            }

            id = R.id.start_location;
            TextView startLocation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startLocation == null) {
                break missingId;
            }

            id = R.id.start_time;
            TextView startTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.upper_bond;
            View upperBond = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (upperBond == null) {
                break missingId;
            }

            // The root cast to LocoConstraintLayout comes after all fourteen lookups, so missing
            // children are reported before a wrong root type.
            return new TripItemBinding((LocoConstraintLayout) rootView, distance, duration, endIcon,
                    endInfo, endLocation, endTime, lowerBond, relativeLayout, separator, startIcon,
                    startLl, startLocation, startTime, upperBond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
