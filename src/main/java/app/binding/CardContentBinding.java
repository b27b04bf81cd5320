/*
 * Abstract data-binding holder for a layout made of a card view and an included radio-options
 * binding. It keeps the two references that a generated subclass passes to the protected
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardContentBinding extends ViewDataBinding {
  public final CardView cardView;

  public final RadioOptionsBinding itemSingleChoice;

  protected CardContentBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final CardView cardView, final RadioOptionsBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.itemSingleChoice = content;
  }
}
