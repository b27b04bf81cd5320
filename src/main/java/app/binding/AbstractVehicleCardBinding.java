/*
 * Abstract data-binding base for a card layout of image, text and card views. A subclass passes
 * the mapped views and its observed field count to the protected constructor. The constructor
 * forwards the binding component, root view and that count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoImageView;

public abstract class AbstractVehicleCardBinding extends ViewDataBinding {

  /**
   * The local field count tells ViewDataBinding how many observed slots onFieldChange may receive.
   */
  protected AbstractVehicleCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocoImageView bookMarkImage, LocoBrandColorTextView driverInfoTv,
      LocoImageView ignitionImage, LocoBrandColorTextView speedTimeSinceTv,
      LocoImageView lastUpdatedOnImage, LocoBrandColorTextView lastUpdatedOnTv,
      LocoImageView rentalImage, LocoBrandColorTextView rentalNameTv, TextView speedTextTv,
      CardView speedValueLayout, TextView ignitionTv, CardView ignitionLayout, TextView fuelTv,
      CardView fuelValueLayout, TextView batteryTv, CardView batteryLayout, TextView duartionTv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
