/*
 * Binds the select_recipients form to typed fields. inflate builds the tree and passes its root to
 * bind. bind looks up 22 required children by id in a fixed order. Four of them are includes or
 * chip groups that bind wraps in their own bindings before moving on. The first child not found
 * ends binding with a NullPointerException naming its id, so a binding never exists with a missing
 * field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.binding.ChipGroupLayout;
import app.binding.LayoutAddContactBinding;
import app.binding.LayoutRecipientPhoneBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * Holds the views of select_recipients: push, email, SMS and web-notification recipients of a subscription or reminder, and Save.
 */
public final class SelectRecipientsBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot; the host adds this to its container or dialog.
   */
  @NonNull
  private final LinearLayout rootView;

  public final TextView noteTv;
  /**
   * The per-channel toggles are ImageViews, which have no checked state of their own, so whatever
   * on or off state they show is set by the code using this binding.
   */
  public final ImageView pushCb;
  public final TextView pushTv;
  public final ImageView emailToggle;
  public final TextView emailTv;
  /**
   * setEmailTl and emailEditText are both looked up from the root by their own ids, not one
   * through the other.
   */
  public final TextInputLayout setEmailTl;
  public final TextInputEditText emailEditText;
  /**
   * Wraps the included add-contact layout found at email_add_layout.
   */
  public final LayoutAddContactBinding emailAddLayout;
  /**
   * Built with ChipGroupLayout.bind from the email_chipgroup child; phoneChipgroup is the same
   * type, built from phone_chipgroup.
   */
  public final ChipGroupLayout emailChipgroup;
  public final ImageView smsNotificationCb;
  public final TextView smsNotificationTv;
  /**
   * Wraps the included phone entry layout found at cl_phone_no.
   */
  public final LayoutRecipientPhoneBinding clPhoneNo;
  public final ChipGroupLayout phoneChipgroup;
  public final ImageView webNotificationCb;
  public final TextView webNotificationTv;
  public final LinearLayout webNotificationGroup;
  public final TextView selectUsersTv;
  public final LinearLayout selectUsersCv;
  public final TextView usersSummaryTv;
  public final ImageView webSoundCb;
  public final TextView webSoundTv;
  public final Button saveBtn;

  /**
   * Private, with one argument per field, so the only way to get an instance is through bind after
   * every lookup succeeds.
   */
  private SelectRecipientsBinding(@NonNull LinearLayout rootView, @NonNull TextView noteTv, @NonNull ImageView pushCb, @NonNull TextView pushTv, @NonNull ImageView emailToggle, @NonNull TextView emailTv, @NonNull TextInputLayout setEmailTl, @NonNull TextInputEditText emailEditText, @NonNull LayoutAddContactBinding emailAddLayout, @NonNull ChipGroupLayout emailChipgroup, @NonNull ImageView smsNotificationCb, @NonNull TextView smsNotificationTv, @NonNull LayoutRecipientPhoneBinding clPhoneNo, @NonNull ChipGroupLayout phoneChipgroup, @NonNull ImageView webNotificationCb, @NonNull TextView webNotificationTv, @NonNull LinearLayout webNotificationGroup, @NonNull TextView selectUsersTv, @NonNull LinearLayout selectUsersCv, @NonNull TextView usersSummaryTv, @NonNull ImageView webSoundCb, @NonNull TextView webSoundTv, @NonNull Button saveBtn) {
    this.rootView = rootView;
    this.noteTv = noteTv;
    this.pushCb = pushCb;
    this.pushTv = pushTv;
    this.emailToggle = emailToggle;
    this.emailTv = emailTv;
    this.setEmailTl = setEmailTl;
    this.emailEditText = emailEditText;
    this.emailAddLayout = emailAddLayout;
    this.emailChipgroup = emailChipgroup;
    this.smsNotificationCb = smsNotificationCb;
    this.smsNotificationTv = smsNotificationTv;
    this.clPhoneNo = clPhoneNo;
    this.phoneChipgroup = phoneChipgroup;
    this.webNotificationCb = webNotificationCb;
    this.webNotificationTv = webNotificationTv;
    this.webNotificationGroup = webNotificationGroup;
    this.selectUsersTv = selectUsersTv;
    this.selectUsersCv = selectUsersCv;
    this.usersSummaryTv = usersSummaryTv;
    this.webSoundCb = webSoundCb;
    this.webSoundTv = webSoundTv;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRecipientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRecipientsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is bound; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.select_recipients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRecipientsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so that its id is reported below.
    int id;
    // Lookups follow field order and id keeps the one being tried. For example, with
    // sms_notification_cb missing, the nine lookups before it pass and the exception names
    // sms_notification_cb, even if later children are also missing.
    missingId: {
      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }
      id = R.id.push_cb;
      ImageView pushCb = ViewBindings.findChildViewById(rootView, id);
      if (pushCb == null) {
        break missingId;
      }
      id = R.id.push_tv;
      TextView pushTv = ViewBindings.findChildViewById(rootView, id);
      if (pushTv == null) {
        break missingId;
      }
      id = R.id.email_toggle;
      ImageView emailToggle = ViewBindings.findChildViewById(rootView, id);
      if (emailToggle == null) {
        break missingId;
      }
      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }
      id = R.id.set_email_tl;
      TextInputLayout setEmailTl = ViewBindings.findChildViewById(rootView, id);
      if (setEmailTl == null) {
        break missingId;
      }
      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }
      id = R.id.email_add_layout;
      View emailAddLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emailAddLayoutView == null) {
        break missingId;
      }
      // The include is wrapped immediately, before the email chip group is sought, so its own bind
      // runs even when a later child turns out to be missing.
      LayoutAddContactBinding emailAddLayout = LayoutAddContactBinding.bind(emailAddLayoutView);
      id = R.id.email_chipgroup;
      View emailChipgroupView = ViewBindings.findChildViewById(rootView, id);
      if (emailChipgroupView == null) {
        break missingId;
      }
      // The email chips get their own ChipGroupLayout instance, separate from the phone chips
      // bound below.
      ChipGroupLayout emailChipgroup = ChipGroupLayout.bind(emailChipgroupView);
      id = R.id.sms_notification_cb;
      ImageView smsNotificationCb = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationCb == null) {
        break missingId;
      }
      id = R.id.sms_notification_tv;
      TextView smsNotificationTv = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationTv == null) {
        break missingId;
      }
      id = R.id.cl_phone_no;
      View clPhoneNoView = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNoView == null) {
        break missingId;
      }
      // Wrapped at once, like the email include, before the phone chip group is looked up.
      LayoutRecipientPhoneBinding clPhoneNo = LayoutRecipientPhoneBinding.bind(clPhoneNoView);
      id = R.id.phone_chipgroup;
      View phoneChipgroupView = ViewBindings.findChildViewById(rootView, id);
      if (phoneChipgroupView == null) {
        break missingId;
      }
      // The second ChipGroupLayout, built from its own child view so phone and email chips stay
      // apart.
      ChipGroupLayout phoneChipgroup = ChipGroupLayout.bind(phoneChipgroupView);
      id = R.id.web_notification_cb;
      ImageView webNotificationCb = ViewBindings.findChildViewById(rootView, id);
      if (webNotificationCb == null) {
        break missingId;
      }
      id = R.id.web_notification_tv;
      TextView webNotificationTv = ViewBindings.findChildViewById(rootView, id);
      if (webNotificationTv == null) {
        break missingId;
      }
      id = R.id.web_notification_group;
      LinearLayout webNotificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (webNotificationGroup == null) {
        break missingId;
      }
      id = R.id.select_users_tv;
      TextView selectUsersTv = ViewBindings.findChildViewById(rootView, id);
      if (selectUsersTv == null) {
        break missingId;
      }
      id = R.id.select_users_cv;
      LinearLayout selectUsersCv = ViewBindings.findChildViewById(rootView, id);
      if (selectUsersCv == null) {
        break missingId;
      }
      id = R.id.users_summary_tv;
      TextView usersSummaryTv = ViewBindings.findChildViewById(rootView, id);
      if (usersSummaryTv == null) {
        break missingId;
      }
      id = R.id.web_sound_cb;
      ImageView webSoundCb = ViewBindings.findChildViewById(rootView, id);
      if (webSoundCb == null) {
        break missingId;
      }
      id = R.id.web_sound_tv;
      TextView webSoundTv = ViewBindings.findChildViewById(rootView, id);
      if (webSoundTv == null) {
        break missingId;
      }
      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }
      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new SelectRecipientsBinding((LinearLayout) rootView, noteTv, pushCb, pushTv, emailToggle, emailTv, setEmailTl, emailEditText, emailAddLayout, emailChipgroup, smsNotificationCb, smsNotificationTv, clPhoneNo, phoneChipgroup, webNotificationCb, webNotificationTv, webNotificationGroup, selectUsersTv, selectUsersCv, usersSummaryTv, webSoundCb, webSoundTv, saveBtn);
    }
    // getResourceName gives the readable package:type/name of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
