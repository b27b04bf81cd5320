/*
 * Binds dialog_consent_agreement_update: an accept button and an included loader under a
 * LinearLayout root. inflate builds the tree, and bind resolves the button, then the loader's root
 * view, which it wraps in a ProgressLayoutBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for the updated consent agreement dialog: the accept button and its loader.
 */
public final class ConsentAgreementBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ProgressLayoutBinding dialogLoader;

  /**
   * Private; bind calls it only after the button and the loader binding both exist.
   */
  private ConsentAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton, @NonNull ProgressLayoutBinding dialogLoader) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.dialogLoader = dialogLoader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching is by addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_consent_agreement_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.dialog_loader;
      // Found as a plain View first, so a missing include reports dialog_loader by resource name
      // before the nested binding is attempted.
      View dialogLoader_ = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoader_ == null) {
        break missingId;
      }
      // The loader's own children are resolved by ProgressLayoutBinding.bind, not by the lookups
      // here.
      ProgressLayoutBinding dialogLoader = ProgressLayoutBinding.bind(dialogLoader_);

      return new ConsentAgreementBinding((LinearLayout) rootView, acceptButton, dialogLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
