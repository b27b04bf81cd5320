/*
 * Binds an already inflated info layout; there is no inflate method, so callers supply the view.
 * bind checks eight child ids in order and casts the root to ConstraintLayout. It then builds the
 * binding, or throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;

/**
 * Binding for the Taltazo info layout. Only the name, call-us and divider views are kept as fields.
 * The root is cast to ConstraintLayout but not stored, so there is no getRoot.
 */
public final class TaltazoInfoBinding {
  @NonNull
  public final TextView taltazoName;

  @NonNull
  public final LocoBrandColorTextView callUs;

  @NonNull
  public final View divider;

  /**
   * The four LinearLayouts and the reward text reach the constructor but are not assigned, so they
   * matter only as presence checks in bind.
   */
  private TaltazoInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView taltazoName,
      @NonNull LocoBrandColorTextView callUs, @NonNull View divider,
      @NonNull LinearLayout hassleFreeRechargeLl, @NonNull LinearLayout realTimeAlertLl,
      @NonNull LinearLayout saveMoneyLl, @NonNull TextView simpleAndRewardTv,
      @NonNull LinearLayout supportLl) {
    this.taltazoName = taltazoName;
    this.callUs = callUs;
    this.divider = divider;
  }

  @NonNull
  public static TaltazoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id at the view that was not found; reaching the return means all eight
    // lookups succeeded.
    missingId: {
      id = R.id.buy_app_name_taltazo_tv;
      TextView taltazoName = ViewBindings.findChildViewById(rootView, id);
      if (taltazoName == null) {
        break missingId;
      }

      id = R.id.call_us_tv;
      // If the view under call_us_tv is not a LocoBrandColorTextView, the generic lookup's
      // assignment throws ClassCastException instead of taking the missing-id path.
      LocoBrandColorTextView callUs = ViewBindings.findChildViewById(rootView, id);
      if (callUs == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Typed as View, so any view class under divider_view is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hassle_free_recharge_ll;
      LinearLayout hassleFreeRechargeLl = ViewBindings.findChildViewById(rootView, id);
      if (hassleFreeRechargeLl == null) {
        break missingId;
      }

      id = R.id.real_time_alert_ll;
      LinearLayout realTimeAlertLl = ViewBindings.findChildViewById(rootView, id);
      if (realTimeAlertLl == null) {
        break missingId;
      }

      id = R.id.save_money_ll;
      LinearLayout saveMoneyLl = ViewBindings.findChildViewById(rootView, id);
      if (saveMoneyLl == null) {
        break missingId;
      }

      id = R.id.simple_and_reward_tv;
      TextView simpleAndRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (simpleAndRewardTv == null) {
        break missingId;
      }

      id = R.id.support_ll;
      LinearLayout supportLl = ViewBindings.findChildViewById(rootView, id);
      if (supportLl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the supplied view is not a ConstraintLayout,
      // even though the root is not kept.
      return new TaltazoInfoBinding((ConstraintLayout) rootView, taltazoName, callUs, divider,
          hassleFreeRechargeLl, realTimeAlertLl, saveMoneyLl, simpleAndRewardTv, supportLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
