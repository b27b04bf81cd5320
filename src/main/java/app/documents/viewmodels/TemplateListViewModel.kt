/*
 * Returns templates for an entity name and id as LiveData from the repository. The repository is
 * injected during construction, so searchTemplates can be called right after the view model is
 * created.
 */
package app.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.documents.models.Template
import network.Resource
import javax.inject.Inject
import app.pdf.DocumentRepository
import app.di.component.AppComponent

class TemplateListViewModel : ViewModel() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    fun searchTemplates(
        entityName: String,
        entityId: String,
    ): LiveData<Resource<List<Template>>> = documentRepository.getTemplates(entityName, entityId)
}
