/*
 * Inflates or wraps the dialog_attach_taltazo view tree and keeps direct references to its title,
 * message, discard button, save button and progress bar, all under a LinearLayout root. Both
 * inflate overloads end in bind. bind looks up each child by ID in a fixed order and builds the
 * instance only when all five are found. The first absent view stops construction with a
 * NullPointerException naming its resource, and the public final fields are never reassigned after
 * that.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout dialog_attach_taltazo: the save-or-discard question of a bulk toll-tag request.
 */
public final class DialogAttachTaltazoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button discardBtn;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final ProgressBar progressView;

  private DialogAttachTaltazoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView messageTv, @NonNull Button discardBtn, @NonNull Button saveBtn, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.messageTv = messageTv;
    this.discardBtn = discardBtn;
    this.saveBtn = saveBtn;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachTaltazoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachTaltazoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent is passed only so the root's layout params are
    // built from it, and attaching is done by hand below. With attachToParent true the parent must
    // be non-null, or addView fails.
    View root = inflater.inflate(R.layout.dialog_attach_taltazo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachTaltazoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so on a break the id variable names the view that
    // was missing. For example, a layout lacking both message_tv and save_btn reports only
    // message_tv, because that lookup comes first.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.discard_btn;
      Button discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogAttachTaltazoBinding((LinearLayout) rootView, titleTv, messageTv, discardBtn, saveBtn, progressView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
