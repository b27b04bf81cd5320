/*
 * Wraps FleetApiService calls for entities, documents, templates and counts, turning each Retrofit
 * Call into a result the UI layer can use. Nine methods create a fresh MutableLiveData and
 * Resource per call, pick an endpoint, often by whether the entity name equals "others", enqueue
 * the Call and post the Resource holding either the body or the Throwable. The other three pass
 * their result to a Kotlin callback instead, and one of them, fetchDocuments, runs its request
 * synchronously. No state is kept between calls; the only shared state touched is
 * DocumentDataManager.getInstance(), which receives a fetched Document and loses a document after
 * a successful delete.
 */
package app.pdf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import network.api.FleetApiService
import com.ixlevio.documents.models.AddConsignerRequest
import com.ixlevio.documents.models.AddDriverRequest
import com.ixlevio.documents.models.AddEntityRequestModel
import com.ixlevio.documents.models.AddUserRequest
import com.ixlevio.documents.models.AddVehicleRequest
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentCount
import com.ixlevio.documents.models.DocumentDetail
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentSearch
import com.ixlevio.documents.models.Template
import com.ixlevio.documents.models.TemplateDocument
import com.ixlevio.network.http.RetrofitCallback
import network.Resource
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response
import app.util.AppLogger
import java.io.IOException

/**
 * The injected service is the only field, so every method starts from scratch and results never
 * leak from one call into another.
 */
class DocumentRepository(private val httpApiService: FleetApiService) {

    // adding an entity (vehicle, driver, consigner or user) for the request's type
    fun <T : AddEntityRequestModel> addEntity(
        entity: String,
        addEntityRequest: T
    ): LiveData<Resource<DocumentSearch>> {
        // A new LiveData per call means each caller observes only its own request, and it holds no
        // value until a callback posts one.
        val responseLiveData: MutableLiveData<Resource<DocumentSearch>> =
            MutableLiveData<Resource<DocumentSearch>>()
        // One Resource is filled by whichever callback runs, receiving either data or an error,
        // never both from this code.
        val entityResponse = Resource<DocumentSearch>()
        // The when picks the endpoint by runtime type; anything not a vehicle, driver or consigner
        // request falls to the else branch and is cast to AddUserRequest, so any other
        // AddEntityRequestModel subtype throws ClassCastException here before a request is sent.
        val request =
            when (addEntityRequest) {
                is AddVehicleRequest -> httpApiService.createVehicleEntity(
                    entity,
                    addEntityRequest
                )
                is AddDriverRequest -> httpApiService.createDriverEntity(
                    entity,
                    addEntityRequest
                )
                is AddConsignerRequest -> httpApiService.createConsigner(
                    entity,
                    addEntityRequest
                )
                else -> httpApiService.createUserEntity(
                    entity,
                    addEntityRequest as AddUserRequest
                )
            }
        // enqueue returns at once, so the LiveData below is returned empty and filled later from
        // the callback.
        request.enqueue(object :
            RetrofitCallback<DocumentSearch>() {
            override fun handleSuccess(
                call: Call<DocumentSearch>,
                response: Response<DocumentSearch>?
            ) {
                // The value is posted only when the body is non-null; a success with a null body
                // leaves observers with no update at all.
                response?.body()?.let {
                    entityResponse.setData(it)
                    // postValue may be called from any thread, and LiveData delivers the value to
                    // observers on the main thread.
                    responseLiveData.postValue(entityResponse)
                }
            }

            // Failures post the same Resource type with the Throwable set, so observers must check
            // the error state rather than assume data is present.
            override fun handleFailure(call: Call<DocumentSearch>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue((entityResponse))


            }
        })

        return responseLiveData
    }

    // uploading document and document details
    fun uploadDocumentDetails(
        entityName: String,
        entityId: String,
        attachmentParts: ArrayList<MultipartBody.Part>,
        docDetailsParts: ArrayList<MultipartBody.Part>
    ): LiveData<Resource<DocumentDetail>> {
        val responseLiveData: MutableLiveData<Resource<DocumentDetail>> =
            MutableLiveData<Resource<DocumentDetail>>()
        val entityResponse = Resource<DocumentDetail>()
        // "others" documents are not tied to an entity id
        val request = if (entityName == "others") {
            // On this branch entityId is dropped; for any other name, such as "vehicle", it is
            // passed to createDocumentWithAttachments together with both part lists.
            httpApiService.createDocument(
                entityName,
                attachmentParts,
                docDetailsParts
            )
        } else
            httpApiService.createDocumentWithAttachments(
                entityName,
                entityId,
                attachmentParts,
                docDetailsParts
            )

        request.enqueue(object :
            RetrofitCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>,
                response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })

        return responseLiveData
    }

    /**
     * Despite its name this issues a delete: "others" calls deleteDocument with just the document
     * id, any other name calls deleteDocumentEntity with the entity id as well, and the reply is
     * read as a DocumentDetail.
     */
    fun fetchDocumentDetail(
        entityName: String,
        entityId: String,
        documentId: String
    ): LiveData<Resource<DocumentDetail>> {
        val responseLiveData: MutableLiveData<Resource<DocumentDetail>> =
            MutableLiveData<Resource<DocumentDetail>>()
        val entityResponse = Resource<DocumentDetail>()
        val request = if (entityName == "others") {
            httpApiService.deleteDocument(
                entityName,
                documentId
            )
        } else
            httpApiService.deleteDocumentEntity(
                entityName,
                entityId,
                documentId
            )

        request.enqueue(object :
            RetrofitCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>,
                response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    // The document leaves DocumentDataManager only after a reply with a body, and
                    // before the post, so observers reacting to the result already find it gone
                    // there; a failure leaves DocumentDataManager untouched.
                    DocumentDataManager.getInstance().removeDocument(documentId)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })

        return responseLiveData
    }

    /**
     * Always returns a LiveData, answered once the request ends.
     */
    fun getDocument(docId: Int): LiveData<Resource<Document>> {
        val responseLiveData: MutableLiveData<Resource<Document>> =
            MutableLiveData<Resource<Document>>()
        val entityResponse = Resource<Document>()

        httpApiService.getDocument(
            docId
        ).enqueue(object :
            RetrofitCallback<Document>() {
            override fun handleSuccess(
                call: Call<Document>,
                response: Response<Document>?
            ) {
                // Unlike the other LiveData methods, getDocument takes a numeric id and has no
                // "others" branch.
                response?.body()?.let {
                    entityResponse.setData(it)
                    // DocumentDataManager is updated with the fetched Document before observers
                    // are notified, keeping its copy in step with what they receive.
                    DocumentDataManager.getInstance().updateDocument(it)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<Document>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })

        return responseLiveData
    }

    /**
     * Requests the field list for one document id; there is no entity branch, and an empty list
     * from the server is posted as data like any other body.
     */
    fun getDocumentDetailsFields(documentId: String): LiveData<Resource<List<DocumentDetailsField>>> {
        val responseLiveData: MutableLiveData<Resource<List<DocumentDetailsField>>> =
            MutableLiveData<Resource<List<DocumentDetailsField>>>()
        val entityResponse = Resource<List<DocumentDetailsField>>()


        httpApiService.getDocumentFieldTypes(
            documentId
        ).enqueue(object :
            RetrofitCallback<List<DocumentDetailsField>>() {
            override fun handleSuccess(
                call: Call<List<DocumentDetailsField>>,
                response: Response<List<DocumentDetailsField>>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<List<DocumentDetailsField>>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })

        return responseLiveData
    }

    /**
     * Unlike the other methods this runs on the calling thread and reports through a plain
     * callback instead of LiveData.
     */
    fun fetchDocuments(
        pageNumber: Int,
        count: Int,
        documentResponseCallback: (List<Document>?) -> Unit
    ) {

        try {
            // execute blocks until the response arrives; on Android, network access on the main
            // thread throws NetworkOnMainThreadException, so callers must invoke this from a
            // background thread.
            val documentListResponse = httpApiService.getDocuments(
                pageNumber,
                count
            ).execute()

            // A non-2xx status yields null; a 2xx reply whose body is null invokes the callback
            // not at all, so the caller sees neither a list nor null.
            if (documentListResponse.isSuccessful()) {
                documentListResponse.body()
                    ?.let {
                        documentResponseCallback.invoke(it)
                    }
            } else {
                documentResponseCallback.invoke(null)
            }
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception from execute propagates to the
            // caller without the callback being invoked.
            documentResponseCallback.invoke(null)
            // message may be null, in which case toString logs the text "null".
            AppLogger.logWarning(e.message.toString())
        }
    }

    /**
     * The callback receives the counts on success or null on failure; as elsewhere, a success with
     * a null body invokes nothing.
     */
    fun getDocumentCount(documentCountResponseCallback: (DocumentCount?) -> Unit) {
        httpApiService.getDocumentTypeCounts()
            .enqueue(object :
                RetrofitCallback<DocumentCount>() {

                override fun handleSuccess(
                    call: Call<DocumentCount>,
                    response: Response<DocumentCount>?
                ) {
                    response?.body()?.let {
                        documentCountResponseCallback.invoke(it)
                    }
                }

                override fun handleFailure(call: Call<DocumentCount>, t: Throwable) {
                    documentCountResponseCallback.invoke(null)
                }
            })
    }

    /**
     * The entity string is passed unchanged to getDocumentEntities and the returned list is posted
     * whole, with no paging parameters.
     */
    fun searchDocuments(entity: String): LiveData<Resource<List<DocumentSearch>>> {
        val responseLiveData: MutableLiveData<Resource<List<DocumentSearch>>> =
            MutableLiveData<Resource<List<DocumentSearch>>>()
        val entityResponse = Resource<List<DocumentSearch>>()


        httpApiService.getDocumentEntities(
            entity
        ).enqueue(object :
            RetrofitCallback<List<DocumentSearch>>() {
            override fun handleSuccess(
                call: Call<List<DocumentSearch>>,
                response: Response<List<DocumentSearch>>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<List<DocumentSearch>>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })


        return responseLiveData

    }

    /**
     * Parameters are nullable; a null docEntityName fails the "others" test and takes the
     * entity-id branch, with the nulls passed on as they are.
     */
    fun getTemplateDocuments(
        docEntityName: String?,
        entityId: String?,
        templateName: String?,
        page: Int,
        count: Int,
        documentListResponseCallback: (List<TemplateDocument>?) -> Unit
    ) {
        // templateName, page and count go to both endpoints; entityId only reaches
        // getDocumentTemplatesForEntityId on the non-"others" branch.
        val request = if (docEntityName == "others") {
            httpApiService.getDocumentTemplates(
                docEntityName,
                templateName,
                page,
                count
            )
        } else
            httpApiService.getDocumentTemplatesForEntityId(
                docEntityName,
                entityId,
                templateName,
                page,
                count
            )

        request.enqueue(object :
            RetrofitCallback<List<TemplateDocument>>() {
            override fun handleSuccess(
                call: Call<List<TemplateDocument>>,
                response: Response<List<TemplateDocument>>?
            ) {
                response?.body()?.let {
                    // The whole page goes to the callback as received; on failure the callback
                    // gets null, so callers tell failure from an empty page by null versus an
                    // empty list.
                    documentListResponseCallback.invoke(it)
                }
            }

            override fun handleFailure(call: Call<List<TemplateDocument>>, t: Throwable) {
                documentListResponseCallback.invoke(null)
            }
        })


    }

    fun getTemplates(
        entityName: String,
        entityId: String
    ): LiveData<Resource<List<Template>>> {
        val responseLiveData: MutableLiveData<Resource<List<Template>>> =
            MutableLiveData<Resource<List<Template>>>()
        val entityResponse = Resource<List<Template>>()

        // For "others" only the name is sent. entityId is ignored and reaches the request only on
        // the other branch.
        val request = if (entityName == "others") {
            httpApiService.getDocumentTemplatesByName(
                entityName
            )
        } else {
            httpApiService.getDocumentTemplatesForEntity(
                entityName,
                entityId
            )
        }

        request.enqueue(object :
            RetrofitCallback<List<Template>>() {
            override fun handleSuccess(
                call: Call<List<Template>>,
                response: Response<List<Template>>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<List<Template>>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })


        return responseLiveData
    }

    fun getDocumentDetail(
        entityName: String,
        entityId: String,
        documentId: String
    ): LiveData<Resource<DocumentDetail>> {
        val responseLiveData: MutableLiveData<Resource<DocumentDetail>> =
            MutableLiveData<Resource<DocumentDetail>>()
        val entityResponse = Resource<DocumentDetail>()
        // Reads one document with the same branch shape as the delete above: "others" sends name
        // and document id only, other names add the entity id.
        val request = if (entityName == "others") {
            httpApiService.getDocumentDetails(
                entityName,
                documentId
            )
        } else {
            httpApiService.getDocumentById(
                entityName,
                entityId,
                documentId
            )
        }

        request.enqueue(object :
            RetrofitCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>,
                response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    // Nothing is written to DocumentDataManager here, unlike getDocument, so a
                    // fetched detail is only seen by this call's observers.
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)
            }
        })


        return responseLiveData
    }

    fun updateDocumentDetails(
        entityName: String,
        entityId: String,
        documentId: String,
        attachmentParts: ArrayList<MultipartBody.Part>,
        docDetailsParts: ArrayList<MultipartBody.Part>
    ): LiveData<Resource<DocumentDetail>> {
        val responseLiveData: MutableLiveData<Resource<DocumentDetail>> =
            MutableLiveData<Resource<DocumentDetail>>()
        val entityResponse = Resource<DocumentDetail>()


        // "others" documents are updated through updateDocumentWithAttachments without an entity
        // id; other names use replaceDocumentWithAttachments, which also takes entityId, with both
        // part lists passed unchanged on either path.
        val request = if (entityName == "others") {
            httpApiService.updateDocumentWithAttachments(
                entityName,
                documentId,
                attachmentParts,
                docDetailsParts
            )
        } else
            httpApiService.replaceDocumentWithAttachments(
                entityName,
                entityId,
                documentId,
                attachmentParts,
                docDetailsParts
            )

        request.enqueue(object :
            RetrofitCallback<DocumentDetail>() {
            override fun handleSuccess(
                call: Call<DocumentDetail>,
                response: Response<DocumentDetail>?
            ) {
                response?.body()?.let {
                    entityResponse.setData(it)
                    responseLiveData.postValue(entityResponse)
                }
            }

            override fun handleFailure(call: Call<DocumentDetail>, t: Throwable) {
                entityResponse.setError(t)
                responseLiveData.postValue(entityResponse)

            }
        })
        // As in every LiveData method, the object is returned before the request finishes and
        // receives at most one value.
        return responseLiveData
    }


}
