/*
 * Binds the fragment_taltazo_vehicle_details layout: a FrameLayout root with two text views, a
 * button and five included layouts, each wrapped in a nested binding. bind walks the ids in a
 * fixed order and builds each nested binding as soon as its view is found. A nested bind can
 * therefore throw for its own children before later ids here are checked. Four includes use their
 * class's static bind. The vehicle number form is bound through DataBindingUtil, which its type as
 * a data-binding class requires. Any id not found ends the walk with a NullPointerException naming
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout fragment_taltazo_vehicle_details: vehicle number, RC images, delivery address and price of a toll-tag purchase.
 */
public final class TaltazoVehicleDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Five fields hold nested bindings rather than views. Their children are reached through them,
   * not by lookups on this root.
   */
  @NonNull
  public final VehicleClassItemBinding vehicleItemCl;

  @NonNull
  public final FormBinding enterVehicleNumberLayout;

  @NonNull
  public final DeliveryAddressLayoutBinding deliveryAddressLayout;

  @NonNull
  public final TextView totalPriceTv;

  @NonNull
  public final TextView showBreakupTv;

  @NonNull
  public final PriceBreakupBinding layoutPriceBreakupView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ProgressLayoutBinding progressView;

  private TaltazoVehicleDetailsBinding(@NonNull FrameLayout rootView, @NonNull VehicleClassItemBinding vehicleItemCl, @NonNull FormBinding enterVehicleNumberLayout, @NonNull DeliveryAddressLayoutBinding deliveryAddressLayout, @NonNull TextView totalPriceTv, @NonNull TextView showBreakupTv, @NonNull PriceBreakupBinding layoutPriceBreakupView, @NonNull Button continueButton, @NonNull ProgressLayoutBinding progressView) {
    this.rootView = rootView;
    this.vehicleItemCl = vehicleItemCl;
    this.enterVehicleNumberLayout = enterVehicleNumberLayout;
    this.deliveryAddressLayout = deliveryAddressLayout;
    this.totalPriceTv = totalPriceTv;
    this.showBreakupTv = showBreakupTv;
    this.layoutPriceBreakupView = layoutPriceBreakupView;
    this.continueButton = continueButton;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaltazoVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaltazoVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters, and addView does the attaching. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_taltazo_vehicle_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaltazoVehicleDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The order is vehicle item, number form, address, total, breakup link, breakup panel,
    // Continue, progress. The first absent id in that order is the one reported.
    missingId: {
      id = R.id.vehicle_item_cl;
      View vehicleItemClView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleItemClView == null) {
        break missingId;
      }
      VehicleClassItemBinding vehicleItemCl = VehicleClassItemBinding.bind(vehicleItemClView);

      id = R.id.enter_vehicle_number_layout;
      View enterVehicleNumberLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (enterVehicleNumberLayoutView == null) {
        break missingId;
      }
      // DataBindingUtil.bind returns the binding already attached to this view if there is one.
      // Otherwise it creates one from the view's layout tag using the default component.
      FormBinding enterVehicleNumberLayout = DataBindingUtil.bind(enterVehicleNumberLayoutView);

      id = R.id.delivery_address_layout;
      View deliveryAddressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLayoutView == null) {
        break missingId;
      }
      DeliveryAddressLayoutBinding deliveryAddressLayout = DeliveryAddressLayoutBinding.bind(deliveryAddressLayoutView);

      id = R.id.total_price_tv;
      TextView totalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTv == null) {
        break missingId;
      }

      id = R.id.show_breakup_tv;
      TextView showBreakupTv = ViewBindings.findChildViewById(rootView, id);
      if (showBreakupTv == null) {
        break missingId;
      }

      id = R.id.layout_price_breakup_view;
      View layoutPriceBreakupViewView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceBreakupViewView == null) {
        break missingId;
      }
      PriceBreakupBinding layoutPriceBreakupView = PriceBreakupBinding.bind(layoutPriceBreakupViewView);

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressViewView = ViewBindings.findChildViewById(rootView, id);
      if (progressViewView == null) {
        break missingId;
      }
      ProgressLayoutBinding progressView = ProgressLayoutBinding.bind(progressViewView);

      // The root must be a FrameLayout. Any other type fails this cast with a ClassCastException.
      return new TaltazoVehicleDetailsBinding((FrameLayout) rootView, vehicleItemCl, enterVehicleNumberLayout, deliveryAddressLayout, totalPriceTv, showBreakupTv, layoutPriceBreakupView, continueButton, progressView);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
