/*
 * Holds typed references to the create_subscription layout's step header, navigation host and
 * included loader, each looked up once when the binding is built. Both inflate overloads inflate
 * the layout and then call bind. bind finds each required child in a fixed order and throws on the
 * first one that is absent. It builds the loader sub-binding from the included view before it
 * constructs the outer binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.steps.StepperView;
import com.ixlevio.R;

/**
 * View binding for the create-subscription host: the step header, the nested navigation host and
 * the included loader shown while a subscription is saved.
 */
public final class CreateSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind casts the root to LinearLayout, so a layout
   * whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StepperView stepperProgress;

  @NonNull
  public final FragmentContainerView navHostCreateSubscription;

  @NonNull
  public final LayoutLoaderBinding content;

  private CreateSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull StepperView stepperProgress, @NonNull FragmentContainerView navHostCreateSubscription,
      @NonNull LayoutLoaderBinding content) {
    this.rootView = rootView;
    this.stepperProgress = stepperProgress;
    this.navHostCreateSubscription = navHostCreateSubscription;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here and the explicit addView below does the attaching. parent must therefore be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.create_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateSubscriptionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out of the block it still holds the
    // failing view's id. getResourceName then turns that id into the readable name used in the
    // message.
    int id;
    missingId: {
      id = R.id.stepper_progress;
      StepperView stepperProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepperProgress == null) {
        break missingId;
      }

      id = R.id.nav_host_create_subscription;
      FragmentContainerView navHostCreateSubscription = ViewBindings.findChildViewById(rootView, id);
      if (navHostCreateSubscription == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      LayoutLoaderBinding binding_content = LayoutLoaderBinding.bind(content);

      return new CreateSubscriptionBinding((LinearLayout) rootView, stepperProgress,
          navHostCreateSubscription, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
