/*
 * Pages template documents from the repository into a list that shows an add-document row followed
 * by the templates. The entity, status and search filters are stored first, then read by fetchPage
 * on every page request, and each non-null page is published on templates. Taps on either adapter
 * become events on createDocumentEvents, and image-load callbacks become events on
 * visibilityEvents.
 */
package app.documents.viewmodels

import androidx.recyclerview.widget.ConcatAdapter
import app.navigation.DocumentNavigationListener
import com.ixlevio.common.base.PaginatedAdapter
import com.ixlevio.common.base.PaginatedViewModel
import com.ixlevio.documents.models.TemplateDocument
import ga.EventLiveData
import javax.inject.Inject
import app.pdf.DocumentRepository
import document.ui.AddDocumentAdapter
import document.ui.TemplateDocumentAdapter
import app.di.component.AppComponent

class TemplateDocumentListViewModel : PaginatedViewModel<TemplateDocument>(){


    @Inject
    lateinit var documentRepository: DocumentRepository

    init {
        AppComponent.getInstance().getComponent().inject2(this)
    }

    /**
     * These filters are forwarded unchanged to the repository on each fetch, including null, so a
     * change takes effect only on the next fetchPage.
     */
    private var entityName: String? = null
    private var status: String? = null
    private var searchText: String? = null

    val templates = EventLiveData<List<TemplateDocument>>()

    /**
     * Each event carries an action key and an optional position: ("create_document", null) from
     * the add row, or ("show_document", position) from a template tap.
     */
    val createDocumentEvents = EventLiveData<Pair<String, Int?>>()
    val visibilityEvents = EventLiveData<Pair<Boolean?, Int?>>()

    fun setEntityName(entityName: String?) {
        this.entityName = entityName
    }

    fun setStatus(status: String?) {
        this.status = status
    }

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
    }

    override fun fetchPage(
        pageNumber: Int,
        page_size: Int,
        isRefresh: Boolean,
    ) {
        documentRepository.getTemplateDocuments(
            entityName,
            status,
            searchText,
            pageNumber,
            page_size
        ) {
            // A null result is dropped, so neither the count nor templates changes.
            it ?: return@getTemplateDocuments
            setTotalCount(it.size)
            templates.publish(it)
        }
    }

    /**
     * A page shorter than the page size ends paging: a 37-item page gives 37 < 50 and returns
     * true, while a full 50-item page returns false.
     */
    override fun isLastPage(): Boolean {
        return getTotalCount() < getPageSize()
    }

    override fun getAdapter(): PaginatedAdapter<TemplateDocument> {
        return dataSource
    }

    override fun getPageSize(): Int {
        return 50
    }

    private val templateAdapter: AddDocumentAdapter by lazy {
        AddDocumentAdapter {
            createDocumentEvents.publish(Pair("create_document", null))
        }
    }

    val dataSource: TemplateDocumentAdapter by lazy {
        TemplateDocumentAdapter(object : DocumentNavigationListener {
            override fun openDocument(
                document_url: String?,
                document_type: String?,
                template_id: Long?,
                document_id: Long?,
                is_action_required: Boolean?,
            ) {

            }

            override fun onTemplateClick(
                position: Int?,
                isImageLoadEvent: Boolean?,
                isTemplateSelected: Boolean?,
            ) {
                if (isImageLoadEvent == true)
                    visibilityEvents.publish(Pair(isTemplateSelected, position))
                else
                    createDocumentEvents.publish(Pair("show_document", position))

            }

        })
    }

    val listAdapter: ConcatAdapter by lazy {
        ConcatAdapter(templateAdapter, dataSource)
    }
}
