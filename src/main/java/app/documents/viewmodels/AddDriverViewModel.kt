/*
 * Validates driver form input on the document search base class typed to AddDriverRequest, and
 * supplies it the injected DocumentRepository.
 */
package app.documents.viewmodels

import com.ixlevio.R
import app.di.component.AppComponent
import app.pdf.BaseDocumentSearchViewModel
import app.pdf.DocumentRepository
import app.util.ToastUtils
import com.ixlevio.documents.models.AddDriverRequest
import javax.inject.Inject

class AddDriverViewModel : BaseDocumentSearchViewModel<AddDriverRequest>() {
    @Inject
    lateinit var documentRepository: DocumentRepository

    override val repository: DocumentRepository
        get() = documentRepository

    init {
        AppComponent.getInstance().getComponent().inject9(this)
    }

    fun validateFields(name: String?, phone: String?, licenseNumber: String?): Boolean {
        return when {
            name.isNullOrBlank() -> {
                ToastUtils.showToast(R.string.entity_name_error)
                false
            }
            // Only a blank name gets a toast. A blank phone or license number returns false
            // silently, so name "Ben" with phone "" gives false and no message.
            phone.isNullOrBlank() || licenseNumber.isNullOrBlank() -> {
                false
            }
            else -> true
        }
    }
}
