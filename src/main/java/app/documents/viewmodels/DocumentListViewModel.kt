/*
 * Lets a document list screen start a document count fetch on the shared data manager, and builds
 * its filter tabs on a background dispatcher for the caller to await.
 */
package app.documents.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevio.common.model.ActionableTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import app.pdf.DocumentDataManager
import yc.DocumentFiltersProvider

class DocumentListViewModel : ViewModel() {

    fun clearCache() {
        DocumentDataManager.getInstance().fetchDocumentCount()
    }

    suspend fun getDeferredFiltersList(): Deferred<ArrayList<ActionableTab>> = viewModelScope.async(Dispatchers.Default) {
        DocumentFiltersProvider.getFiltersList()
    }

}
