/*
 * Binds content_driver_id_card under a LinearLayout root. Its children are name, phone, license,
 * guarantor, vehicle and assign texts, call and edit icons, and a document frame with its icon,
 * dot and count texts. inflate creates the tree and passes it to bind, which resolves the thirteen
 * children in field order and throws on the first one absent. The class only holds references and
 * sets nothing on these views itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the driver id card block above the driver list.
 */
public final class ContentDriverIdCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final TextView licenseNumberTv;

  @NonNull
  public final TextView guarantorDoubleTv;

  @NonNull
  public final TextView guarantorPhoneDoubleTv;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView assignVehicleTv;

  @NonNull
  public final ImageView callDriverIv;

  @NonNull
  public final ImageView editDetailIv;

  @NonNull
  public final FrameLayout showDocumentFl;

  @NonNull
  public final ImageView showDocumentIv;

  @NonNull
  public final TextView documentsDotTv;

  @NonNull
  public final TextView documentsCountTv;

  /**
   * Private; bind reaches it only after all thirteen lookups succeeded, so every public view field
   * is non-null.
   */
  private ContentDriverIdCardBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv, @NonNull TextView phoneNumberTv, @NonNull TextView licenseNumberTv, @NonNull TextView guarantorDoubleTv, @NonNull TextView guarantorPhoneDoubleTv, @NonNull TextView vehicleNumberTv, @NonNull TextView assignVehicleTv, @NonNull ImageView callDriverIv, @NonNull ImageView editDetailIv, @NonNull FrameLayout showDocumentFl, @NonNull ImageView showDocumentIv, @NonNull TextView documentsDotTv, @NonNull TextView documentsCountTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.phoneNumberTv = phoneNumberTv;
    this.licenseNumberTv = licenseNumberTv;
    this.guarantorDoubleTv = guarantorDoubleTv;
    this.guarantorPhoneDoubleTv = guarantorPhoneDoubleTv;
    this.vehicleNumberTv = vehicleNumberTv;
    this.assignVehicleTv = assignVehicleTv;
    this.callDriverIv = callDriverIv;
    this.editDetailIv = editDetailIv;
    this.showDocumentFl = showDocumentFl;
    this.showDocumentIv = showDocumentIv;
    this.documentsDotTv = documentsDotTv;
    this.documentsCountTv = documentsCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDriverIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDriverIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.content_driver_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDriverIdCardBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it still holds the id whose view was
    // not found.
    int id;
    missingId: {
      // Order matters only for error reporting. If name_tv and documents_count_tv were both
      // absent, the message would name name_tv, since the first break skips the remaining twelve
      // lookups.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.license_number_tv;
      TextView licenseNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberTv == null) {
        break missingId;
      }

      // guarantor_double_tv and guarantor_phone_double_tv are separate required ids, so a layout
      // with just one of them still fails at the other.
      id = R.id.guarantor_double_tv;
      TextView guarantorDoubleTv = ViewBindings.findChildViewById(rootView, id);
      if (guarantorDoubleTv == null) {
        break missingId;
      }

      id = R.id.guarantor_phone_double_tv;
      TextView guarantorPhoneDoubleTv = ViewBindings.findChildViewById(rootView, id);
      if (guarantorPhoneDoubleTv == null) {
        break missingId;
      }

      id = R.id.vehicle_number_tv;
      TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberTv == null) {
        break missingId;
      }

      id = R.id.assign_vehicle_tv;
      TextView assignVehicleTv = ViewBindings.findChildViewById(rootView, id);
      if (assignVehicleTv == null) {
        break missingId;
      }

      id = R.id.call_driver_iv;
      ImageView callDriverIv = ViewBindings.findChildViewById(rootView, id);
      if (callDriverIv == null) {
        break missingId;
      }

      id = R.id.edit_detail_iv;
      ImageView editDetailIv = ViewBindings.findChildViewById(rootView, id);
      if (editDetailIv == null) {
        break missingId;
      }

      // The document frame and its icon are separate required views. The frame is typed
      // FrameLayout, so a view with that id but another class throws ClassCastException here.
      id = R.id.show_document_fl;
      FrameLayout showDocumentFl = ViewBindings.findChildViewById(rootView, id);
      if (showDocumentFl == null) {
        break missingId;
      }

      id = R.id.show_document_iv;
      ImageView showDocumentIv = ViewBindings.findChildViewById(rootView, id);
      if (showDocumentIv == null) {
        break missingId;
      }

      id = R.id.documents_dot_tv;
      TextView documentsDotTv = ViewBindings.findChildViewById(rootView, id);
      if (documentsDotTv == null) {
        break missingId;
      }

      // This is the last lookup. With every earlier view found and only documents_count_tv absent,
      // id is R.id.documents_count_tv when the break leaves the block.
      id = R.id.documents_count_tv;
      TextView documentsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (documentsCountTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all thirteen children exist, so a wrong root
      // type surfaces as ClassCastException at this point.
      return new ContentDriverIdCardBinding((LinearLayout) rootView, nameTv, phoneNumberTv, licenseNumberTv, guarantorDoubleTv, guarantorPhoneDoubleTv, vehicleNumberTv, assignVehicleTv, callDriverIv, editDetailIv, showDocumentFl, showDocumentIv, documentsDotTv, documentsCountTv);
    }
    // Reached only through a break. getResourceName expands the saved id to its full resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
