/*
 * Binds file_picker_dialog, whose three option rows (camera, gallery and file) are each a
 * LinearLayout. inflate builds the tree and bind resolves the rows in that order. It returns a
 * binding only when all three exist; otherwise it throws with the first missing id. Because it
 * implements ViewBinding, a generic binding holder can carry it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout file_picker_dialog.
 */
public final class FilePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like the other two rows; bind fails if any one of camera_ll, gallery_ll or file_ll is
   * absent.
   */
  @NonNull
  public final LinearLayout cameraLl;

  @NonNull
  public final LinearLayout galleryLl;

  @NonNull
  public final LinearLayout fileLl;

  private FilePickerDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cameraLl, @NonNull LinearLayout galleryLl, @NonNull LinearLayout fileLl) {
    this.rootView = rootView;
    this.cameraLl = cameraLl;
    this.galleryLl = galleryLl;
    this.fileLl = fileLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A non-null parent still supplies layout params, and
    // attachToParent requires parent to be non-null.
    View root = inflater.inflate(R.layout.file_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePickerDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a missing gallery_ll is reported by name after
    // camera_ll has resolved.
    int id;
    missingId: {
      id = R.id.camera_ll;
      LinearLayout cameraLl = ViewBindings.findChildViewById(rootView, id);
      if (cameraLl == null) {
        break missingId;
      }

      id = R.id.gallery_ll;
      LinearLayout galleryLl = ViewBindings.findChildViewById(rootView, id);
      if (galleryLl == null) {
        break missingId;
      }

      id = R.id.file_ll;
      LinearLayout fileLl = ViewBindings.findChildViewById(rootView, id);
      if (fileLl == null) {
        break missingId;
      }

      // Reached only with all three rows found. The root cast needs a LinearLayout.
      return new FilePickerDialogBinding((LinearLayout) rootView, cameraLl, galleryLl, fileLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
