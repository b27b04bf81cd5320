package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data-binding base for the icon carousel (layout carousel): a title, the icon list and its page
 * dots. CarouselBinding is its implementation.
 */
public abstract class CarouselBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView carouselTitle;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final RecyclerView carouselRecyclerView;

  protected CarouselBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView carouselTitle, LinearLayout dotsLayout,
      RecyclerView carouselRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.carouselTitle = carouselTitle;
    this.dotsLayout = dotsLayout;
    this.carouselRecyclerView = carouselRecyclerView;
  }

  /**
   * Binds an included carousel layout through its implementation, so the include needs no
   * generated mapper.
   */
  @NonNull
  public static CarouselBaseBinding bind(@NonNull View view) {
    return new CarouselBinding(DataBindingUtil.getDefaultComponent(), view);
  }
}
