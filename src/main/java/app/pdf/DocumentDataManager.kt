/*
 * Keeps a process-wide singleton cache of Document objects on top of DataManager. The cache is
 * filled by first asking the repository for per-category counts, then paging through every
 * document on a lazily started IO coroutine. When paging ends, the collected list replaces the
 * cache, a "doc_list_fetched" event is posted and softInit runs. Removals and updates post
 * "refresh_document_list" on the default EventBus. The shared job field blocks a second fetch
 * while one is active, and the filter methods select from a copy of the cache.
 */
package app.pdf

import app.di.component.AppComponent
import com.ixlevio.common.manager.DataManager
import com.ixlevio.common.manager.Initialisable
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.valraVex.models.ValraVexListItem
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentCount
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class DocumentDataManager : DataManager<Document>() {

    @Inject lateinit var documentsRepository: DocumentRepository

    init {
        // Fills documentsRepository; this must happen before any fetch touches the lateinit
        // property.
        AppComponent.getInstance().getComponent().inject3(this)
    }

    override fun onInit() = true

    /**
     * Clearing the singleton makes the next getInstance build a fresh manager; cancelling stops
     * any paging still in progress.
     */
    override fun destroyManager() {
        instance = null
        job?.cancel()
    }

    override fun getAndFetch(uniqueId: String) = getDocument(id = uniqueId)

    override fun provideInitialisingEvent() = InitialisableEvent("document_data_manager_initialised", this)

    override fun provideDependencies(): List<Initialisable> = emptyList()

    /**
     * Handle of the current paging coroutine, checked by fetchDocumentCount and cancelled by
     * destroyManager.
     */
    var job: Job? = null
        private set

    companion object {
        @Volatile
        private var instance: DocumentDataManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(): DocumentDataManager = instance ?: synchronized(DocumentDataManager::class.java) {
            instance ?: DocumentDataManager().also {
                instance = it
            }
        }
    }

    /**
     * The refresh event is posted even when the id was not cached.
     */
    fun removeDocument(id: String) {
        if (getMyDataMap().containsKey(id))
            getMyDataMap().remove(id)
        EventBus.getDefault().post(
            DocumentListEvent(
                "refresh_document_list"
            )
        )
    }
    /**
     * The cache is updated before the event is posted, so listeners reading on "doc_list_fetched"
     * see the new data.
     */
    private fun handleFetchedDocuments(documentList: Collection<Document>) {
        updateAllData(documentList)
        EventBus.getDefault().post(
            DocumentListEvent("doc_list_fetched")
        )
        softInit()
    }

    // Fetches all documents page by page, 100 per request, while the job is active
    private fun fetchAllDocuments(counts: DocumentCount) {
        val pageSize = 100
        val totalVehicleCount = counts.vehicle
        val totalCompanyCount = counts.company
        val driversCount = counts.driver
        val othersCount = counts.others
        val userDocumentCount = counts.user
        val totalCount = totalVehicleCount + totalCompanyCount + driversCount + othersCount + userDocumentCount
        // Rounds the page count up, e.g. 250 documents gives 250 / 100 = 2 with remainder 50, so 3
        // pages; a total of 0 gives 0 pages and an empty list.
        val maxPageCount: Int = if (totalCount % pageSize == 0) {
            totalCount / pageSize
        } else {
            (totalCount / pageSize) + 1
        }
        var offset = 0
        // Both grow by pageSize per page, so page 1 sends offset 0 and limit 100, and page 2 sends
        // offset 100 and limit 200.
        var limit = pageSize
        val documentList = arrayListOf<Document>()
        // LAZY start means job is assigned before the body runs, so the isActive checks inside
        // read this job rather than null or an older one.
        job = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.LAZY) {
            (1..maxPageCount).forEach { _ ->
                if (job?.isActive == true) {
                    documentsRepository.fetchDocuments(offset, limit) {
                        // A null page cancels the job, so the isActive check skips the remaining
                        // pages.
                        it?.run { documentList.addAll(this) } ?: run {
                            job?.cancel()
                        }
                    }
                    offset += pageSize
                    limit += pageSize
                }
            }
            handleFetchedDocuments(documentList)
        }
        job?.start()

    }

    fun fetchDocumentCount() {
        // Ignores the call while a paging job is still active.
        if (job?.isActive == true)
            return
        else {
            // If the count comes back null, no fetch is started.
            documentsRepository.getDocumentCount {
                if (it != null)
                    fetchAllDocuments(it)
            }
        }
    }

    /**
     * Builds a new list on each access, so callers and the filters below iterate over a snapshot
     * instead of the live cache.
     */
    val dataList: List<Document>
        get() {
            return arrayListOf<Document>().apply {
                addAll(getAllData())
            }
        }


    /**
     * Runs on the Default dispatcher and keeps documents whose entity type is exactly "user"; the
     * sibling methods do the same for the other categories counted in DocumentCount.
     */
    suspend fun getUserDocuments(): List<Document> = withContext(Dispatchers.Default) {
        arrayListOf<Document>().apply {
            dataList.forEach { if (it.getEntityType() == "user") this.add(it) }
        }
    }

    suspend fun getCompanyDocuments(): List<Document> = withContext(Dispatchers.Default) {
        arrayListOf<Document>().apply {
            dataList.forEach { if (it.getEntityType() == "company") this.add(it) }
        }
    }

    suspend fun getVehicleDocuments(): List<Document> = withContext(Dispatchers.Default) {
        arrayListOf<Document>().apply {
            dataList.forEach { if (it.getEntityType() == "vehicle") this.add(it) }
        }
    }


    suspend fun getDriverDocuments(): List<Document> = withContext(Dispatchers.Default) {
        arrayListOf<Document>().apply {
            dataList.forEach { if (it.getEntityType() == "driver") this.add(it) }
        }
    }


    suspend fun getOtherDocuments(): List<Document> = withContext(Dispatchers.Default) {
        arrayListOf<Document>().apply {
            dataList.forEach { if (it.getEntityType() == "others") this.add(it) }
        }

    }

    /**
     * Matches on the numeric entityId instead of the entity type.
     */
    suspend fun getDocumentsByEntityId(entityId: Int): List<Document> = withContext(Dispatchers.Default) {
        arrayListOf<Document>().apply {
            dataList.forEach { if (it.entityId == entityId) this.add(it) }
        }

    }


    fun getDocument(id: String): Document? {
        return super.getDataObject(id)
    }


    fun updateDocument(document: Document) {
        super.updateData(document)
        EventBus.getDefault().post(
            DocumentListEvent("refresh_document_list")
        )
    }

    /**
     * Builds a new document from the cached one through Document's factory, sets its reminder (the
     * null default clears it) and stores it via updateDocument, which also posts a refresh event.
     */
    fun updateReminder(documentId: Int, reminder: ValraVexListItem? = null) {
        val updatedDocument = Document.getNewDocumentToUpdateInDocumentManager(getDocument(documentId.toString()))
        updatedDocument.reminder = reminder
        updateDocument(updatedDocument)
    }
}
