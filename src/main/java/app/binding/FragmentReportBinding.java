/*
 * Builds a typed holder for the OBD report screen. inflate creates the view tree from
 * fragment_obd_report and passes its root to bind. bind looks up the two required children, wraps
 * each in its own child binding, and keeps both with the LinearLayout root. If a child is missing,
 * bind stops with a NullPointerException naming the absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for fragment_obd_report: the OBD fuel report (date range, interval spinner and the report list).
 */
public final class FragmentReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LayoutTimeIntervalSpinnerBinding filterLayout;
  @NonNull
  public final ObdReportFragmentBinding listDataView;
  private FragmentReportBinding(@NonNull LinearLayout rootView, @NonNull LayoutTimeIntervalSpinnerBinding filterLayout, @NonNull ObdReportFragmentBinding listDataView) {
    this.rootView = rootView;
    this.filterLayout = filterLayout;
    this.listDataView = listDataView;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root rather than the parent;
    // parent still supplies layout params, and attachToParent true needs a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_obd_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_layout;
      View filterLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (filterLayoutView == null) {
        break missingId;
      }
      // The spinner view is wrapped directly in a TimeIntervalSpinnerBinding built with
      // DataBindingUtil's default component, while the list view below goes through
      // ObdReportFragmentBinding.bind.
      LayoutTimeIntervalSpinnerBinding filterLayout = new TimeIntervalSpinnerBinding(androidx.databinding.DataBindingUtil.getDefaultComponent(), filterLayoutView);
      id = R.id.list_data_view;
      View listDataViewView = ViewBindings.findChildViewById(rootView, id);
      if (listDataViewView == null) {
        break missingId;
      }
      ObdReportFragmentBinding listDataView = ObdReportFragmentBinding.bind(listDataViewView);
      return new FragmentReportBinding((LinearLayout) rootView, filterLayout, listDataView);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
