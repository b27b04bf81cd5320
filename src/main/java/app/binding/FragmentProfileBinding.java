/*
 * Holds the twenty-three rows and labels of fragment_profile under a ScrollView root. Unlike some
 * sibling bindings, it does not implement ViewBinding. inflate builds the tree unattached, adds it
 * when asked and calls bind. bind fetches the children one by one in layout order and casts each
 * to its declared type. The first missing id ends binding with a NullPointerException. Every field
 * is final and set once in the private constructor, so callers change what the views show but
 * never which views are held.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * Binding for fragment_profile: the account rows of the profile screen.
 */
public final class FragmentProfileBinding {
  /**
   * The root is a ScrollView, and getRoot returns it typed as such.
   */
  private final ScrollView rootView;

  public final LinearLayout profileHeader;

  /**
   * There are two name labels, tvProfileName and tvName, each with its own id; they are filled
   * separately.
   */
  public final TextView tvProfileName;

  public final TextView tvName;

  public final TextView tvLoginId;

  public final TextView tvAlertEmail;

  /**
   * The row container and its label and arrow are three separate fields, so the row can be hidden
   * as a whole or its parts changed alone.
   */
  public final LinearLayout timezoneLayout;

  public final TextView tvTimezone;

  public final ImageView ivTimezoneArrow;

  public final LinearLayout phoneNumberLayout;

  public final TextView tvPhoneNumber;

  public final TextView verifyStatus;

  /**
   * Kept as a plain View with no cast, so any view type with this id is accepted.
   */
  public final View kycLine;

  public final LinearLayout updateKycLayout;

  public final TextView verifyStatusKyc;

  public final LinearLayout languageLayout;

  public final ImageView ivLanguage;

  /**
   * Held as a plain View under its name as spelled; only its visibility or drawing can be changed
   * without a cast.
   */
  public final View redDotLangauge;

  public final LinearLayout selectIconLayout;

  public final LinearLayout changePasswordLayout;

  public final LinearLayout selectUnitLayout;

  public final LinearLayout logoutLayout;

  public final TextView tvVersion;

  /**
   * Unlike fragment_language, where progress_layout is an include wrapped in a binding, here the
   * same id is a plain LinearLayout.
   */
  public final LinearLayout progressLayout;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, so a swap would compile and silently bind the wrong view.
   */
  private FragmentProfileBinding(final ScrollView rootView, final LinearLayout profileHeader, final TextView tvProfileName, final TextView tvName, final TextView tvLoginId, final TextView tvAlertEmail, final LinearLayout timezoneLayout, final TextView tvTimezone, final ImageView ivTimezoneArrow, final LinearLayout phoneNumberLayout, final TextView tvPhoneNumber, final TextView verifyStatus, final View kycLine, final LinearLayout updateKycLayout, final TextView verifyStatusKyc, final LinearLayout languageLayout, final ImageView ivLanguage, final View redDotLangauge, final LinearLayout selectIconLayout, final LinearLayout changePasswordLayout, final LinearLayout selectUnitLayout, final LinearLayout logoutLayout, final TextView tvVersion, final LinearLayout progressLayout) {
    this.rootView = rootView;
    this.profileHeader = profileHeader;
    this.tvProfileName = tvProfileName;
    this.tvName = tvName;
    this.tvLoginId = tvLoginId;
    this.tvAlertEmail = tvAlertEmail;
    this.timezoneLayout = timezoneLayout;
    this.tvTimezone = tvTimezone;
    this.ivTimezoneArrow = ivTimezoneArrow;
    this.phoneNumberLayout = phoneNumberLayout;
    this.tvPhoneNumber = tvPhoneNumber;
    this.verifyStatus = verifyStatus;
    this.kycLine = kycLine;
    this.updateKycLayout = updateKycLayout;
    this.verifyStatusKyc = verifyStatusKyc;
    this.languageLayout = languageLayout;
    this.ivLanguage = ivLanguage;
    this.redDotLangauge = redDotLangauge;
    this.selectIconLayout = selectIconLayout;
    this.changePasswordLayout = changePasswordLayout;
    this.selectUnitLayout = selectUnitLayout;
    this.logoutLayout = logoutLayout;
    this.tvVersion = tvVersion;
    this.progressLayout = progressLayout;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentProfileBinding inflate(final LayoutInflater inflater) {
    // A null parent means no layout params from a container until the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  public static FragmentProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // The root is attached by addView after inflating, so attachToParent true needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentProfileBinding.bind(root);
  }

  public static FragmentProfileBinding bind(final View rootView) {
    int id;
    // The lookups below run top to bottom, and each overwrites id. After a break, id names the
    // first absent view, for example tv_login_id if the name labels exist but it does not.
    missingId: {
      id = R.id.profile_header;
      // Each lookup is followed by an explicit cast, so a view with the right id but the wrong
      // class throws ClassCastException rather than being reported as missing.
      final LinearLayout profileHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      final TextView tvProfileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      final TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_login_id;
      final TextView tvLoginId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginId == null) {
        break missingId;
      }

      id = R.id.tv_alert_email;
      final TextView tvAlertEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertEmail == null) {
        break missingId;
      }

      id = R.id.timezone_layout;
      final LinearLayout timezoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timezoneLayout == null) {
        break missingId;
      }

      id = R.id.tv_timezone;
      final TextView tvTimezone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.iv_timezone_arrow;
      final ImageView ivTimezoneArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimezoneArrow == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      final LinearLayout phoneNumberLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      final TextView tvPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.verify_status;
      final TextView verifyStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyStatus == null) {
        break missingId;
      }

      id = R.id.kyc_line;
      // There is no cast here, because the field type is View.
      final View kycLine = ViewBindings.findChildViewById(rootView, id);
      if (kycLine == null) {
        break missingId;
      }

      id = R.id.update_kyc_layout;
      final LinearLayout updateKycLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (updateKycLayout == null) {
        break missingId;
      }

      id = R.id.verify_status_kyc;
      final TextView verifyStatusKyc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyStatusKyc == null) {
        break missingId;
      }

      id = R.id.language_layout;
      final LinearLayout languageLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.iv_language;
      final ImageView ivLanguage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLanguage == null) {
        break missingId;
      }

      id = R.id.red_dot_langauge;
      // The id is spelled red_dot_langauge in the resources, and the lookup must match that
      // spelling.
      final View redDotLangauge = ViewBindings.findChildViewById(rootView, id);
      if (redDotLangauge == null) {
        break missingId;
      }

      id = R.id.select_icon_layout;
      final LinearLayout selectIconLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectIconLayout == null) {
        break missingId;
      }

      id = R.id.change_password_layout;
      final LinearLayout changePasswordLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.select_unit_layout;
      final LinearLayout selectUnitLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectUnitLayout == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      final LinearLayout logoutLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.tv_version;
      final TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      // This is the last lookup, so reaching the constructor means all twenty-three children were
      // found.
      final LinearLayout progressLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView.
      return new FragmentProfileBinding((ScrollView) rootView, profileHeader, tvProfileName, tvName, tvLoginId, tvAlertEmail, timezoneLayout, tvTimezone, ivTimezoneArrow, phoneNumberLayout, tvPhoneNumber, verifyStatus, kycLine, updateKycLayout, verifyStatusKyc, languageLayout, ivLanguage, redDotLangauge, selectIconLayout, changePasswordLayout, selectUnitLayout, logoutLayout, tvVersion, progressLayout);
    }
    // Turns the failed id into its resource name so that the exception names the missing view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
