/*
 * Holds the views of the fragment_card_list layout: a ConstraintLayout root containing three
 * included sub-layouts, a balance card, a cards RecyclerView, a fragment container, a loader, and
 * a placeholder with image and text. bind checks ten child ids in a fixed order, wraps each
 * included root in its own binding class right after finding it, and throws a NullPointerException
 * naming the first id it fails to find. The root itself doubles as contentLayout. Ids come from
 * two R classes, so each lookup must use the one that declares that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sragconnect1.R;

public final class FragmentCardListBinding {
  private final ConstraintLayout rootView;

  /**
   * Binding of the included layout rather than its raw view; the views inside are reached through
   * its own fields, as with taltazoBenefitsInfo and layoutBalanceCard.
   */
  public final ActionWidgetBinding actionWidget;

  public final LinearLayoutCompat balanceCard;

  public final RecyclerView cardsRecycler;

  /**
   * The same object as the root, not a separate child view; bind assigns it by casting rootView.
   */
  public final ConstraintLayout contentLayout;

  public final TaltazoBenefitsInfoBinding taltazoBenefitsInfo;

  public final FragmentContainerView taltazoCampaignContainer;

  public final BalanceCardBinding layoutBalanceCard;

  public final LinearLayout loaderLayout;

  public final ConstraintLayout placeholder;

  public final ImageView placeholderImage;

  public final TextView placeholderText;

  private FragmentCardListBinding(ConstraintLayout rootView, ActionWidgetBinding actionWidget,
      LinearLayoutCompat balanceCard, RecyclerView cardsRecycler, ConstraintLayout contentLayout,
      TaltazoBenefitsInfoBinding taltazoBenefitsInfo, FragmentContainerView taltazoCampaignContainer,
      BalanceCardBinding layoutBalanceCard, LinearLayout loaderLayout,
      ConstraintLayout placeholder, ImageView placeholderImage, TextView placeholderText) {
    this.rootView = rootView;
    this.actionWidget = actionWidget;
    this.balanceCard = balanceCard;
    this.cardsRecycler = cardsRecycler;
    this.contentLayout = contentLayout;
    this.taltazoBenefitsInfo = taltazoBenefitsInfo;
    this.taltazoCampaignContainer = taltazoCampaignContainer;
    this.layoutBalanceCard = layoutBalanceCard;
    this.loaderLayout = loaderLayout;
    this.placeholder = placeholder;
    this.placeholderImage = placeholderImage;
    this.placeholderText = placeholderText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCardListBinding bind(View rootView) {
    // id is reset before each lookup so the shared throw after the block can name whichever view
    // was not found.
    int id;
    missingId: {
      id = R.id.action_widget;
      View actionWidget = ViewBindings.findChildViewById(rootView, id);
      if (actionWidget == null) {
        break missingId;
      }
      // Each included layout is bound as soon as its root is found, so its own checks run before
      // the next id here is tried.
      ActionWidgetBinding binding_actionWidget = ActionWidgetBinding.bind(actionWidget);

      id = com.ixlevio.R.id.balance_card;
      LinearLayoutCompat balanceCard = ViewBindings.findChildViewById(rootView, id);
      if (balanceCard == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.cards_recycler;
      RecyclerView cardsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecycler == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root itself, so it cannot be missing and id keeps its
      // previous value.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = com.ixlevio.R.id.taltazo_benefits_info_layout;
      View taltazoBenefitsInfo = ViewBindings.findChildViewById(rootView, id);
      if (taltazoBenefitsInfo == null) {
        break missingId;
      }
      TaltazoBenefitsInfoBinding binding_taltazoBenefitsInfo = TaltazoBenefitsInfoBinding.bind(taltazoBenefitsInfo);

      id = com.ixlevio.R.id.taltazo_campaign_container;
      // findChildViewById is generic, so a view with this id but another type fails with
      // ClassCastException at the assignment rather than with the missing-id message.
      FragmentContainerView taltazoCampaignContainer = ViewBindings.findChildViewById(rootView, id);
      if (taltazoCampaignContainer == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.layout_balance_card;
      // layout_balance_card is an included layout bound through BalanceCardBinding, distinct from
      // balance_card above, which is kept as a plain LinearLayoutCompat.
      View layoutBalanceCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalanceCard == null) {
        break missingId;
      }
      BalanceCardBinding binding_layoutBalanceCard = BalanceCardBinding.bind(layoutBalanceCard);

      // ll_loader and placeholder resolve through com.sragconnect1.R from this file's imports; the
      // others use com.ixlevio.R.
      id = R.id.ll_loader;
      LinearLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ConstraintLayout placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = com.ixlevio.R.id.placeholder_text;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      // The root is passed twice, once as the holder's root and once as contentLayout.
      return new FragmentCardListBinding((ConstraintLayout) rootView, binding_actionWidget,
          balanceCard, cardsRecycler, contentLayout, binding_taltazoBenefitsInfo,
          taltazoCampaignContainer, binding_layoutBalanceCard, loaderLayout, placeholder,
          placeholderImage, placeholderText);
    }
    // id still holds the failed lookup's id; e.g. if only placeholder_image is absent, nine
    // lookups succeed and the message shows that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.ixlevio.R while this file imports com.sragconnect1.R, hence the
    // qualified name.
    View root = inflater.inflate(com.ixlevio.R.layout.fragment_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
