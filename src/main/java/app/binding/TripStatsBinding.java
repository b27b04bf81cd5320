/*
 * Binds an already inflated trip statistics view whose root is a ConstraintLayout. bind looks up
 * nine child ids in a fixed order and throws a NullPointerException naming the first one absent.
 * Otherwise it keeps the distance, stopped time, travel time and today label text views along with
 * two separator views. bind is the only factory, so callers inflate the layout themselves and pass
 * its root in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.R;

public final class TripStatsBinding {
    private final ConstraintLayout rootView;

    public final TextView distance;

    public final View separator;

    public final TextView stoppedTime;

    public final TextView todayLabel;

    public final TextView travelTime;

    /**
     * Holds the view found under id view_divider; separator is a different view found under id
     * separator.
     */
    public final View dividerView;

    /**
     * Parameter order must match the call in bind. Most arguments are TextViews, so a swapped pair
     * would compile and bind the wrong views.
     */
    private TripStatsBinding(ConstraintLayout rootView, TextView distance, View separator,
            TextView stoppedTime, TextView textView12, TextView textView15, TextView textView16,
            TextView todayLabel, TextView travelTime, View dividerView) {
        this.rootView = rootView;
        this.distance = distance;
        this.separator = separator;
        this.stoppedTime = stoppedTime;
        this.todayLabel = todayLabel;
        this.travelTime = travelTime;
        this.dividerView = dividerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TripStatsBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        // Ids are checked in this order and id is reassigned before each lookup. For example, if
        // both textView12 and travel_time are absent, the message names textView12.
        missingId: {
            id = R.id.distance;
            TextView distance = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.stopped_time;
            TextView stoppedTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (stoppedTime == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = R.id.textView15;
            TextView textView15 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = R.id.textView16;
            TextView textView16 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = R.id.today_label;
            TextView todayLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (todayLabel == null) {
                break missingId;
            }

            id = R.id.travel_time;
            TextView travelTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (travelTime == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The ConstraintLayout cast on the root happens last, so a wrong root class surfaces
            // as ClassCastException only after every child was found.
            return new TripStatsBinding((ConstraintLayout) rootView, distance, separator,
                    stoppedTime, textView12, textView15, textView16, todayLabel, travelTime,
                    viewDivider);
        }
        // The message joins the fixed prefix with the full resource name, in package:id/name form,
        // of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
