/*
 * Binds the vehicle class picker from fragment_taltazo_vehicle_class. inflate builds the tree and
 * passes its root to bind, which finds the class list, the Continue button and the loader in that
 * order and keeps them with the FrameLayout root. The first id not found ends bind with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for layout fragment_taltazo_vehicle_class: the NPCI vehicle classes and Continue.
 */
public final class FragmentTaltazoVehicleClassBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout llLoader;

  private FragmentTaltazoVehicleClassBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button continueButton, @NonNull LinearLayout llLoader) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.continueButton = continueButton;
    this.llLoader = llLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaltazoVehicleClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaltazoVehicleClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root; attaching is done afterward and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_taltazo_vehicle_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaltazoVehicleClassBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so a break leaves it naming the missing view, for example
    // ll_loader when only the loader is absent.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout.
      return new FragmentTaltazoVehicleClassBinding((FrameLayout) rootView, recyclerView, continueButton, llLoader);
    }
    // Looks up the full resource name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
