/*
 * Holds three views of the fragment_no_tracking_device layout under its ConstraintLayout root: a
 * GPS benefit layout, a banner image and a shimmer loading layout. bind looks each up in order and
 * builds the holder only after all three are found, otherwise throws naming the first absent id.
 * inflate inflates the layout detached, adds it to the parent if asked, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;

public final class NoTrackingDeviceBinding {
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat gpsBenefitLayout;

  public final AppCompatImageView noGpsBannerImage;

  public final LinearLayoutCompat noTrackingShimmerLayout;

  private NoTrackingDeviceBinding(ConstraintLayout rootView,
      LinearLayoutCompat gpsBenefitLayout, AppCompatImageView noGpsBannerImage,
      LinearLayoutCompat noTrackingShimmerLayout) {
    this.rootView = rootView;
    this.gpsBenefitLayout = gpsBenefitLayout;
    this.noGpsBannerImage = noGpsBannerImage;
    this.noTrackingShimmerLayout = noTrackingShimmerLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NoTrackingDeviceBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the shared throw below with id set
    // to that view's id, e.g. no_gps_banner_iv when the banner is missing but the benefit layout
    // is present.
    missingId: {
      id = R.id.gps_benefit_ll;
      LinearLayoutCompat gpsBenefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsBenefitLayout == null) {
        break missingId;
      }

      id = R.id.no_gps_banner_iv;
      AppCompatImageView noGpsBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (noGpsBannerImage == null) {
        break missingId;
      }

      id = R.id.no_tracking_data_loading_shimmer_ll;
      LinearLayoutCompat noTrackingShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTrackingShimmerLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type fails here with
      // ClassCastException after all three lookups have passed.
      return new NoTrackingDeviceBinding((ConstraintLayout) rootView, gpsBenefitLayout,
          noGpsBannerImage, noTrackingShimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NoTrackingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps attachment out of inflation; with
    // attachToParent false the caller must add the view itself.
    View root = inflater.inflate(R.layout.fragment_no_tracking_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
