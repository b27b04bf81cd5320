/*
 * Binds the vahan search-type card. inflate creates the card unattached, optionally adds it to the
 * parent, and calls bind. bind looks up the icon, search label, search value, subtitle and title
 * in that order. Each field is named after its id without the _iv or _tv suffix. The first missing
 * view ends the bind with a NullPointerException naming its resource, and the root must be a
 * LocoConstraintLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoConstraintLayout;

public final class VahanSearchTypeCardBinding {
  @NonNull
  private final LocoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView vahanCardIcon;

  /**
   * Typed as LocoBrandColorTextView, unlike the other text fields, which are AppCompatTextView.
   */
  @NonNull
  public final LocoBrandColorTextView vahanCardSearch;

  @NonNull
  public final AppCompatTextView vahanCardSearchValue;

  @NonNull
  public final AppCompatTextView vahanCardSubTitle;

  @NonNull
  public final AppCompatTextView vahanCardTitle;

  private VahanSearchTypeCardBinding(@NonNull LocoConstraintLayout rootView,
      @NonNull AppCompatImageView vahanCardIcon,
      @NonNull LocoBrandColorTextView vahanCardSearch,
      @NonNull AppCompatTextView vahanCardSearchValue,
      @NonNull AppCompatTextView vahanCardSubTitle, @NonNull AppCompatTextView vahanCardTitle) {
    this.rootView = rootView;
    this.vahanCardIcon = vahanCardIcon;
    this.vahanCardSearch = vahanCardSearch;
    this.vahanCardSearchValue = vahanCardSearchValue;
    this.vahanCardSubTitle = vahanCardSubTitle;
    this.vahanCardTitle = vahanCardTitle;
  }

  @NonNull
  public LocoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VahanSearchTypeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VahanSearchTypeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the returned view as the card root that bind casts; with true the
    // inflater would hand back the parent.
    View root = inflater.inflate(R.layout.item_dashboard_vahaan_search_type_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VahanSearchTypeCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The icon is checked first, so with every child missing the message names
      // vahan_card_icon_iv.
      id = R.id.vahan_card_icon_iv;
      // If a view with this id is not an AppCompatImageView, the assignment throws
      // ClassCastException instead of taking the null path.
      AppCompatImageView vahanCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (vahanCardIcon == null) {
        break missingId;
      }

      id = R.id.vahan_card_search_tv;
      LocoBrandColorTextView vahanCardSearch = ViewBindings.findChildViewById(rootView, id);
      if (vahanCardSearch == null) {
        break missingId;
      }

      id = R.id.vahan_card_search_value_tv;
      AppCompatTextView vahanCardSearchValue = ViewBindings.findChildViewById(rootView, id);
      if (vahanCardSearchValue == null) {
        break missingId;
      }

      id = R.id.vahan_card_sub_title_tv;
      AppCompatTextView vahanCardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (vahanCardSubTitle == null) {
        break missingId;
      }

      id = R.id.vahan_card_title_tv;
      AppCompatTextView vahanCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (vahanCardTitle == null) {
        break missingId;
      }

      // The cast to LocoConstraintLayout runs only after all five lookups succeed, so a wrong root
      // class surfaces as ClassCastException, not as a missing id.
      return new VahanSearchTypeCardBinding((LocoConstraintLayout) rootView, vahanCardIcon,
          vahanCardSearch, vahanCardSearchValue, vahanCardSubTitle, vahanCardTitle);
    }
    // id holds the lookup that failed. For example, if the title view is absent but the others
    // exist, the message names vahan_card_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
