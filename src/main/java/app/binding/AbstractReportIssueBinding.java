/*
 * Holds the report-issue layout's views as final fields, along with the bound view model in
 * mModel. The constructor receives every view already found and passes the binding component, root
 * and local field count to ViewDataBinding. getModel returns mModel, which this class never
 * assigns itself; setting it is left to setModel in the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel;

/**
 * Data-binding base for the report-issue screen (layout activity_report_issue);
 * ActivityReportIssueBinding is its implementation.
 */
public abstract class AbstractReportIssueBinding extends ViewDataBinding {
  /**
   * This field holds the binding of the included phone-number layout, not a single view;
   * progressLayout and toolbarLayout are also included-layout bindings.
   */
  @NonNull
  public final WidgetPhoneNumberBinding phoneNumberLayout;

  @NonNull
  public final LocoTextInputEditText etRemarks;

  @NonNull
  public final ImageButton btnEditPhone;

  @NonNull
  public final FragmentContainerView imageSelectorFrag;

  @NonNull
  public final LocoTextInputLayout inputLayoutRemarks;

  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final RecyclerView rvIssues;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvEnterDetails;

  @NonNull
  public final LocoBrandColorTextView btnViewExisting;

  @NonNull
  public final TextView tvPhoneNo;

  @NonNull
  public final TextView tvScreenshot;

  @NonNull
  public final LocoButton btnSubmit;

  @NonNull
  public final TextView tvVehicleName;

  @NonNull
  public final View view;

  @NonNull
  public final View viewInactive;

  @Bindable
  protected ReportIssueActivityViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields this binding watches; it goes to
   * ViewDataBinding unchanged.
   */
  protected AbstractReportIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WidgetPhoneNumberBinding phoneNumberLayout, LocoTextInputEditText etRemarks,
      ImageButton btnEditPhone, FragmentContainerView imageSelectorFrag,
      LocoTextInputLayout inputLayoutRemarks, ProgressLayoutBinding progressLayout,
      RecyclerView rvIssues, ToolbarBinding toolbarLayout, TextView tvEnterDetails,
      LocoBrandColorTextView btnViewExisting, TextView tvPhoneNo, TextView tvScreenshot,
      LocoButton btnSubmit, TextView tvVehicleName, View view, View viewInactive) {
    // The super call must come first. After it, each final field is assigned exactly once from the
    // matching argument.
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberLayout = phoneNumberLayout;
    this.etRemarks = etRemarks;
    this.btnEditPhone = btnEditPhone;
    this.imageSelectorFrag = imageSelectorFrag;
    this.inputLayoutRemarks = inputLayoutRemarks;
    this.progressLayout = progressLayout;
    this.rvIssues = rvIssues;
    this.toolbarLayout = toolbarLayout;
    this.tvEnterDetails = tvEnterDetails;
    this.btnViewExisting = btnViewExisting;
    this.tvPhoneNo = tvPhoneNo;
    this.tvScreenshot = tvScreenshot;
    this.btnSubmit = btnSubmit;
    this.tvVehicleName = tvVehicleName;
    this.view = view;
    this.viewInactive = viewInactive;
  }

  public abstract void setModel(@Nullable ReportIssueActivityViewModel model);

  /**
   * This returns null until a model has been set.
   */
  @Nullable
  public ReportIssueActivityViewModel getModel() {
    return mModel;
  }
}
