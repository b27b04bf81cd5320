/*
 * Wraps an inflated select_payment_mode_fragment tree and exposes its seven child views as final
 * fields, so callers reach them without repeated lookups. Both inflate overloads go through bind,
 * which looks up every child once and either returns a complete binding or throws, so a partly
 * filled binding is never built. The root is kept private and handed out by getRoot for use as the
 * fragment's content view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout select_payment_mode_fragment: the enabled and disabled payment methods for an amount, and Pay.
 */
public final class SelectPaymentModeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final LinearLayout mainCl;

  @NonNull
  public final TextView feesText;

  @NonNull
  public final RecyclerView enabledRecycler;

  @NonNull
  public final TextView errorMsgTv;

  @NonNull
  public final RecyclerView disabledRecycler;

  @NonNull
  public final Button payButton;

  private SelectPaymentModeFragmentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressLoader, @NonNull LinearLayout mainCl, @NonNull TextView feesText, @NonNull RecyclerView enabledRecycler, @NonNull TextView errorMsgTv, @NonNull RecyclerView disabledRecycler, @NonNull Button payButton) {
    this.rootView = rootView;
    this.progressLoader = progressLoader;
    this.mainCl = mainCl;
    this.feesText = feesText;
    this.enabledRecycler = enabledRecycler;
    this.errorMsgTv = errorMsgTv;
    this.disabledRecycler = disabledRecycler;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPaymentModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPaymentModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, so the returned root is the inflated FrameLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.select_payment_mode_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent here throws a
      // NullPointerException; the one-argument overload always passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPaymentModeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup stores its id first, so a break leaves id naming the view that
    // was not found. For example, if progress_loader and main_cl resolve but fees_text does not,
    // the break happens with id equal to R.id.fees_text and the message names that entry.
    missingId: {
      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.main_cl;
      LinearLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.fees_text;
      TextView feesText = ViewBindings.findChildViewById(rootView, id);
      if (feesText == null) {
        break missingId;
      }

      id = R.id.enabled_recycler;
      RecyclerView enabledRecycler = ViewBindings.findChildViewById(rootView, id);
      if (enabledRecycler == null) {
        break missingId;
      }

      id = R.id.error_msg_tv;
      TextView errorMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTv == null) {
        break missingId;
      }

      id = R.id.disabled_recycler;
      RecyclerView disabledRecycler = ViewBindings.findChildViewById(rootView, id);
      if (disabledRecycler == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new SelectPaymentModeFragmentBinding((FrameLayout) rootView, progressLoader, mainCl, feesText, enabledRecycler, errorMsgTv, disabledRecycler, payButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
