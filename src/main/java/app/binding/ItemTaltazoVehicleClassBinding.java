/*
 * Binds one vehicle-class card from R.layout.item_taltazo_vehicle_class, whose root is a CardView.
 * bind requires five views: a radio button, a price text, an icon, a title text and an inner
 * ConstraintLayout. It throws NullPointerException naming the first missing ID. All five views and
 * the root are exposed as fields, so a field read after a successful bind is never null. inflate
 * inflates against the given parent and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ItemTaltazoVehicleClassBinding {
    
    /**
     * The same view passed to bind, cast to CardView and returned by getRootView.
     */
    private final CardView rootView;
    
    /*
     * Views
     */
    public final AppCompatRadioButton radioButton;
    public final TextView taltazoPriceText;
    public final ImageView vehicleClassIcon;
    public final TextView titleText;
    /**
     * The inner ConstraintLayout with ID vehicle_item_cl, a separate view from the CardView root.
     */
    public final ConstraintLayout itemLayout;
    
    private ItemTaltazoVehicleClassBinding(CardView rootView, AppCompatRadioButton radioButton,
            TextView taltazoPriceText, ImageView vehicleClassIcon, TextView titleText,
            ConstraintLayout itemLayout) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.taltazoPriceText = taltazoPriceText;
        this.vehicleClassIcon = vehicleClassIcon;
        this.titleText = titleText;
        this.itemLayout = itemLayout;
    }
    
    public CardView getRootView() {
        return rootView;
    }
    
    public static ItemTaltazoVehicleClassBinding bind(View view) {
        // Lookups run in the order radio_button, price, icon, title, item layout; that order only
        // decides which missing ID the exception names first.
        int viewResourceId = R.id.radio_button;
        AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(view, viewResourceId);
        if (radioButton == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Field names differ from IDs: vehicle_class_taltazo_price_tv becomes taltazoPriceText,
        // vehicle_class_iv becomes vehicleClassIcon, vehicle_class_title_tv becomes titleText and
        // vehicle_item_cl becomes itemLayout.
        viewResourceId = R.id.vehicle_class_taltazo_price_tv;
        TextView taltazoPriceText = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (taltazoPriceText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.vehicle_class_iv;
        ImageView vehicleClassIcon = (ImageView) ViewBindings.findChildViewById(view, viewResourceId);
        if (vehicleClassIcon == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.vehicle_class_title_tv;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewResourceId);
        if (titleText == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        viewResourceId = R.id.vehicle_item_cl;
        ConstraintLayout itemLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewResourceId);
        if (itemLayout == null) {
            String resourceName = view.getResources().getResourceName(viewResourceId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // A root that is not a CardView throws ClassCastException here, after all five lookups
        // have succeeded.
        return new ItemTaltazoVehicleClassBinding((CardView) view, radioButton, taltazoPriceText, vehicleClassIcon, titleText, itemLayout);
    }
    
    public static ItemTaltazoVehicleClassBinding inflate(LayoutInflater layoutInflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the parent only supplies LayoutParams; attachToParent true
        // with a null parent throws NullPointerException at addView.
        View view = layoutInflater.inflate(R.layout.item_taltazo_vehicle_class, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
