/*
 * Validates user form input on the document search base class typed to AddUserRequest, and
 * supplies it the injected DocumentRepository. validateFields stops at the first failing field and
 * shows a toast for each one except a missing phone or address.
 */
package app.documents.viewmodels

import com.ixlevio.R
import app.di.component.AppComponent
import app.pdf.BaseDocumentSearchViewModel
import app.pdf.DocumentRepository
import app.util.PasswordValidator
import app.util.ToastUtils
import com.ixlevio.documents.models.AddUserRequest
import javax.inject.Inject

class AddUserViewModel : BaseDocumentSearchViewModel<AddUserRequest>() {
    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Reads the lateinit field, so access before it is set throws
     * UninitializedPropertyAccessException.
     */
    override val repository: DocumentRepository
        get() = documentRepository

    init {
        AppComponent.getInstance().getComponent().inject3(this)
    }

    fun validateFields(
        name: String?,
        email: String?,
        phone: String?,
        address: String?,
        password: String?,
        confirmPassword: String?,
    ): Boolean {
        return when {
            name.isNullOrBlank() -> {
                ToastUtils.showToast(R.string.entity_name_error)
                false
            }
            // Phone and address are both required; no message is shown here
            phone.isNullOrBlank() || address.isNullOrBlank() -> {
                false
            }
            // Reached only when name, phone and address are non-blank. A blank email
            // short-circuits before isValidEmail, so that call always receives a non-null string,
            // and both cases show the same invalid email toast.
            email.isNullOrBlank() || !PasswordValidator.isValidEmail(email) -> {
                ToastUtils.showToast(R.string.invalid_email)
                false
            }
            password.isNullOrBlank() -> {
                ToastUtils.showToast(R.string.password_cannot_be_empty)
                false
            }
            confirmPassword.isNullOrBlank() -> {
                ToastUtils.showToast(R.string.confirm_pass_cannot_be_empty)
                false
            }
            else -> true
        }
    }
}
