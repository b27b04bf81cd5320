/*
 * Holds typed references to the views of the change-language dialog layout. A caller either
 * inflates the layout through one of the two inflate methods, both of which end in bind, or passes
 * an already inflated root straight to bind. bind looks up each required child by id in a fixed
 * order. It either builds the holder or throws, naming the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

public final class ChangeLanguageDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView cancelIv;

  public final LocoBrandColorTextView changeLanguageTv;

  public final TextView descriptionTv;

  private ChangeLanguageDialogBinding(final ConstraintLayout rootView, final ImageView cancelIv,
      final LocoBrandColorTextView changeLanguageTv, final TextView descriptionTv,
      final TextView headingTv) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.changeLanguageTv = changeLanguageTv;
    this.descriptionTv = descriptionTv;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and attachToParent false, the dialog view is created detached, so the
   * caller must place getRoot() into a window or container itself.
   */
  public static ChangeLanguageDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChangeLanguageDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach, and addView attaches afterwards, so root is the
    // layout's own top view rather than parent. A true attachToParent with a null parent fails at
    // addView.
    final View root = inflater.inflate(R.layout.dialog_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChangeLanguageDialogBinding.bind(root);
  }

  public static ChangeLanguageDialogBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    // Each step sets id before it searches. Breaking out of this labeled block therefore leaves id
    // on the view that was missing, and the constructor is reached only when all four lookups
    // succeed.
    missingId: {
      id = R.id.cancel_iv;
      final ImageView cancelIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.change_language_tv;
      final LocoBrandColorTextView changeLanguageTv = (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLanguageTv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      final TextView descriptionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.heading_tv;
      final TextView headingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so passing a root of any other view type throws
      // ClassCastException even when every child exists.
      return new ChangeLanguageDialogBinding((ConstraintLayout) rootView, cancelIv,
          changeLanguageTv, descriptionTv, headingTv);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message names
    // the view rather than printing a raw integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
