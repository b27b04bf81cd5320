/*
 * Binds a report-issue screen to a ReportIssueActivityViewModel. setModel stores the model and
 * marks it dirty, and the framework then calls executeBindings, which copies the model's remarks
 * and vehicle name into two text views. On a pass that follows invalidateAll, executeBindings also
 * attaches a text watcher that writes edits of the remarks field back into the model. All pending
 * work is kept as bits in mDirtyFlags, guarded by synchronizing on this binding. Three included
 * layouts (toolbar, phone number, loader) are child bindings whose invalidation, lifecycle owner
 * and binding passes are driven from here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel;

public class ActivityReportIssueBinding extends AbstractReportIssueBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // 18 is the total number of slots that mapBindings fills, counting the root, the included
    // layouts and the id-only views.
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    // The root in slot 0 includes the appbar layout into slot 4 and the loader into slot 6.
    sIncludes.setIncludes(0, new String[] {"partial_appbar_layout", "view_loader"}, new int[] {4, 6}, new int[] {R.layout.partial_appbar_layout,
        R.layout.view_loader});
    // The view in slot 2 includes the phone-number widget into slot 5.
    sIncludes.setIncludes(2, new String[] {"widget_phone_number"}, new int[] {5}, new int[] {R.layout.widget_phone_number});
    // Views that carry an id but no binding expression get fixed slots 7 to 17. The constructor
    // casts each slot to its view type, so any slot change here must be matched there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_existing_issues, 7);
    sViewsWithIds.put(R.id.rv_issues, 8);
    sViewsWithIds.put(R.id.view, 9);
    sViewsWithIds.put(R.id.tv_enter_details, 10);
    sViewsWithIds.put(R.id.tv_phone_no, 11);
    sViewsWithIds.put(R.id.tv_screenshot, 12);
    sViewsWithIds.put(R.id.input_layout_remarks, 13);
    sViewsWithIds.put(R.id.ib_edit, 14);
    sViewsWithIds.put(R.id.image_selector_frag, 15);
    sViewsWithIds.put(R.id.tv_submit, 16);
    sViewsWithIds.put(R.id.view_inactive, 17);
  }

  /**
   * This is the root layout in slot 0; the layout in slot 2 hosts the phone-number include. Both
   * stay private because they take no bound values.
   */
  private final ConstraintLayout mboundView0;

  private final ConstraintLayout mboundView2;

  /**
   * This is the inverse side of the two-way remarks binding, registered as the text watcher's
   * change listener in executeBindings. On each edit it reads the current text of etRemarks and
   * passes it to setRemarks, and it does nothing while no model is set.
   */
  private InverseBindingListener remarksCallback = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of model.getRemarks()
          //         is model.setRemarks((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etRemarks);
          com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel model = mModel;
          boolean modelJavaLangObjectNull = false;



          modelJavaLangObjectNull = (model) != (null);
          if (modelJavaLangObjectNull) {




              model.setRemarks(((java.lang.String) (callbackArg_0)));
          }
      }
  };

  /**
   * Holds the pending-work bits listed in the flag mapping at the end of the class. Starting at -1
   * marks everything dirty until the constructor's invalidateAll narrows it to 0x10.
   */
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated hierarchy and returns the 18-slot view array that the private
   * constructor unpacks.
   */
  public ActivityReportIssueBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18,
        sIncludes, sViewsWithIds));
  }

  private ActivityReportIssueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observed local fields, one per included binding, matching the ids 0 to 2
    // that onFieldChange switches on. Each bindings[n] cast must match the view at that slot, or
    // it throws ClassCastException.
    super(bindingComponent, root, 3
        , (WidgetPhoneNumberBinding) bindings[5]
        , (LocoTextInputEditText) bindings[3]
        , (ImageButton) bindings[14]
        , (FragmentContainerView) bindings[15]
        , (LocoTextInputLayout) bindings[13]
        , (ProgressLayoutBinding) bindings[6]
        , (RecyclerView) bindings[8]
        , (ToolbarBinding) bindings[4]
        , (TextView) bindings[10]
        , (LocoBrandColorTextView) bindings[7]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (LocoButton) bindings[16]
        , (TextView) bindings[1]
        , (View) bindings[9]
        , (View) bindings[17]
        );
    // Marks this binding as the included binding's container, so rebind requests from the child
    // run through this binding.
    setContainedBinding(this.phoneNumberLayout);
    // The tag on each bound view is cleared once mapBindings has found the view.
    this.etRemarks.setTag(null);
    setContainedBinding(this.progressLayout);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (ConstraintLayout) bindings[2];
    this.mboundView2.setTag(null);
    setContainedBinding(this.toolbarLayout);
    this.tvVehicleName.setTag(null);
    // Attaches this binding to the root view so it can later be looked up from that view.
    setRootTag(root);
    // Schedules the first pass, which reads the model if one is set by then and attaches the
    // remarks watcher.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the initial-pass bit; the model bit 0x8 is left to setModel.
        mDirtyFlags = 16L;
    }
    // Children are invalidated too, so their views rebind in the same pass through
    // executeBindingsOn.
    toolbarLayout.invalidateAll();
    phoneNumberLayout.invalidateAll();
    progressLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Own dirty bits are checked first under the lock; then each included binding is asked, so
        // pending work anywhere in the tree reports true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    if (phoneNumberLayout.hasPendingBindings()) {
        return true;
    }
    if (progressLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Each included binding gets the same owner, so lifecycle-aware values inside them follow this
    // screen's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
    phoneNumberLayout.setLifecycleOwner(lifecycleOwner);
    progressLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setModel(@Nullable com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel Model) {
    // The model reference is written before the flag, so the next executeBindings reads the new
    // model. On a fresh binding this leaves the bits at 0x10 | 0x8 = 0x18.
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 8L;
    }
    // Tells observers of this binding that variable id 4 changed.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override

  public boolean setVariable(int variableId, @Nullable Object variable) {

    // 4 is the view model's id, as setModel notifies it.

    if (4 == variableId) {

      setModel((com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel) variable);

      return true;

    }

    // false tells the caller that this layout has no variable with that id.
    return false;

  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot of an included binding. Each handler returns true only for the
    // all-properties change, which triggers a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangePhoneNumberLayout((WidgetPhoneNumberBinding) object, fieldId);
      case 1 :
        return onChangeToolbarLayout((ToolbarBinding) object, fieldId);
      case 2 :
        return onChangeProgressLayout((ProgressLayoutBinding) object, fieldId);
    }
    return false;
  }
  // field id 0 stands for a change of every property
  private boolean onChangePhoneNumberLayout(WidgetPhoneNumberBinding phoneNumberLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Bit 0x1 only forces a pass; executeBindings reads no value for it, and the included
          // layout rebinds through executeBindingsOn.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarLayout(ToolbarBinding toolbarLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeProgressLayout(ProgressLayoutBinding progressLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that arrives during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // The model is read once into a local, so both getters use the same instance even if
        // setModel runs meanwhile.
        com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel model = mModel;
        java.lang.String modelRemarks = null;
        java.lang.String modelVehicleName = null;

        // 0x18 means the model changed or the initial pass is running. With a null model both
        // strings stay null and both text views are given null text.
        if ((dirtyFlags & 0x18L) != 0) {
            if (model != null) {
                // read model.remarks
                modelRemarks = model.getRemarks();
                // read model.vehicleName
                modelVehicleName = model.getVehicleName();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.etRemarks, modelRemarks);
            TextViewBindingAdapter.setText(this.tvVehicleName, modelVehicleName);
        }
        // Only the initial-pass bit attaches the watcher, so a later setModel (0x8) never adds a
        // second one. For example, a fresh binding with a model gives 0x18, so the texts are set
        // and the watcher is attached. A later setModel gives 0x8, so the texts update and this
        // branch is skipped.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etRemarks, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, remarksCallback);
        }
        // Included bindings run after this binding's own views on every pass.
        executeBindingsOn(toolbarLayout);
        executeBindingsOn(phoneNumberLayout);
        executeBindingsOn(progressLayout);
  }
  /* flag mapping
      flag 0 (0x1L): phoneNumberLayout
      flag 1 (0x2L): toolbarLayout
      flag 2 (0x4L): progressLayout
      flag 3 (0x8L): model
      flag 4 (0x10L): null
    flag mapping end*/
}
