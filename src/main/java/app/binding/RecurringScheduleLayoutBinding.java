/*
 * Binds layout_recurring_schedule. inflate builds the tree, and bind resolves the start-date field
 * wrapper, its text box and the condition row in order, returning a binding around the
 * LinearLayout root. A missing view ends the lookups at once and is reported by resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * View binding for the recurring schedule block: start date and condition rows.
 */
public final class RecurringScheduleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout startDateTil;

  @NonNull
  public final EditText startDateEt;

  @NonNull
  public final LinearLayout conditionLl;

  private RecurringScheduleLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout startDateTil, @NonNull EditText startDateEt, @NonNull LinearLayout conditionLl) {
    this.rootView = rootView;
    this.startDateTil = startDateTil;
    this.startDateEt = startDateEt;
    this.conditionLl = conditionLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecurringScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; attachToParent true adds the
    // view below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_recurring_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringScheduleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. id is set just before each lookup, so on break it names that
    // view, for example condition_ll when only the two start-date views exist.
    missingId: {
      id = R.id.start_date_til;
      TextInputLayout startDateTil = ViewBindings.findChildViewById(rootView, id);
      if (startDateTil == null) {
        break missingId;
      }

      id = R.id.start_date_et;
      EditText startDateEt = ViewBindings.findChildViewById(rootView, id);
      if (startDateEt == null) {
        break missingId;
      }

      id = R.id.condition_ll;
      LinearLayout conditionLl = ViewBindings.findChildViewById(rootView, id);
      if (conditionLl == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root; a root of another type throws
      // ClassCastException.
      return new RecurringScheduleLayoutBinding((LinearLayout) rootView, startDateTil, startDateEt, conditionLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
