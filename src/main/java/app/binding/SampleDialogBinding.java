/*
 * Binds sample_dialog. inflate builds the tree, and bind resolves the cancel icon, heading and
 * sample image in order. bind returns a binding with the LinearLayout root, or throws with the
 * name of the first view missing.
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

/**
 * View binding for layout sample_dialog.
 */
public final class SampleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView headingTv;

  @NonNull
  public final ImageView sampleImage;

  private SampleDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelIv, @NonNull TextView headingTv, @NonNull ImageView sampleImage) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.headingTv = headingTv;
    this.sampleImage = sampleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SampleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SampleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only gives layout params; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.sample_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SampleDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup. If heading_tv is absent, the checks stop there and the
    // exception names heading_tv, never sample_image.
    missingId: {
      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.heading_tv;
      TextView headingTv = ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      id = R.id.sample_image;
      ImageView sampleImage = ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }

      // Each field takes the type declared in its lookup, so an id sitting on a view of another
      // class fails with a ClassCastException before this point.
      return new SampleDialogBinding((LinearLayout) rootView, cancelIv, headingTv, sampleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
