/*
 * Binds layout_price_breakup: a LinearLayout root with an inner LinearLayout, priceBreakupCl, and
 * three TextViews, tagIssuanceFeeTv, gstOnTagIssuanceFeeTv and deliveryChargesTv. inflate inflates
 * the layout and passes its root to bind, which looks the four views up in a fixed order and
 * builds the binding only when all are found. The first one absent ends the search, and its
 * resource name goes into a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout layout_price_breakup: the fees that make up a toll tag's price.
 */
public final class PriceBreakupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Inner LinearLayout found by bind under price_breakup_cl; getRoot returns rootView, not this
   * view.
   */
  @NonNull
  public final LinearLayout priceBreakupCl;

  @NonNull
  public final TextView tagIssuanceFeeTv;

  @NonNull
  public final TextView gstOnTagIssuanceFeeTv;

  @NonNull
  public final TextView deliveryChargesTv;

  private PriceBreakupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout priceBreakupCl, @NonNull TextView tagIssuanceFeeTv, @NonNull TextView gstOnTagIssuanceFeeTv, @NonNull TextView deliveryChargesTv) {
    this.rootView = rootView;
    this.priceBreakupCl = priceBreakupCl;
    this.tagIssuanceFeeTv = tagIssuanceFeeTv;
    this.gstOnTagIssuanceFeeTv = gstOnTagIssuanceFeeTv;
    this.deliveryChargesTv = deliveryChargesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceBreakupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceBreakupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always gets this layout's root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.layout_price_breakup, parent, false);
    // parent must be non-null when attaching, or the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceBreakupBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the ID just searched for. Example: if tag_issuance_fee_tv is absent,
    // the search stops there, and gst_on_tag_issuance_fee_tv and delivery_charges_tv are never
    // looked up.
    missingId: {
      id = R.id.price_breakup_cl;
      LinearLayout priceBreakupCl = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakupCl == null) {
        break missingId;
      }

      id = R.id.tag_issuance_fee_tv;
      TextView tagIssuanceFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (tagIssuanceFeeTv == null) {
        break missingId;
      }

      id = R.id.gst_on_tag_issuance_fee_tv;
      TextView gstOnTagIssuanceFeeTv = ViewBindings.findChildViewById(rootView, id);
      if (gstOnTagIssuanceFeeTv == null) {
        break missingId;
      }

      id = R.id.delivery_charges_tv;
      TextView deliveryChargesTv = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargesTv == null) {
        break missingId;
      }

      return new PriceBreakupBinding((LinearLayout) rootView, priceBreakupCl, tagIssuanceFeeTv, gstOnTagIssuanceFeeTv, deliveryChargesTv);
    }
    // getResourceName turns the integer ID into its resource name so the exception message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
