/*
 * Holds the arrow image and two text views of one template list row. inflate builds the row, bind
 * finds the three views by id, and the private constructor keeps them. template_count_tv and
 * template_name_tv are exposed as templateCount and templateName.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class ItemTemplatesListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView templateCount;

  @NonNull
  public final TextView templateName;

  private ItemTemplatesListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIv,
      @NonNull TextView templateCountTv, @NonNull TextView templateNameTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.templateCount = templateCountTv;
    this.templateName = templateNameTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplatesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent still supplies layout params; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.item_templates_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplatesListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups go arrow, count, name. A missing view breaks out with id still set to it, and the
    // code after the block turns that id into the error text.
    missingId: {
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.template_count_tv;
      TextView templateCountTv = ViewBindings.findChildViewById(rootView, id);
      if (templateCountTv == null) {
        break missingId;
      }

      id = R.id.template_name_tv;
      TextView templateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (templateNameTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemTemplatesListBinding((ConstraintLayout) rootView, arrowIv, templateCountTv,
          templateNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
