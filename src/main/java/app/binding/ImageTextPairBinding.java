/*
 * Abstract data-binding base whose constructor only forwards the component, root and local field
 * count to ViewDataBinding, exposing no view fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextPairBinding extends ViewDataBinding {
    protected ImageTextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, TextView title, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
