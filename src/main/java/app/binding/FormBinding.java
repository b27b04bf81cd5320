package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

/**
 * Abstract data-binding base for a form row. title is accepted by the constructor but not kept, so
 * only editVehicleNumberIv, saveButton, vehicleNumberEt and inputLayout are reachable.
 */
public abstract class FormBinding extends ViewDataBinding {
    public final ImageView editVehicleNumberIv;

    public final LocoButton saveButton;

    public final LocoTextInputEditText vehicleNumberEt;

    public final LocoTextInputLayout inputLayout;

    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
            TextView title, LocoButton actionButton, LocoTextInputEditText inputField,
            LocoTextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editVehicleNumberIv = icon;
        this.saveButton = actionButton;
        this.vehicleNumberEt = inputField;
        this.inputLayout = inputLayout;
    }
}
