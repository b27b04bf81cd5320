/*
 * Binds the fleet-size chooser. The constructor maps the four named views into the base class
 * fields, and setListener stores the listener, marks it dirty and requests a rebind. When the
 * rebind runs, executeBindings attaches click handlers that forward a tapped size option's index,
 * or a back-arrow tap, to that listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.callback.SelectionListener;
import com.ixlevio.R;

/**
 * The size options (size_option_0 to size_option_3) report their index to the listener and the
 * back arrow reports cancel, as the layout's click bindings do.
 */
public class FragmentSelectFleetSizeBindingImpl extends FragmentSelectFleetSizeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Array position is the index passed to onIndexSelected, so size_option_0 reports 0 and
   * size_option_3 reports 3.
   */
  private static final int[] SIZE_OPTION_IDS = {
      R.id.size_option_0, R.id.size_option_1, R.id.size_option_2, R.id.size_option_3
  };

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are positions in the array that mapBindings returns; slot 0 is the root, which
    // is why five slots are requested.
    sViewsWithIds.put(R.id.color_background, 1);
    sViewsWithIds.put(R.id.content_container, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
    sViewsWithIds.put(R.id.vehicle_icon, 4);
  }

  private long mDirtyFlags = -1L;

  public FragmentSelectFleetSizeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentSelectFleetSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (LinearLayout) bindings[2]
        , (ProgressBar) bindings[3]
        , (ImageView) bindings[4]
        );
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setListener(@Nullable SelectionListener listener) {
    this.mListener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, so a pending listener bit is replaced; any nonzero value
        // still counts as pending.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before binding, and mListener is read once so every handler set in this
      // pass uses the same listener.
      mDirtyFlags = 0;
    }
    final SelectionListener listener = mListener;
    final View root = getRoot();
    for (int index = 0; index < SIZE_OPTION_IDS.length; index++) {
      // A per-iteration copy lets each lambda capture its own index; with listener null the click
      // handlers are cleared instead.
      final int selected = index;
      root.findViewById(SIZE_OPTION_IDS[index]).setOnClickListener(
          listener == null ? null : v -> listener.onIndexSelected(selected));
    }
    root.findViewById(R.id.back_arrow).setOnClickListener(listener == null ? null : v -> listener.onCancel());
  }
}
