/*
 * Abstract data-binding base that holds a border button and a RecyclerView from one layout. The
 * protected constructor forwards component, root and field count to ViewDataBinding and keeps both
 * views in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.common.widget.LocoTextViewBorderButton;

public abstract class BorderButtonListBinding extends ViewDataBinding {
  @NonNull
  public final LocoTextViewBorderButton borderButton;

  @NonNull
  public final RecyclerView recyclerView;

  protected BorderButtonListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LocoTextViewBorderButton borderButton, RecyclerView recyclerView,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.borderButton = borderButton;
    this.recyclerView = recyclerView;
  }
}
