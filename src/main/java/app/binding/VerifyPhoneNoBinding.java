/*
 * Holds the views of fragment_verify_phone_no under a LinearLayout root: a nested
 * WidgetPhoneNumberBinding for the cl_phone_no view, a ProgressBar and a LocoButton. inflate
 * creates the layout and passes its root to bind. bind resolves the three ids in order, then
 * builds the binding or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoButton;

/**
 * Binding for fragment_verify_phone_no: phone entry and the send-OTP button.
 */
public final class VerifyPhoneNoBinding {
  private final LinearLayout rootView;

  public final WidgetPhoneNumberBinding clPhoneNo;

  public final ProgressBar progressBar;

  public final LocoButton sendOtp;

  private VerifyPhoneNoBinding(final LinearLayout rootView, final WidgetPhoneNumberBinding clPhoneNo, final ProgressBar progressBar, final LocoButton sendOtp) {
    this.rootView = rootView;
    this.clPhoneNo = clPhoneNo;
    this.progressBar = progressBar;
    this.sendOtp = sendOtp;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VerifyPhoneNoBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VerifyPhoneNoBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The layout is inflated detached, so the layout root rather than the parent reaches bind; a
    // true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_verify_phone_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return VerifyPhoneNoBinding.bind(root);
  }

  public static VerifyPhoneNoBinding bind(final View rootView) {
    int id;
    missingId: {
      id = R.id.cl_phone_no;
      final View clPhoneNoView = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNoView == null) {
        break missingId;
      }
      // The found view is bound through WidgetPhoneNumberBinding.bind before the other lookups
      // run. Any exception from that call therefore surfaces ahead of a missing-id error for
      // progress_bar or send_otp.
      final WidgetPhoneNumberBinding clPhoneNo = WidgetPhoneNumberBinding.bind(clPhoneNoView);

      id = R.id.progress_bar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send_otp;
      final LocoButton sendOtp = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (sendOtp == null) {
        break missingId;
      }

      return new VerifyPhoneNoBinding((LinearLayout) rootView, clPhoneNo, progressBar, sendOtp);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
