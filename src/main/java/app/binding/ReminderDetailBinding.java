/*
 * Binds the reminder detail dialog layout, whose root is a ScrollView. inflate loads
 * dialog_reminder_detail and passes it to bind. bind checks fourteen child ids in alphabetical
 * order, wraps four of the found children in their own nested bindings, and keeps nine views or
 * sub-bindings as public fields. Three of the ids come from a second R class rather than the app's
 * own, so the layout must carry views under those resource ids. The first missing id stops binding
 * with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.ixlevio.R;

public final class ReminderDetailBinding {
    private final ScrollView rootView;

    /**
     * Found under id condition_seprator, spelled that way in the resource name.
     */
    public final View conditionSeparator;

    /**
     * Binding built by ChipGroupLayout.bind from the entity_chip_group_layout child, not the child
     * view itself.
     */
    public final ChipGroupLayout entityChipGroupLayout;

    public final AppCompatImageView closeIcon;

    public final BottomBarBinding layoutButtonBar;

    public final ConditionsLayoutBinding layoutConditions;

    public final ProgressLayoutBinding progressView;

    /**
     * Holds the view found under reminder_title_tv, the second of the two reminder title ids
     * checked in bind.
     */
    public final TextView reminderTitle;

    /**
     * Holds the view found under id separator; there is no view named divider behind it.
     */
    public final View divider;

    /**
     * Found under vehicle_number_tv from the second R class, not under vehicle_number_text.
     */
    public final TextView vehicleNumberTv;

    private ReminderDetailBinding(ScrollView rootView, View conditionSeparator,
            ChipGroupLayout entityChipGroup, AppCompatImageView closeIcon, BottomBarBinding buttonBar,
            ConditionsLayoutBinding conditionsLayout, ProgressLayoutBinding progressView,
            CardView reminderButtonBarCv, TextView reminderTitleText, TextView reminderTitle,
            View divider, TextView serviceTasksText, TextView tvTitle,
            TextView vehicleNumberText, TextView vehicleNumberTv) {
        this.rootView = rootView;
        this.conditionSeparator = conditionSeparator;
        this.entityChipGroupLayout = entityChipGroup;
        this.closeIcon = closeIcon;
        this.layoutButtonBar = buttonBar;
        this.layoutConditions = conditionsLayout;
        this.progressView = progressView;
        this.reminderTitle = reminderTitle;
        this.divider = divider;
        this.vehicleNumberTv = vehicleNumberTv;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Convenience overload with no parent. The view is created detached, and attachToParent is
     * false, so addView is never reached with the null parent.
     */
    public static ReminderDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReminderDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true the view is added
        // afterwards by addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_reminder_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReminderDetailBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        missingId: {
            id = R.id.condition_seprator;
            View conditionSeprator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (conditionSeprator == null) {
                break missingId;
            }

            id = R.id.entity_chip_group_layout;
            View entityChipGroupLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (entityChipGroupLayout == null) {
                break missingId;
            }
            ChipGroupLayout entityChipGroup = ChipGroupLayout.bind(entityChipGroupLayout);

            // This id comes from a second R class, as do tv_title and vehicle_number_tv below. The
            // lookup only succeeds if the inflated view carries that same integer id.
            id = com.sragconnect1.R.id.iv_close;
            AppCompatImageView closeIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.layout_button_bar;
            View layoutButtonBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonBar == null) {
                break missingId;
            }
            // The nested bind runs as soon as its child is found. Any exception it throws escapes
            // directly instead of going through the missing-id message.
            BottomBarBinding buttonBar = BottomBarBinding.bind(layoutButtonBar);

            id = R.id.layout_conditions;
            View layoutConditions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutConditions == null) {
                break missingId;
            }
            ConditionsLayoutBinding conditionsLayout = ConditionsLayoutBinding.bind(layoutConditions);

            id = R.id.progress_view;
            View progressView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            // The trailing underscore keeps this binding apart from the progressView View just
            // found; the field stores the binding, not the view.
            ProgressLayoutBinding progressView_ = ProgressLayoutBinding.bind(progressView);

            id = R.id.reminder_button_bar_cv;
            CardView reminderButtonBarCv = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reminderButtonBarCv == null) {
                break missingId;
            }

            id = R.id.reminder_title_text;
            TextView reminderTitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reminderTitleText == null) {
                break missingId;
            }

            id = R.id.reminder_title_tv;
            TextView reminderTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (reminderTitle == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.service_tasks_text;
            TextView serviceTasksText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (serviceTasksText == null) {
                break missingId;
            }

            id = com.sragconnect1.R.id.tv_title;
            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vehicle_number_text;
            TextView vehicleNumberText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vehicleNumberText == null) {
                break missingId;
            }

            id = com.sragconnect1.R.id.vehicle_number_tv;
            TextView vehicleNumberTv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (vehicleNumberTv == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after every lookup succeeds, so a missing child
            // is reported before a wrong root type.
            return new ReminderDetailBinding((ScrollView) rootView, conditionSeprator,
                    entityChipGroup, closeIcon, buttonBar, conditionsLayout, progressView_,
                    reminderButtonBarCv, reminderTitleText, reminderTitle, separator,
                    serviceTasksText, tvTitle, vehicleNumberText, vehicleNumberTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
