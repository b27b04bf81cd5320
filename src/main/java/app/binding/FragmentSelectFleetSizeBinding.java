package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.callback.SelectionListener;

/**
 * Data binding for fragment_select_fleet_size: the chosen vehicle type's icon on its colour, the
 * fleet-size options and a progress bar; the listener variable receives the option tapped or cancel.
 */
public abstract class FragmentSelectFleetSizeBinding extends ViewDataBinding {

  public final View colorBackground;

  public final LinearLayout contentContainer;

  public final ProgressBar progressBar;

  public final ImageView vehicleIcon;

  @Nullable
  protected SelectionListener mListener;

  protected FragmentSelectFleetSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View colorBackground, LinearLayout contentContainer, ProgressBar progressBar,
      ImageView vehicleIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorBackground = colorBackground;
    this.contentContainer = contentContainer;
    this.progressBar = progressBar;
    this.vehicleIcon = vehicleIcon;
  }

  public abstract void setListener(@Nullable SelectionListener listener);

  @Nullable
  public SelectionListener getListener() {
    return mListener;
  }
}
