/*
 * Gives view models a search call that hands an entity name and a typed request to the subclass's
 * repository addEntity and returns its observable Resource result.
 */
package app.pdf

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import network.Resource
import com.ixlevio.documents.models.AddEntityRequestModel
import com.ixlevio.documents.models.DocumentSearch

abstract class BaseDocumentSearchViewModel<T : AddEntityRequestModel> : ViewModel() {

    abstract val repository: DocumentRepository

    fun searchDocuments(entity: String, addEntityRequest: T): LiveData<Resource<DocumentSearch>> {
        return repository.addEntity(entity, addEntityRequest)
    }

}
