/*
 * Binds the item_list_banner layout. inflate builds the row and hands its root to bind, which
 * finds the banner image and the close icon by id and keeps them with the FrameLayout root. Both
 * children are required: bind stops at the first one missing and throws a NullPointerException
 * naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout item_list_banner: a promo banner row of a list, with its close icon.
 */
public final class ItemListBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivBannerImage;

  @NonNull
  public final AppCompatImageView ivClose;

  private ItemListBannerBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivBannerImage, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, since attaching calls addView on it.
   */
  @NonNull
  public static ItemListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBannerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so iv_close can be reported missing only after
    // iv_banner_image was found.
    missingId: {
      id = R.id.iv_banner_image;
      AppCompatImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Casting to FrameLayout fails with ClassCastException if the bound view's root is some
      // other type.
      return new ItemListBannerBinding((FrameLayout) rootView, ivBannerImage, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
