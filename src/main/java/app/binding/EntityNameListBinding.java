/*
 * Binds a list screen layout that has a RecyclerView, add and continue buttons, an info text and
 * an included progress layout. bind checks the five child ids in a fixed order, stops at the first
 * one missing and reports it by resource name. The included progress view is wrapped in its own
 * ProgressLayoutBinding before the outer binding is built. Because inflate always goes through
 * bind, an instance exists only when every view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class EntityNameListBinding {
  private final ConstraintLayout rootView;

  public final LocoButton addEntityButton;

  public final TextView addEntityInfoTv;

  public final LocoButton continueButton;

  /**
   * A nested binding for an included layout, not a plain view; its inner views are reached through
   * that binding's own fields.
   */
  public final ProgressLayoutBinding entityListProgress;

  public final RecyclerView entityListRecyclerView;

  private EntityNameListBinding(ConstraintLayout rootView,
      LocoButton addEntityButton, TextView addEntityInfoText,
      LocoButton continueButton, ProgressLayoutBinding progressLayout,
      RecyclerView entityRecyclerView) {
    this.rootView = rootView;
    this.addEntityButton = addEntityButton;
    this.addEntityInfoTv = addEntityInfoText;
    this.continueButton = continueButton;
    this.entityListProgress = progressLayout;
    this.entityListRecyclerView = entityRecyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument inflate here, so callers must pass a parent and an attach flag; a
   * null parent works only with attachToParent false.
   */
  public static EntityNameListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_entity_name_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EntityNameListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids and fields differ here: add_entity_bt is addEntityButton.
      id = R.id.add_entity_bt;
      LocoButton addEntityButton = ViewBindings.findChildViewById(rootView, id);
      if (addEntityButton == null) {
        break missingId;
      }

      id = R.id.add_entity_info_tv;
      TextView addEntityInfoText = ViewBindings.findChildViewById(rootView, id);
      if (addEntityInfoText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      LocoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.entity_list_progress;
      // Looked up as a plain View because it is the root of an included layout, which
      // ProgressLayoutBinding then binds.
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // ProgressLayoutBinding.bind runs its own checks on the included layout, so a missing inner
      // view fails there, before the recycler view is looked up.
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

      id = R.id.entity_list_recycler_view;
      RecyclerView entityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (entityRecyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the new binding is null; the root
      // must be a ConstraintLayout or the cast throws.
      return new EntityNameListBinding((ConstraintLayout) rootView, addEntityButton, addEntityInfoText, continueButton, binding_progressLayout,
          entityRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
