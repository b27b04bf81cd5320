/*
 * Holds typed references to the fifteen views of fragment_taltazo_detail: the vehicle number,
 * block switch row, limit summary and status, the create-limit row, certificate button, progress
 * bar, main line and transaction list. inflate creates the tree and passes its root to bind. bind
 * looks up each id in a fixed order and either returns a binding holding them all with the
 * NestedScrollView root or throws. Callers read the public final fields directly; nothing here
 * sets their content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout fragment_taltazo_detail.
 */
public final class FragmentTaltazoDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final LinearLayout blockSwitchLayout;

  @NonNull
  public final SwitchCompat blockSwitch;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final LinearLayout limitingLinearLayout;

  @NonNull
  public final TextView limitAmountTv;

  @NonNull
  public final TextView limitDetailTv;

  @NonNull
  public final TextView limitStatusTitle;

  @NonNull
  public final TextView limitStatusTime;

  @NonNull
  public final LinearLayout createNewLimitRl;

  @NonNull
  public final ImageView createLimitArrowIv;

  @NonNull
  public final Button certificateButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View mainLine;

  @NonNull
  public final RecyclerView transactionsRecyclerView;

  /**
   * Private, so bind is the only way to get an instance, and every field is checked non-null
   * before it is stored.
   */
  private FragmentTaltazoDetailBinding(@NonNull NestedScrollView rootView, @NonNull TextView vehicleNumberTv, @NonNull LinearLayout blockSwitchLayout, @NonNull SwitchCompat blockSwitch, @NonNull TextView tvBlock, @NonNull LinearLayout limitingLinearLayout, @NonNull TextView limitAmountTv, @NonNull TextView limitDetailTv, @NonNull TextView limitStatusTitle, @NonNull TextView limitStatusTime, @NonNull LinearLayout createNewLimitRl, @NonNull ImageView createLimitArrowIv, @NonNull Button certificateButton, @NonNull ProgressBar progressBar, @NonNull View mainLine, @NonNull RecyclerView transactionsRecyclerView) {
    this.rootView = rootView;
    this.vehicleNumberTv = vehicleNumberTv;
    this.blockSwitchLayout = blockSwitchLayout;
    this.blockSwitch = blockSwitch;
    this.tvBlock = tvBlock;
    this.limitingLinearLayout = limitingLinearLayout;
    this.limitAmountTv = limitAmountTv;
    this.limitDetailTv = limitDetailTv;
    this.limitStatusTitle = limitStatusTitle;
    this.limitStatusTime = limitStatusTime;
    this.createNewLimitRl = createNewLimitRl;
    this.createLimitArrowIv = createLimitArrowIv;
    this.certificateButton = certificateButton;
    this.progressBar = progressBar;
    this.mainLine = mainLine;
    this.transactionsRecyclerView = transactionsRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the layout root that bind received, cast to NestedScrollView; every child field lies
    // inside it.
    return rootView;
  }

  @NonNull
  public static FragmentTaltazoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaltazoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout root itself; attaching happens
    // afterward through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_taltazo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaltazoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out of the labeled block leaves id
    // naming the first view not found; findChildViewById searches inside rootView's children.
    missingId: {
      // Lookups run in declaration order; if both vehicle_number_tv and block_switch are absent,
      // only vehicle_number_tv is reported.
      id = R.id.vehicle_number_tv;
      TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberTv == null) {
        break missingId;
      }

      id = R.id.block_switch_layout;
      LinearLayout blockSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockSwitchLayout == null) {
        break missingId;
      }

      id = R.id.block_switch;
      SwitchCompat blockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (blockSwitch == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.limiting_linear_layout;
      LinearLayout limitingLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitingLinearLayout == null) {
        break missingId;
      }

      id = R.id.limit_amount_tv;
      TextView limitAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (limitAmountTv == null) {
        break missingId;
      }

      id = R.id.limit_detail_tv;
      TextView limitDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (limitDetailTv == null) {
        break missingId;
      }

      id = R.id.limit_status_title;
      TextView limitStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitStatusTitle == null) {
        break missingId;
      }

      id = R.id.limit_status_time;
      TextView limitStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (limitStatusTime == null) {
        break missingId;
      }

      id = R.id.create_new_limit_rl;
      LinearLayout createNewLimitRl = ViewBindings.findChildViewById(rootView, id);
      if (createNewLimitRl == null) {
        break missingId;
      }

      id = R.id.create_limit_arrow_iv;
      ImageView createLimitArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (createLimitArrowIv == null) {
        break missingId;
      }

      id = R.id.certificate_button;
      Button certificateButton = ViewBindings.findChildViewById(rootView, id);
      if (certificateButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.main_line;
      View mainLine = ViewBindings.findChildViewById(rootView, id);
      if (mainLine == null) {
        break missingId;
      }

      id = R.id.transactions_recycler_view;
      // The transaction list is the last lookup, so a layout lacking only this view still runs
      // every earlier search before failing.
      RecyclerView transactionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the layout root to be a
      // NestedScrollView.
      return new FragmentTaltazoDetailBinding((NestedScrollView) rootView, vehicleNumberTv, blockSwitchLayout, blockSwitch, tvBlock, limitingLinearLayout, limitAmountTv, limitDetailTv, limitStatusTitle, limitStatusTime, createNewLimitRl, createLimitArrowIv, certificateButton, progressBar, mainLine, transactionsRecyclerView);
    }
    // Turns the failing id back into its resource name in package:type/entry form, so a missing
    // certificate button yields a message ending in id/certificate_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
