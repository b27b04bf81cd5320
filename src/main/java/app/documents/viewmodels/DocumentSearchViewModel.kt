/*
 * Passes document searches by entity to the injected repository and returns its LiveData of
 * resource-wrapped results. The repository is injected during construction, so searchDocuments can
 * be called as soon as the view model exists.
 */
package app.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.documents.models.DocumentSearch
import network.Resource
import javax.inject.Inject
import app.pdf.DocumentRepository
import app.di.component.AppComponent

class DocumentSearchViewModel : ViewModel() {

    @Inject
    lateinit var documentRepository: DocumentRepository

    init {
        AppComponent.getInstance().getComponent().inject4(this)
    }

    fun searchDocuments(entity: String): LiveData<Resource<List<DocumentSearch>>> =
        documentRepository.searchDocuments(entity)


}
