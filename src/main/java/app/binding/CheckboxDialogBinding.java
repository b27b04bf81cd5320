/*
 * Holds typed references to a dialog that has a checkbox, a heading and positive and negative text
 * actions. Both inflate overloads inflate dialog_with_checkbox detached, attach it only on request
 * and then hand the root to bind. bind resolves the four child views in order and stops at the
 * first one that is absent, reporting its resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoCheckbox;

public final class CheckboxDialogBinding {
  private final ConstraintLayout rootView;

  public final LocoCheckbox checkbox;

  public final TextView headingTv;

  public final LocoBrandColorTextView negativeTv;

  public final LocoBrandColorTextView positiveTv;

  private CheckboxDialogBinding(final ConstraintLayout rootView, final LocoCheckbox checkbox,
      final TextView headingTv, final LocoBrandColorTextView negativeTv,
      final LocoBrandColorTextView positiveTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.headingTv = headingTv;
    this.negativeTv = negativeTv;
    this.positiveTv = positiveTv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the returned root has no layout params from a container and
   * is not attached anywhere.
   */
  public static CheckboxDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CheckboxDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing false to the inflater and calling addView separately keeps root equal to the dialog
    // layout itself, which bind needs as its search base.
    final View root = inflater.inflate(R.layout.dialog_with_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CheckboxDialogBinding.bind(root);
  }

  public static CheckboxDialogBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    // The labeled block works as an early exit. Reassigning id before each lookup means that,
    // after a break, id always holds the id that failed, for example dialog_negative_tv when the
    // checkbox and heading were found but the negative action was not.
    missingId: {
      id = R.id.dialog_checkbox;
      final LocoCheckbox checkbox = (LocoCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.dialog_heading;
      final TextView headingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      id = R.id.dialog_negative_tv;
      final LocoBrandColorTextView negativeTv = (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (negativeTv == null) {
        break missingId;
      }

      id = R.id.dialog_positive_tv;
      final LocoBrandColorTextView positiveTv = (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveTv == null) {
        break missingId;
      }

      // This step is reached only after all four lookups returned non-null views. The root must
      // itself be a ConstraintLayout or the cast throws.
      return new CheckboxDialogBinding((ConstraintLayout) rootView, checkbox, headingTv,
          negativeTv, positiveTv);
    }
    // The failing id is converted to its resource name so the exception shows which view the
    // layout lacks.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
