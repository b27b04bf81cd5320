/*
 * Binds one legend row from item_fuel_chart_legend: bind finds the legend_text view under the
 * LinearLayout root, and if it is missing, fails with a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for item_fuel_chart_legend: one row of the fuel chart legend (swatch and series name).
 */
public final class FuelChartLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView legendText;
  private FuelChartLegendItemBinding(@NonNull LinearLayout rootView, @NonNull TextView legendText) {
    this.rootView = rootView;
    this.legendText = legendText;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static FuelChartLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuelChartLegendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the row root; attaching happens through addView only
    // when asked, with a non-null parent.
    View root = inflater.inflate(R.layout.item_fuel_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuelChartLegendItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can report missing is legend_text.
    missingId: {
      id = R.id.legend_text;
      TextView legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }
      // Requires the inflated root to be a LinearLayout.
      return new FuelChartLegendItemBinding((LinearLayout) rootView, legendText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
