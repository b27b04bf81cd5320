/*
 * Holds one form field row: a custom text input layout, its edit text and a reminder TextView.
 * Callers reach the views only after bind has found all three. A row whose layout lacks the
 * reminder view fails to bind even when the field is not a date field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;

/**
 * Binding for one field of the document form: its input and, for date fields, the reminder action.
 */
public final class ItemDocumentFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * fieldLayout and fieldEt are looked up separately by id, so the binding does not check that the
   * edit text sits inside that layout.
   */
  @NonNull
  public final LocoTextInputLayout fieldLayout;

  @NonNull
  public final LocoTextInputEditText fieldEt;

  @NonNull
  public final TextView reminderTv;

  private ItemDocumentFieldBinding(@NonNull LinearLayout rootView, @NonNull LocoTextInputLayout fieldLayout, @NonNull LocoTextInputEditText fieldEt, @NonNull TextView reminderTv) {
    this.rootView = rootView;
    this.fieldLayout = fieldLayout;
    this.fieldEt = fieldEt;
    this.reminderTv = reminderTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added by hand, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_document_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is field_layout, field_et, reminder_tv. The first one missing is the one
   * named in the NullPointerException message.
   */
  @NonNull
  public static ItemDocumentFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.field_layout;
      LocoTextInputLayout fieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldLayout == null) {
        break missingId;
      }

      id = R.id.field_et;
      LocoTextInputEditText fieldEt = ViewBindings.findChildViewById(rootView, id);
      if (fieldEt == null) {
        break missingId;
      }

      id = R.id.reminder_tv;
      TextView reminderTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderTv == null) {
        break missingId;
      }

      return new ItemDocumentFieldBinding((LinearLayout) rootView, fieldLayout, fieldEt, reminderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
