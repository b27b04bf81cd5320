/*
 * Abstract data-binding base for the transaction status dialog layout, exposing its status and
 * action icons, content area and text views. The static inflate uses the library's default binding
 * component and delegates to the deprecated inflateWithComponent. inflateWithComponent inflates
 * dailog_transaction_status with no parent and lets the data-binding library produce the concrete
 * binding class for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoImageView;

public abstract class TransactionStatusBinding extends ViewDataBinding {
    public final View divider;

    public final ImageView statusIcon;

    public final ImageView actionIcon;

    public final ConstraintLayout contentLayout;

    public final LocoBrandColorTextView titleView;

    public final TextView amountView;

    public final TextView dateView;

    public final TextView referenceView;

    public final TextView typeView;

    public final TextView statusView;

    public final TextView messageView;

    /**
     * The base constructor receives the binding component, root and local field count before any
     * view field is assigned.
     */
    protected TransactionStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LocoImageView closeIcon, View divider, ImageView statusIcon, ImageView actionIcon,
            ConstraintLayout headerLayout, ConstraintLayout contentLayout,
            LocoBrandColorTextView titleView, TextView amountView, TextView dateView,
            TextView referenceView, TextView typeView, TextView statusView, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.statusIcon = statusIcon;
        this.actionIcon = actionIcon;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.referenceView = referenceView;
        this.typeView = typeView;
        this.statusView = statusView;
        this.messageView = messageView;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent, so any component set globally through
     * DataBindingUtil is the one passed on.
     */
    public static TransactionStatusBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransactionStatusBinding inflateWithComponent(LayoutInflater inflater,
            Object component) {
        // parent is null and attachToRoot is false, so the returned binding's root is detached and
        // the caller must add it to a parent or window.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dailog_transaction_status, null, false, component);
    }
}
