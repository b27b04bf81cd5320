/*
 * Validates consigner form input on top of the document search base class typed to
 * AddConsignerRequest, and supplies that base with the injected DocumentRepository. validateFields
 * returns a Boolean and shows a toast for some failures.
 */
package app.documents.viewmodels

import com.ixlevio.R
import app.di.component.AppComponent
import app.pdf.BaseDocumentSearchViewModel
import app.pdf.DocumentRepository
import app.util.ToastUtils
import com.ixlevio.documents.models.AddConsignerRequest
import javax.inject.Inject

class AddConsignerViewModel : BaseDocumentSearchViewModel<AddConsignerRequest>() {
    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Reads the lateinit field, so access before it is set throws
     * UninitializedPropertyAccessException.
     */
    override val repository: DocumentRepository
        get() = documentRepository

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    fun validateFields(
        name: String?,
        lastName: String?,
        phone: String?,
        address: String?,
        password: String?,
        confirmPassword: String?,
    ): Boolean {
        // Branches are tried in order and the first match wins. For example, name "Ann", phone "1"
        // and address "" skip the password checks and return false without a toast.
        return when {
            name.isNullOrBlank() -> {
                ToastUtils.showToast(R.string.entity_name_error)
                false
            }

            // The password checks run only when both phone and address are non-blank.
            !phone.isNullOrBlank() && !address.isNullOrBlank() -> {
                when {
                    password.isNullOrBlank() -> {
                        ToastUtils.showToast(R.string.password_cannot_be_empty)
                        false
                    }

                    confirmPassword.isNullOrBlank() -> {
                        ToastUtils.showToast(R.string.confirm_pass_cannot_be_empty)
                        false
                    }

                    else -> {
                        true
                    }
                }
            }

            // Phone and address are both required; no message is shown here
            else -> false
        }
    }
}
