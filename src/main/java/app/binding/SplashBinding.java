/*
 * Holds the views of the splash screen: an included internet status bar, a logo and a splash
 * image. Both inflate overloads create activity_splash detached, attach it only on request and
 * hand the root to bind. bind finds the included bar first and wraps it with InternetBarBinding,
 * then checks the two images. It throws with the resource name of the first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class SplashBinding {
  private final RelativeLayout rootView;

  public final InternetBarBinding internetBarParent;

  public final ImageView splashImage;

  private SplashBinding(final RelativeLayout rootView, final InternetBarBinding internetBar,
      final ImageView logo, final ImageView splashImage) {
    this.rootView = rootView;
    this.internetBarParent = internetBar;
    this.splashImage = splashImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the splash root is returned detached, as an activity would need when passing
   * getRoot() to setContentView.
   */
  public static SplashBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The inflater never attaches here, and addView does it afterwards, so bind searches from the
    // splash layout's own root.
    final View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SplashBinding.bind(root);
  }

  public static SplashBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the missing view, for example
    // logo when the bar exists but the logo does not.
    missingId: {
      id = R.id.internet_bar_parent;
      final View internetBar = ViewBindings.findChildViewById(rootView, id);
      if (internetBar == null) {
        break missingId;
      }
      // The included bar is bound before the image lookups, so an exception from
      // InternetBarBinding.bind comes before any report of a missing logo or splash image.
      final InternetBarBinding binding_internetBar = InternetBarBinding.bind(internetBar);

      id = R.id.logo;
      final ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.splash_image;
      final ImageView splashImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      // Reached only when the bar and both images were found. The root must be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new SplashBinding((RelativeLayout) rootView, binding_internetBar, logo, splashImage);
    }
    // The resource name of the failing id goes into the message, in place of the bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
