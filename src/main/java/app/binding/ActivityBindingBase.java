/*
 * Declares the views of activity_existing_issues as public final fields and the screen's view
 * model as a bindable property, leaving the data-binding work to a concrete subclass. The subclass
 * passes each found view into the constructor and implements setViewModel, while getViewModel
 * reads back whatever value is stored in the protected field.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel;

/**
 * Data-binding base for the existing-issues screen (layout activity_existing_issues);
 * ExistingIssueBinding is its implementation.
 */
public abstract class ActivityBindingBase extends ViewDataBinding {
  @NonNull
  public final HorizontalScrollView filterAnchor;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  public final LinearLayout llLoader;

  @NonNull
  public final RecyclerView rvExistingIssues;

  /**
   * A nested binding for the included toolbar rather than a single view, so the toolbar's own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarBinding appBarLayout;

  @NonNull
  public final LocoBrandColorTextView tvCreateIssue;

  @NonNull
  public final TextView vehicleNameText;

  /**
   * Protected so the subclass setter can store into it; it stays null until something assigns it.
   */
  @Bindable
  protected ExistingIssueActivityViewModel viewModel;

  protected ActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalScrollView filterAnchor, LinearLayout llFilters, LinearLayout llLoader,
      RecyclerView rvExistingIssues, ToolbarBinding appBarLayout,
      LocoBrandColorTextView tvCreateIssue, TextView vehicleNameText) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterAnchor = filterAnchor;
    this.llFilters = llFilters;
    this.llLoader = llLoader;
    this.rvExistingIssues = rvExistingIssues;
    this.appBarLayout = appBarLayout;
    this.tvCreateIssue = tvCreateIssue;
    this.vehicleNameText = vehicleNameText;
  }

  public abstract void setViewModel(@Nullable ExistingIssueActivityViewModel viewModel);

  @Nullable
  public ExistingIssueActivityViewModel getViewModel() {
    return viewModel;
  }
}
