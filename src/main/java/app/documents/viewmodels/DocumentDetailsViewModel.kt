/*
 * A view model that connects document screens to DocumentRepository. Read calls pass straight
 * through, while create and update first turn a DocumentDetailsRequest into multipart parts built
 * on Dispatchers.Default. Attachments without an id become file parts, and the type id, field
 * values and dropped attachment ids become form parts with repeated keys ending in "[]". Separate
 * helpers join field definitions with stored values into DocumentDetailsFieldsWithValues lists for
 * display. Injection happens in init, so documentRepository is set before any method can use it.
 */
package app.documents.viewmodels

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.component.AppComponent
import app.pdf.DocumentRepository
import app.util.ErrorMessages
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentDetailsFieldValues
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import com.ixlevio.documents.models.DocumentValueObject
import com.ixlevio.reportIssue.models.Attachment
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.MultipartBody

class DocumentDetailsViewModel : ViewModel() {

  init {
    // Fills the lateinit documentRepository; without this every repository call would throw
    // UninitializedPropertyAccessException.
    AppComponent.getInstance().getComponent().inject(this)
  }

  @Inject
  lateinit var documentRepository: DocumentRepository

  var documentValueMap: HashMap<Int, DocumentValueObject>? = null

  var documentFieldsWithValues: List<DocumentDetailsFieldsWithValues>? = null

  private val documentTypeIdKey = "document_type_id"
  /**
   * These keys are added once per field or per id, so the same key repeats in one multipart body.
   */
  private val fieldTypeIdKey = "document_field_values[][document_field_type_id]"
  private val valueKey = "document_field_values[][value]"
  private val valueIdKey = "document_field_values[][id]"
  private val attachmentsKey = "attachments[]"
  private val dropAttachmentsKey = "drop_attachments[]"

  /**
   * Runs on Dispatchers.Default and returns an empty list for a null list; an attachment is
   * dropped if createFilePart returns null for its uri.
   */
  private fun buildAttachmentParts(attachments: List<Attachment>?): Deferred<ArrayList<MultipartBody.Part>> =
      viewModelScope.async(Dispatchers.Default) {
        val attachmentsMap = ArrayList<MultipartBody.Part>()
        attachments?.forEach {
          // Only attachments that are not uploaded yet (no id) are sent as files
          if (it.id == null) {
            ErrorMessages.createFilePart(attachmentsKey, Uri.parse(it.uri))?.let {
              attachmentsMap.add(it)
            }
          }
        }
        attachmentsMap
      }

  /**
   * Builds the form parts: the document type id first, then per field its type id and value, then
   * one part per dropped attachment id.
   */
  private fun getPartMapAsync(
    request: DocumentDetailsRequest,
    isCreate: Boolean
  ): Deferred<ArrayList<MultipartBody.Part>> = viewModelScope.async(Dispatchers.Default) {
    val partMap = ArrayList<MultipartBody.Part>()
    partMap.add(MultipartBody.Part.createFormData(documentTypeIdKey, request.documentTypeId.toString()))
    request.documentFieldsList?.forEach {
      partMap.add(MultipartBody.Part.createFormData(fieldTypeIdKey, it.documentFieldTypeId.toString()))
      partMap.add(MultipartBody.Part.createFormData(valueKey, it.value.toString()))
      // Existing value ids are sent only when updating a document
      if (!isCreate && it.valueId != null) {
        partMap.add(MultipartBody.Part.createFormData(valueIdKey, "${it.valueId}"))
      }
    }
    request.droppedIdList?.forEach {
      // Each dropped id is passed through toInt before it is written as text.
      val value = it.toInt()
      partMap.add(MultipartBody.Part.createFormData(dropAttachmentsKey, value.toString()))
    }
    partMap
  }

  fun getDocumentDetail(
    entityName: String,
    entityId: String,
    documentId: String
  ) = documentRepository.getDocumentDetail(
      entityName,
      entityId,
      documentId
  )

  /**
   * Arguments are evaluated left to right, so the attachment parts are awaited before the form
   * parts' coroutine is started, and the two builds run one after the other.
   */
  suspend fun updateDocument(
    appName: String,
    accountId: String,
    id: String,
    request: DocumentDetailsRequest
  ) = documentRepository.updateDocumentDetails(
      appName,
      accountId,
      id,
      buildAttachmentParts(request.attachmentList).await(),
      getPartMapAsync(request, false).await()
  )

  /**
   * Same as updateDocument but with isCreate true, so no value ids are sent.
   */
  suspend fun createDocument(
    appName: String,
    accountId: String,
    request: DocumentDetailsRequest
  ) = documentRepository.uploadDocumentDetails(
      appName,
      accountId,
      buildAttachmentParts(request.attachmentList).await(),
      getPartMapAsync(request, true).await()
  )

  /**
   * Keeps only values whose documentFieldTypeId matches a field id, in the order of valuesFields.
   * If two fields share an id, the later one wins. For example, fields with ids 1 and 2 and values
   * for types 2 and 9 give one entry, for type 2.
   */
  fun createFieldsWithValues(
    fields: List<DocumentDetailsField>?,
    valuesFields: List<DocumentDetailsFieldValues>?
  ): Deferred<java.util.ArrayList<DocumentDetailsFieldsWithValues>> =
      viewModelScope.async(Dispatchers.Default) {
        val documentDetailsListWithValues =
          java.util.ArrayList<DocumentDetailsFieldsWithValues>()

        val valuesMap = HashMap<Int?, DocumentDetailsField>()
        fields?.forEach {
          valuesMap[it.id] = it
        }
        valuesFields?.forEach {
          valuesMap[it.documentFieldTypeId]?.let { field ->
            val fieldWithValues = DocumentDetailsFieldsWithValues(
                it.id,
                field.title,
                field.helpText,
                field.mandatory,
                field.inputType,
                field.options,
                it.value,
                it.documentFieldTypeId,
                field.key
            )
            documentDetailsListWithValues.add(fieldWithValues)
          }
        }
        return@async documentDetailsListWithValues
      }

  /**
   * Gives one entry per field, in the order of fields, whether or not it has a value. If two
   * values share a type id, the later one is used.
   */
  fun createFieldsWithValuesWithAdditionalFields(
    fields: List<DocumentDetailsField>?,
    valuesFields: List<DocumentDetailsFieldValues>?
  ): Deferred<java.util.ArrayList<DocumentDetailsFieldsWithValues>> =
      viewModelScope.async(Dispatchers.Default) {
        val documentDetailsListWithValues =
          java.util.ArrayList<DocumentDetailsFieldsWithValues>()

        val valuesMap = HashMap<Int?, DocumentDetailsFieldValues>()
        valuesFields?.forEach {
          valuesMap[it.documentFieldTypeId] = it
        }
        fields?.forEach {
          // The plain let also runs when no value is found, so that field gets a null value id and
          // a null value.
          valuesMap[it.id].let { field ->
            val fieldWithValues = DocumentDetailsFieldsWithValues(
                field?.id,
                it.title,
                it.helpText,
                it.mandatory,
                it.inputType,
                it.options,
                field?.value,
                it.id,
                it.key
            )
            documentDetailsListWithValues.add(fieldWithValues)
          }
        }
        return@async documentDetailsListWithValues
      }

  fun getDocumentDetailForEntity(
    entityName: String,
    entityId: String,
    documentId: String
  ) = documentRepository.fetchDocumentDetail(
      entityName,
      entityId,
      documentId
  )

  fun getDocument(documentId: Int) = documentRepository.getDocument(documentId)

  fun getDocumentFields(documentId: String) =
      documentRepository.getDocumentDetailsFields(documentId)

  /**
   * For a new document every field gets a null value id and a null value, while its definition and
   * type id are kept.
   */
  fun getFieldsForCreateDocument(documentFields: List<DocumentDetailsField>): Deferred<java.util.ArrayList<DocumentDetailsFieldsWithValues>> =
      viewModelScope.async(Dispatchers.Default) {
        val list = java.util.ArrayList<DocumentDetailsFieldsWithValues>()
        documentFields.forEach {
          val field = DocumentDetailsFieldsWithValues(
              null,
              it.title,
              it.helpText,
              it.mandatory,
              it.inputType,
              it.options,
              null,
              it.id,
              it.key
          )
          list.add(field)
        }
        return@async list
      }
}
