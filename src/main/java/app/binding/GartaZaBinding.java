/*
 * Looks up the nine required children of a fragment_garta_za view and keeps them in final fields.
 * A fragment can then reach the limit texts, the transaction list, the progress bar and the nested
 * action buttons without further lookups. Callers either inflate through one of the inflate
 * overloads, both of which end in bind, or pass an already inflated root straight to bind. Binding
 * is all-or-nothing: the first required view that cannot be found aborts with a
 * NullPointerException naming its resource id, and no partial object is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View binding for layout fragment_garta_za: a toll tag's spending limit, its transactions and actions.
 */
public final class GartaZaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView limitNameTv;

  @NonNull
  public final TextView limitAmountTv;

  @NonNull
  public final TextView dateLabelTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView usedTillNowTv;

  /**
   * This is held as a plain View, so only View methods such as visibility are available without a
   * cast.
   */
  @NonNull
  public final View horizontalLine3;

  @NonNull
  public final RecyclerView transactionRv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the binding of the included action buttons layout, built by ActionButtonsBinding.bind
   * from the view found under action_layout.
   */
  @NonNull
  public final ActionButtonsBinding actionLayout;

  private GartaZaBinding(@NonNull LinearLayout rootView, @NonNull TextView limitNameTv, @NonNull TextView limitAmountTv, @NonNull TextView dateLabelTv, @NonNull TextView dateTv, @NonNull TextView usedTillNowTv, @NonNull View horizontalLine3, @NonNull RecyclerView transactionRv, @NonNull ProgressBar progressBar, @NonNull ActionButtonsBinding actionLayout) {
    this.rootView = rootView;
    this.limitNameTv = limitNameTv;
    this.limitAmountTv = limitAmountTv;
    this.dateLabelTv = dateLabelTv;
    this.dateTv = dateTv;
    this.usedTillNowTv = usedTillNowTv;
    this.horizontalLine3 = horizontalLine3;
    this.transactionRv = transactionRv;
    this.progressBar = progressBar;
    this.actionLayout = actionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GartaZaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GartaZaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so the parent only supplies layout params. When
    // attachToParent is true, the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_garta_za, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GartaZaBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. When a lookup returns null and breaks out of the labelled
    // block, id still holds the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.limit_name_tv;
      TextView limitNameTv = ViewBindings.findChildViewById(rootView, id);
      if (limitNameTv == null) {
        break missingId;
      }

      id = R.id.limit_amount_tv;
      TextView limitAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (limitAmountTv == null) {
        break missingId;
      }

      id = R.id.date_label_tv;
      TextView dateLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (dateLabelTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.used_till_now_tv;
      TextView usedTillNowTv = ViewBindings.findChildViewById(rootView, id);
      if (usedTillNowTv == null) {
        break missingId;
      }

      id = R.id.horizontal_line_3;
      View horizontalLine3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine3 == null) {
        break missingId;
      }

      id = R.id.transaction_rv;
      // findChildViewById is generic over the view type, so the assignment casts. A view with this
      // id but of another type throws ClassCastException here rather than counting as missing.
      RecyclerView transactionRv = ViewBindings.findChildViewById(rootView, id);
      if (transactionRv == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.action_layout;
      // The include is found as a plain View. Its children are bound below by
      // ActionButtonsBinding.bind, outside this block's missing-id checks.
      View actionLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (actionLayoutView == null) {
        break missingId;
      }
      ActionButtonsBinding actionLayout = ActionButtonsBinding.bind(actionLayoutView);

      // The root is cast to LinearLayout, so a root of another type fails here with
      // ClassCastException even after every child was found.
      return new GartaZaBinding((LinearLayout) rootView, limitNameTv, limitAmountTv, dateLabelTv, dateTv, usedTillNowTv, horizontalLine3, transactionRv, progressBar, actionLayout);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name, so a missing date_tv is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
