/*
 * Wraps a document card with a ConstraintLayout root and sixteen child views: fourteen TextViews
 * plus two plain Views used as reminder anchors. bind resolves every one of them in declaration
 * order and refuses to build a holder if any is missing. Even a screen that reads only some of the
 * views therefore needs all sixteen in the layout. getRoot returns the ConstraintLayout for use as
 * the list item, since the class does not implement ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for a document card; the all-documents list and the per-template list each read their own views of it.
 */
public final class ItemDocumentCardListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields come in like-named pairs, such as expiryDateTv and expiry or addedOnTv and createdOn.
   * The two members of a pair are distinct views with separate ids, so setting one leaves the
   * other unchanged.
   */
  @NonNull
  public final TextView templateNameTv;

  @NonNull
  public final TextView documentType;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView detailsNameTv;

  @NonNull
  public final TextView detailsNumberTv;

  @NonNull
  public final TextView expiryDateTv;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final TextView addedOnTv;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final TextView reminderValueTv;

  @NonNull
  public final TextView reminderDate;

  /**
   * Typed as plain View rather than TextView. bind accepts any view type under
   * reminder_anchor_view, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View reminderAnchorView;

  @NonNull
  public final View reminderAnchor;

  @NonNull
  public final TextView setReminderTv;

  @NonNull
  public final TextView reminderAction;

  /**
   * The constructor is private, so instances come only from bind, which guarantees every argument
   * was found. The argument order matches the field order and must stay in step with the call in
   * bind.
   */
  private ItemDocumentCardListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView templateNameTv, @NonNull TextView documentType, @NonNull TextView name, @NonNull TextView phoneNumber, @NonNull TextView detailsNameTv, @NonNull TextView detailsNumberTv, @NonNull TextView expiryDateTv, @NonNull TextView expiry, @NonNull TextView addedOnTv, @NonNull TextView createdOn, @NonNull TextView reminderValueTv, @NonNull TextView reminderDate, @NonNull View reminderAnchorView, @NonNull View reminderAnchor, @NonNull TextView setReminderTv, @NonNull TextView reminderAction) {
    this.rootView = rootView;
    this.templateNameTv = templateNameTv;
    this.documentType = documentType;
    this.name = name;
    this.phoneNumber = phoneNumber;
    this.detailsNameTv = detailsNameTv;
    this.detailsNumberTv = detailsNumberTv;
    this.expiryDateTv = expiryDateTv;
    this.expiry = expiry;
    this.addedOnTv = addedOnTv;
    this.createdOn = createdOn;
    this.reminderValueTv = reminderValueTv;
    this.reminderDate = reminderDate;
    this.reminderAnchorView = reminderAnchorView;
    this.reminderAnchor = reminderAnchor;
    this.setReminderTv = setReminderTv;
    this.reminderAction = reminderAction;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDocumentCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDocumentCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same inflate-then-bind path as the other bindings. Calling with attachToParent true and a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_document_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDocumentCardListBinding bind(@NonNull View rootView) {
    // The sixteen lookups run in field order, and the first null wins. If both expiry and
    // reminder_action were missing, id would hold R.id.expiry when the block is left, and only
    // that name would be reported.
    int id;
    missingId: {
      id = R.id.template_name_tv;
      TextView templateNameTv = ViewBindings.findChildViewById(rootView, id);
      if (templateNameTv == null) {
        break missingId;
      }

      id = R.id.document_type;
      TextView documentType = ViewBindings.findChildViewById(rootView, id);
      if (documentType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.details_name_tv;
      TextView detailsNameTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsNameTv == null) {
        break missingId;
      }

      id = R.id.details_number_tv;
      TextView detailsNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsNumberTv == null) {
        break missingId;
      }

      id = R.id.expiry_date_tv;
      TextView expiryDateTv = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateTv == null) {
        break missingId;
      }

      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.added_on_tv;
      TextView addedOnTv = ViewBindings.findChildViewById(rootView, id);
      if (addedOnTv == null) {
        break missingId;
      }

      id = R.id.created_on;
      TextView createdOn = ViewBindings.findChildViewById(rootView, id);
      if (createdOn == null) {
        break missingId;
      }

      id = R.id.reminder_value_tv;
      TextView reminderValueTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderValueTv == null) {
        break missingId;
      }

      id = R.id.reminder_date;
      TextView reminderDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderDate == null) {
        break missingId;
      }

      // reminder_anchor_view and reminder_anchor are both looked up as View, so any widget type
      // with those ids passes. Only their presence is checked.
      id = R.id.reminder_anchor_view;
      View reminderAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (reminderAnchorView == null) {
        break missingId;
      }

      id = R.id.reminder_anchor;
      View reminderAnchor = ViewBindings.findChildViewById(rootView, id);
      if (reminderAnchor == null) {
        break missingId;
      }

      id = R.id.set_reminder_tv;
      TextView setReminderTv = ViewBindings.findChildViewById(rootView, id);
      if (setReminderTv == null) {
        break missingId;
      }

      id = R.id.reminder_action;
      TextView reminderAction = ViewBindings.findChildViewById(rootView, id);
      if (reminderAction == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemDocumentCardListBinding((ConstraintLayout) rootView, templateNameTv, documentType, name, phoneNumber, detailsNameTv, detailsNumberTv, expiryDateTv, expiry, addedOnTv, createdOn, reminderValueTv, reminderDate, reminderAnchorView, reminderAnchor, setReminderTv, reminderAction);
    }
    // Builds the message from the resource name, so logs show which id is missing rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
