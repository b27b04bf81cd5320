/*
 * Data binding for the existing-issues screen. It maps the layout's views into an array once,
 * hands them to the base class, and then tracks what changed in a bitmask. setViewModel and
 * invalidateAll set bits and request a rebind. executeBindings later clears the mask under the
 * lock and copies the view model's vehicle name into its text view when the view-model bit or the
 * full-invalidation bit is set. It always lets the included app bar binding run its own bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel;

public class ExistingIssueBinding extends ActivityBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Eight binding slots: 0 is the root, 1 the vehicle name text found by tag, 2 the included app
    // bar, and 3 to 7 the views listed by ID below.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"partial_appbar_layout"},
        new int[] {2},
        new int[] {R.layout.partial_appbar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_create_issue, 3);
    sViewsWithIds.put(R.id.hv_filters, 4);
    sViewsWithIds.put(R.id.ll_filters, 5);
    sViewsWithIds.put(R.id.rv_issues, 6);
    sViewsWithIds.put(com.sragconnect1.R.id.ll_loader, 7);
  }
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public ExistingIssueBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills the eight-slot array from the layout's tags and IDs, and the private
    // constructor then casts each slot to its view type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ExistingIssueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: only the app bar binding, as local field 0, is observed.
    super(bindingComponent, root, 1
      , (HorizontalScrollView) bindings[4]
      , (LinearLayout) bindings[5]
      , (LinearLayout) bindings[7]
      , (RecyclerView) bindings[6]
      , (ToolbarBinding) bindings[2]
      , (LocoBrandColorTextView) bindings[3]
      , (TextView) bindings[1]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clearing the tags removes the markers mapBindings used to find these views.
    this.rootLayout.setTag(null);
    setContainedBinding(appBarLayout);
    this.vehicleNameText.setTag(null);
    setRootTag(root);
    // Sets the full-invalidation bit so the first executeBindings fills every view.
    invalidateAll();
  }

  // Invalidate All Fields
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x4 lies inside the 0x6 mask checked by executeBindings, so the
        // vehicle name is refreshed.
        dirtyFlags = 0x4L;
    }
    appBarLayout.invalidateAll();
    requestRebind();
  }
  // Has Pending Bindings
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (appBarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  // Fields Changed
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 4 is the view model's id, as setViewModel notifies it.
    if (4 == variableId) {
      setViewModel((ExistingIssueActivityViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the app bar binding. Any other ID is not observed here and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeAppBarLayout((ToolbarBinding) object, fieldId);
    }
    return false;
  }
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBarLayout.setLifecycleOwner(lifecycleOwner);
  }
  private boolean onChangeAppBarLayout(ToolbarBinding appBarLayout, int fieldId) {
    switch (fieldId) {
      // Only field ID 0 sets bit 0x1. That bit is outside the 0x6 mask, so an app bar change does
      // not rewrite the vehicle name text.
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(ExistingIssueActivityViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x2 marks the view model as changed, and notifyPropertyChanged(4) tells listeners of
        // that variable.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the mask under the lock, so changes made while this pass runs set fresh
    // bits and cause another pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String androidXDatabindingViewDataBindingSafeUnboxViewModelGetVehicleName = null;
    ExistingIssueActivityViewModel viewModel = this.viewModel;

    // Example: after setViewModel the mask is 0x2, and 0x2 & 0x6 is nonzero, so the text updates.
    // With a null view model the text is set to null.
    if ((dirtyFlags & 0x6L) != 0) {

      // read viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      viewModelJavaLangObjectNull = (viewModel) != (null);



      if (viewModelJavaLangObjectNull) {


        // read viewModel.vehicleName
        androidXDatabindingViewDataBindingSafeUnboxViewModelGetVehicleName = viewModel.getVehicleName();
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      TextViewBindingAdapter.setText(this.vehicleNameText, androidXDatabindingViewDataBindingSafeUnboxViewModelGetVehicleName);
    }
    // Runs on every pass so the app bar's own pending changes are applied together with this one.
    ViewDataBinding.executeBindingsOn(appBarLayout);
  }
}
