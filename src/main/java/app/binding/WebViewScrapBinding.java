/*
 * Binds a CoordinatorLayout-rooted layout holding a linear container, an included layout, a
 * progress bar and a WebView. inflate builds it unattached, optionally adds it to a parent, and
 * calls bind. bind looks up four children in order and wraps the included one in CalvaLixBinding.
 * It throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;

public final class WebViewScrapBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout afterScrapView;

  @NonNull
  public final CalvaLixBinding calvaLixLayout;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final WebView webTnc;

  /**
   * root is the same object as rootView and is not stored separately. The other four arguments are
   * all exposed as fields, the included binding as calvaLixLayout.
   */
  private WebViewScrapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout afterScrapView, @NonNull CalvaLixBinding calvaLix,
      @NonNull CoordinatorLayout root, @NonNull LoadingIndicatorView progressBar,
      @NonNull WebView webTnc) {
    this.rootView = rootView;
    this.afterScrapView = afterScrapView;
    this.calvaLixLayout = calvaLix;
    this.progressBar = progressBar;
    this.webTnc = webTnc;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewScrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewScrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.web_view_driver_scrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewScrapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.after_scrap_view;
      LinearLayout afterScrapView = ViewBindings.findChildViewById(rootView, id);
      if (afterScrapView == null) {
        break missingId;
      }

      // The included layout is found by driver_verification_layout, and its binding is built from
      // that child view.
      id = R.id.driver_verification_layout;
      View calvaLix = ViewBindings.findChildViewById(rootView, id);
      if (calvaLix == null) {
        break missingId;
      }
      CalvaLixBinding binding_calvaLix = CalvaLixBinding.bind(calvaLix);

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // progress_bar and web_tnc resolve from a different R class than the first two ids.
      id = com.sragconnect1.R.id.progress_bar;
      LoadingIndicatorView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.sragconnect1.R.id.web_tnc;
      WebView webTnc = ViewBindings.findChildViewById(rootView, id);
      if (webTnc == null) {
        break missingId;
      }

      return new WebViewScrapBinding((CoordinatorLayout) rootView, afterScrapView,
          binding_calvaLix, root, progressBar, webTnc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
