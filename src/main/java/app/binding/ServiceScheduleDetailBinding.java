/*
 * Binds service_schedule_detail into a RecyclerView and a nested loader binding. bind checks the
 * list first and the loader include second, and builds the binding only when both exist; otherwise
 * it throws a NullPointerException naming the absent id. The inflate overloads create the tree and
 * hand it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for a schedule with its reminders: one list and its loader.
 */
public final class ServiceScheduleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView serviceScheduleRv;

  /**
   * A nested binding rather than a view: callers reach the loader's own views through it.
   */
  @NonNull
  public final ProgressLayoutBinding scheduleLoader;

  private ServiceScheduleDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView serviceScheduleRv, @NonNull ProgressLayoutBinding scheduleLoader) {
    this.rootView = rootView;
    this.serviceScheduleRv = serviceScheduleRv;
    this.scheduleLoader = scheduleLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceScheduleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceScheduleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_schedule_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceScheduleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.service_schedule_rv;
      RecyclerView serviceScheduleRv = ViewBindings.findChildViewById(rootView, id);
      if (serviceScheduleRv == null) {
        break missingId;
      }

      id = R.id.schedule_loader;
      // Only the include root is required here; if schedule_loader is missing, id still equals
      // R.id.schedule_loader at the break, so that name appears in the message.
      View scheduleLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLoaderView == null) {
        break missingId;
      }
      ProgressLayoutBinding scheduleLoader = ProgressLayoutBinding.bind(scheduleLoaderView);

      // The root must be a LinearLayout for this cast to pass.
      return new ServiceScheduleDetailBinding((LinearLayout) rootView, serviceScheduleRv, scheduleLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
