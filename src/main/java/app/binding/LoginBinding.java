/*
 * Binds the login screen's view tree and keeps the views callers act on, such as the username and
 * password inputs, the password toggle and the login button. bind checks fourteen child ids in a
 * fixed order and builds a nested binding for the language area. bind is the only factory, so the
 * layout must already be inflated and its root passed in. A missing id throws
 * NullPointerException, and a view of the wrong class throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;

import com.ixlevio.R;
import com.ixlevio.common.widget.ContactInfoCustomView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.ixlevio.common.widget.LocoTextViewBorderButton;
import com.ixlevio.consentAgreement.ui.ConsentAgreementsCustomTextView;

public final class LoginBinding {
    public final LocoBrandColorTextView forgotPassword;

    /**
     * The image inside the password-visibility control, found under id img_show_pass.
     */
    public final ImageView showPassIcon;

    /**
     * Nested binding created by LanguageLayoutBinding.bind on the ll_language child, not on the
     * login root.
     */
    public final LanguageLayoutBinding languageSelector;

    /**
     * Found under id login.
     */
    public final LocoButton loginButton;

    /**
     * Found under id open_mobile_number.
     */
    public final LocoTextViewBorderButton openMobileButton;

    public final LocoTextInputEditText passwordInput;

    /**
     * The container found under id show_password, separate from the showPassIcon image inside it.
     */
    public final RelativeLayout showPasswordLayout;

    public final LocoTextInputEditText usernameInput;

    /**
     * Arguments follow the order in which bind checks the ids. The root is passed in but no field
     * holds it, so callers need their own reference to the root view.
     */
    private LoginBinding(RelativeLayout rootView, LocoBrandColorTextView forgotPassword,
            FragmentContainerView frameContainer, ImageView showPassIcon,
            LocoTextInputLayout inputLayoutUsername, ContactInfoCustomView layoutContactInfo,
            LanguageLayoutBinding languageSelector, LocoButton loginButton, CardView loginBox, ImageView logoIv,
            LocoTextViewBorderButton openMobileButton, LocoTextInputEditText passwordInput,
            RelativeLayout showPasswordLayout,
            ConsentAgreementsCustomTextView termsAndConditionsTv,
            LocoTextInputEditText usernameInput) {
        this.forgotPassword = forgotPassword;
        this.showPassIcon = showPassIcon;
        this.languageSelector = languageSelector;
        this.loginButton = loginButton;
        this.openMobileButton = openMobileButton;
        this.passwordInput = passwordInput;
        this.showPasswordLayout = showPasswordLayout;
        this.usernameInput = usernameInput;
    }

    public static LoginBinding bind(View rootView) {
        // A missing child view breaks out of the block so that its id is reported below.
        int id;
        // Ids are checked alphabetically, and each one is assigned to id before its lookup, so the
        // exception names the first absent view. For example, with both password and username
        // missing, the message names password.
        missingId: {
            id = R.id.forgot_password;
            LocoBrandColorTextView forgotPassword = (LocoBrandColorTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (forgotPassword == null) {
                break missingId;
            }

            id = R.id.frame_container;
            FragmentContainerView frameContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.img_show_pass;
            ImageView showPassIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (showPassIcon == null) {
                break missingId;
            }

            id = R.id.input_layout_username;
            LocoTextInputLayout inputLayoutUsername = (LocoTextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutUsername == null) {
                break missingId;
            }

            id = R.id.layout_contact_info;
            ContactInfoCustomView layoutContactInfo = (ContactInfoCustomView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (layoutContactInfo == null) {
                break missingId;
            }

            id = R.id.ll_language;
            // Fetched as a plain View because the field holds the nested binding built from it,
            // not the view itself.
            View llLanguage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (llLanguage == null) {
                break missingId;
            }
            // Any exception thrown by the nested bind propagates unchanged and is not reported
            // through the missing-id message below.
            LanguageLayoutBinding languageSelector = LanguageLayoutBinding.bind(llLanguage);

            id = R.id.login;
            LocoButton loginButton = (LocoButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_box;
            CardView loginBox = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (loginBox == null) {
                break missingId;
            }

            id = R.id.logo_iv;
            ImageView logoIv = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (logoIv == null) {
                break missingId;
            }

            id = R.id.open_mobile_number;
            LocoTextViewBorderButton openMobileButton = (LocoTextViewBorderButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (openMobileButton == null) {
                break missingId;
            }

            id = R.id.password;
            LocoTextInputEditText passwordInput = (LocoTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = R.id.show_password;
            RelativeLayout showPasswordLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (showPasswordLayout == null) {
                break missingId;
            }

            id = R.id.terms_and_conditions_tv;
            ConsentAgreementsCustomTextView termsAndConditionsTv =
                    (ConsentAgreementsCustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (termsAndConditionsTv == null) {
                break missingId;
            }

            id = R.id.username;
            LocoTextInputEditText usernameInput = (LocoTextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (usernameInput == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or this cast throws ClassCastException. That check
            // runs only after all fourteen lookups succeed.
            return new LoginBinding((RelativeLayout) rootView, forgotPassword, frameContainer,
                    showPassIcon, inputLayoutUsername, layoutContactInfo, languageSelector,
                    loginButton, loginBox, logoIv, openMobileButton, passwordInput,
                    showPasswordLayout, termsAndConditionsTv, usernameInput);
        }
        // getResourceName turns the failing numeric id into its full resource name, so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
