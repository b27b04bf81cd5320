/*
 * Turns one inflated item_sensor_chip view into typed references for the chip's container, name
 * text, value text and caution icon. An adapter can inflate it once per row and keep the binding,
 * so later updates touch fields instead of searching the tree. bind resolves the four children in
 * order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for one sensor chip of a vehicle row: name, value and the caution icon.
 */
public final class SensorItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout sensorItemLayout;

  @NonNull
  public final TextView sensorNameTv;

  @NonNull
  public final TextView sensorValueTv;

  @NonNull
  public final ImageView sensorCautionIconIv;

  private SensorItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout sensorItemLayout, @NonNull TextView sensorNameTv, @NonNull TextView sensorValueTv, @NonNull ImageView sensorCautionIconIv) {
    this.rootView = rootView;
    this.sensorItemLayout = sensorItemLayout;
    this.sensorNameTv = sensorNameTv;
    this.sensorValueTv = sensorValueTv;
    this.sensorCautionIconIv = sensorCautionIconIv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by an explicit addView, so the inflated FrameLayout, not the
    // parent, becomes the binding's root; RecyclerView rows are inflated with false.
    View root = inflater.inflate(R.layout.item_sensor_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search below the root and not the root itself, so these ids must sit on
      // descendants of the FrameLayout.
      id = R.id.sensor_item_layout;
      LinearLayout sensorItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sensorItemLayout == null) {
        break missingId;
      }

      id = R.id.sensor_name_tv;
      TextView sensorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorNameTv == null) {
        break missingId;
      }

      id = R.id.sensor_value_tv;
      TextView sensorValueTv = ViewBindings.findChildViewById(rootView, id);
      if (sensorValueTv == null) {
        break missingId;
      }

      id = R.id.sensor_caution_icon_iv;
      ImageView sensorCautionIconIv = ViewBindings.findChildViewById(rootView, id);
      if (sensorCautionIconIv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast fails if the layout's top
      // element is not a FrameLayout.
      return new SensorItemBinding((FrameLayout) rootView, sensorItemLayout, sensorNameTv, sensorValueTv, sensorCautionIconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
