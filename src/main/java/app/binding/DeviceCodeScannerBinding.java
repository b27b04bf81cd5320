/*
 * Collects the device_code_scanner views: the barcode camera view, the torch button, the error
 * text and an included loader wrapped in LayoutLoaderBinding. inflate creates the tree and
 * delegates to bind. bind looks the four ids up in a fixed order, builds the loader sub-binding
 * last and only then constructs the binding. Any missing id stops the lookup and surfaces as a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * View binding for the device code scanner: camera view, torch button, not-found text and loader.
 */
public final class DeviceCodeScannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Camera and decoding widget from the journeyapps barcode scanner library. The binding only
   * holds the reference and does not start or pause the camera.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final TextView errorText;

  /**
   * Sub-binding of the included loader; its own views are reached through it, not through this
   * class.
   */
  @NonNull
  public final LayoutLoaderBinding progressLayout;

  private DeviceCodeScannerBinding(@NonNull LinearLayout rootView, @NonNull DecoratedBarcodeView barcodeView, @NonNull ImageView flashButton, @NonNull TextView errorText, @NonNull LayoutLoaderBinding progressLayout) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.flashButton = flashButton;
    this.errorText = errorText;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCodeScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcode_view;
      DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // Fetched as a plain View because it is the root of an included layout;
      // LayoutLoaderBinding.bind then wraps it.
      View progressLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (progressLayoutView == null) {
        break missingId;
      }
      LayoutLoaderBinding progressLayout = LayoutLoaderBinding.bind(progressLayoutView);

      return new DeviceCodeScannerBinding((LinearLayout) rootView, barcodeView, flashButton, errorText, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
