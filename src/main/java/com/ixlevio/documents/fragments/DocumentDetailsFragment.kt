/*
 * Shows one document's fields and attachments and lets the user create, edit or delete it. Setup
 * runs from onFragmentViewInflated through initDocument, bindDocument and loadDocumentFields; in
 * show mode loadDocumentDetail then merges the saved values into the fields before
 * setupFieldsRecycler builds the form and the attachments go into the file selector. Saving checks
 * mandatory fields in collectFieldValues, creates or updates through the view model, then calls
 * fetchDocument, which either goes back or saves a pending reminder and leaves the screen.
 * bindDocument must run before anything reads the lateinit entity fields. The activity-scoped
 * reminder view model shares a pending reminder with the reminder screen and is cleared on
 * leaving, while deletedAttachmentIds gathers removals for the next update.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.DocumentFieldsAdapter
import app.binding.DocumentDetailsBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.documents.models.DeleteDocumentEventModel
import com.ixlevio.documents.models.Document
import com.ixlevio.documents.models.DocumentDetailsField
import com.ixlevio.documents.models.DocumentDetailsFieldValues
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentDetailsRequest
import com.ixlevio.documents.models.DocumentValueObject
import com.ixlevio.reportIssue.models.Attachment
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.pdf.DocumentDataManager
import app.pdf.DocumentListEvent
import app.pdf.PdfHelper
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setVisibleOrGone
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.ui.colors.unregisterEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.DocumentNavigationListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.PermissionsManager
import reminders.ReminderArgsBuilder
import app.util.PermissionHelper
import app.util.ToastUtils
import app.documents.viewmodels.DocumentDetailsViewModel
import app.documents.viewmodels.ValraVexViewModel

class DocumentDetailsFragment : BaseFragment2() {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so every view access goes through
     * safe calls and does nothing once the view is gone.
     */
    private var binding: DocumentDetailsBinding? = null
    private val documentViewModel: DocumentDetailsViewModel by viewModels()

    /**
     * Rebuilt on each setupFieldsRecycler call and read by collectFieldValues, so it is null until
     * the fields have loaded.
     */
    var fieldsAdapter: DocumentFieldsAdapter? = null
        private set
    /**
     * Set only on the show path in loadDocumentFields, just before loadDocumentDetail merges
     * values into it; the edit menu item also reads it.
     */
    private var documentFields: List<DocumentDetailsField>? = null
    /**
     * Filled from the detail response and merged with documentFields when the form is built or
     * switched to edit mode.
     */
    private var documentFieldValues: List<DocumentDetailsFieldValues>? = null
    /**
     * This and the next five lateinit fields are assigned only in bindDocument; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var documentTypeId: String
    private lateinit var entityId: String
    private lateinit var entityType: String
    private lateinit var entityValue: String
    private lateinit var entityHeading: String

    private lateinit var templateName: String

    /**
     * Stays false until the edit menu item is picked; it then chooses update over create, makes
     * the fields editable and shows the save button.
     */
    private var isEditMode = false
    /**
     * Flipped on every updateViewMoreLabel call, so it tracks whether the attachment grid shows
     * the collapsed or the expanded limit.
     */
    private var isExpanded = false
    /**
     * Ids of saved attachments the user removed, filled by the selector's removal listener, sent
     * with the update request, used to filter reloads and cleared after a successful edit save.
     */
    private val deletedAttachmentIds: ArrayList<Int> = arrayListOf()
    private var selectedAttachments: ArrayList<Attachment>? = null

    /**
     * Activity-scoped so the reminder screen and this fragment see the same pending reminder
     * across navigation.
     */
    private val reminderViewModel: ValraVexViewModel by activityViewModels()
    /**
     * Reminder attached to the loaded document; used as the adapter's fallback reminder and as the
     * reminder_id argument.
     */
    private var documentReminder: com.ixlevio.valraVex.models.ValraVexListItem? = null

    /**
     * Retrieves the file selector fragment.
     */
    private val fileSelector: FileSelectorFragment?
        get() = (requireActivity() as MediaPickerBaseActivity)
            .setFileSelector(
                childFragmentManager,
                getString(R.string.add_document_tag)
            )

    /**
     * Updates the file selector limit and the view more label.
     *
     * @param fileLimit The maximum number of files allowed.
     * @param label The new label text for the view more button.
     */
    private fun updateViewMoreLabel(fileLimit: Int, label: String) {
        // Each read of fileSelector calls setFileSelector on the host activity with the child
        // fragment manager and tag; the cast requires the host to be a MediaPickerBaseActivity.
        fileSelector?.setFileLimit(fileLimit)
        binding?.viewMoreButton?.text = label
        // For example, from collapsed (false), one click sets the limit to 50, shows the view_less
        // label and leaves isExpanded true; the next click goes back to 6.
        isExpanded = !isExpanded
    }

    /**
     * Creates a new document with the collected field values and attachments.
     */
    private fun createDocument() {
        // A null result means a mandatory field was blank and collectFieldValues has already shown
        // the toast, so the spinner is hidden and nothing is sent.
        binding?.progressLayout?.progressContainer?.show()
        if (collectFieldValues() == null) {
            binding?.progressLayout?.progressContainer?.hide()
            return
        }

        // The attachments are read before the coroutine starts and go into the request just as
        // they are at this point.
        val selectedAttachments = fileSelector?.getAttachments()
        CoroutineScope(Dispatchers.Main).launch {
            val documentDetailsRequest = DocumentDetailsRequest(
                documentTypeId.toInt(),
                collectFieldValues(),
                selectedAttachments
            )
            // The view model returns LiveData; if it already has an observer, no second one is
            // attached.
            val documentLiveData =
                documentViewModel.createDocument(entityType, entityId, documentDetailsRequest)
            // Observe only while nothing else is observing this LiveData
            if (!documentLiveData.hasObservers()) {
                documentLiveData.observe(viewLifecycleOwner) { response ->
                    response.data?.let {
                        // On success the spinner stays up and fetchDocument reloads the saved
                        // document by its returned id, which drives the toast and the navigation.
                        fetchDocument(it.id)
                    }
                    response.error?.let {
                        binding?.progressLayout?.progressContainer?.hide()
                        ToastUtils.showToast(it.message)
                    }
                }
            }
        }
    }

    /**
     * Fetches the reminder associated with the specified document ID.
     *
     * @param documentId The ID of the document for which to fetch the reminder, or null.
     */
    private fun fetchReminderForDocument(documentId: Int?) {
        // Puts the new document's id on the pending reminder, if there is one, before the same id
        // is passed to fetchReminder.
        reminderViewModel.getReminder()?.documentId = documentId

        // When fetchReminder returns null nothing is observed and exitScreen is not called from
        // here.
        reminderViewModel.fetchReminder(documentId)?.let { reminderData ->
            if (!reminderData.hasObservers()) {
                reminderData.observe(viewLifecycleOwner) { response ->
                    response.data?.let {
                        // The screen is left once the reminder response arrives. An error
                        // response also shows its message.
                        exitScreen()
                    }
                    response.error?.let {
                        ToastUtils.showToast(it.message)
                        exitScreen()
                    }
                }
            }
        }
    }

    /**
     * Deletes the current document.
     */
    private fun deleteDocument() {
        binding?.progressLayout?.progressContainer?.show()
        // The id comes from the arguments, with an empty string when the key is missing.
        val documentId = requireArguments().getString("document_id", "")
        // Observes the view model's response for this entity and document id; success closes the
        // screen and an error keeps it open with a toast.
        val deleteData = documentViewModel.getDocumentDetailForEntity(entityType, entityId, documentId)
        if (!deleteData.hasObservers()) {
            deleteData.observe(viewLifecycleOwner) { response ->
                response.data?.let {
                    binding?.progressLayout?.progressContainer?.hide()
                    // Goes back through the activity's back handling rather than a navigation
                    // action.
                    requireActivity().onBackPressed()
                }
                response.error?.let {
                    binding?.progressLayout?.progressContainer?.hide()
                    ToastUtils.showToast(it.message)
                }
            }
        }
    }

    override fun getScreenName(): String {
        return "Document Details Fragment"
    }

    /**
     * Loads the document detail from the view model.
     *
     * @param onDocumentLoaded Callback invoked when the document is loaded.
     */
    private fun loadDocumentDetail(onDocumentLoaded: (() -> Unit)?) {
        // The spinner is hidden on every response, whether it holds data or an error.
        binding?.progressLayout?.progressContainer?.show()
        val documentId = requireArguments().getString("document_id", "")
        val detailData = documentViewModel.getDocumentDetail(entityType, entityId, documentId)
        if (!detailData.hasObservers()) {
            detailData.observe(viewLifecycleOwner) { response ->
                val data = response.data
                data?.let {
                    // The options menu with edit and delete is turned on only once a document has
                    // loaded, so neither is offered while nothing is there.
                    setHasOptionsMenu(true)
                }
                // Called on every response, errors included, before the fields are processed.
                onDocumentLoaded?.invoke()
                binding?.progressLayout?.progressContainer?.hide()
                data?.documentFields?.let { fieldValues ->
                    documentFieldValues = fieldValues
                    // Runs on the view's lifecycle scope, so the merge is cancelled if the view is
                    // destroyed before it finishes.
                    viewLifecycleOwner.lifecycleScope.launch {
                        val fieldsWithValues = documentViewModel.createFieldsWithValues(
                            documentFields,
                            documentFieldValues
                        ).await()
                        setupFieldsRecycler(fieldsWithValues)
                    }
                }
                data?.attachments?.let {
                    // With no attachments, both the label and the view-more button are hidden.
                    // With 1 to 6, only the button is hidden. With 7 or more, both stay visible.
                    // For example, 7 attachments show the button because only 6 fit under the
                    // collapsed limit set below.
                    if (it.isEmpty()) {
                        binding?.attachmentsLabel?.hide()
                        binding?.viewMoreButton?.hide()
                    } else if (it.size <= 6) {
                        binding?.viewMoreButton?.hide()
                    }
                    binding?.attachmentsLabel?.text =
                        String.format(
                            getString(R.string.str_braces),
                            getString(R.string.attachments),
                            it.size
                        )
                    // The merge runs on Main, where the selector is touched.
                    // Attachments whose ids are already in the selector, or that
                    // the user removed in this session, are skipped, so a reload neither
                    // duplicates nor restores them.
                    lifecycleScope.launch {
                        // Gathers only the attachments that are new to the selector.
                        val attachmentList = arrayListOf<Attachment>()
                        // Keyed by attachment id, which may be null; all attachments with a null
                        // id share one key.
                        val existingAttachments: HashMap<Int?, Attachment> = hashMapOf()
                        fileSelector?.getAttachments()?.forEach { attachment ->
                            existingAttachments[attachment.id] = attachment
                        }

                        // Skip attachments already shown or removed by the user
                        it.forEach { attachment ->
                            if (!existingAttachments.containsKey(attachment.id) && attachment.id !in deletedAttachmentIds) {
                                // Any URL that PdfHelper.isPdf rejects is treated as an image with
                                // the jpg extension.
                                val extension = if (PdfHelper.isPdf(attachment.originalUrl)) {
                                    "pdf"
                                } else {
                                    "jpg"
                                }
                                attachmentList.add(
                                    Attachment(attachment.originalUrl, extension, attachment.id)
                                )
                            }
                        }
                        withContext(Dispatchers.Main) {
                            fileSelector?.let { selector ->
                                selector.setAttachments(attachmentList)
                                // Multiple selection is on only in edit mode, and the limit of 6
                                // matches the collapsed view-more state.
                                selector.setMultipleSelection(isEditMode)
                                selector.setFileLimit(6)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the document fields from the view model.
     *
     * @param onLoaded Callback invoked when the fields are loaded.
     */
    private fun loadDocumentFields(onLoaded: (() -> Unit)?) {
        // The spinner is hidden as soon as any response arrives; the show path then shows it again
        // in loadDocumentDetail.
        binding?.progressLayout?.progressContainer?.show()
        val fieldsData = documentViewModel.getDocumentFields(documentTypeId)
        if (!fieldsData.hasObservers()) {
            fieldsData.observe(viewLifecycleOwner) { response ->
                onLoaded?.invoke()
                binding?.progressLayout?.progressContainer?.hide()

                response.data?.let { fields ->
                    if (requireArguments().getString("open_details_type") == "show_document") {
                        documentFields = fields
                        // Passes no callback because onLoaded has already run above.
                        loadDocumentDetail(null)
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            val fieldsWithValues =
                                documentViewModel.getFieldsForCreateDocument(fields).await()
                            setupFieldsRecycler(fieldsWithValues)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches a document by its ID.
     *
     * @param documentResponseId The ID of the document to fetch.
     */
    private fun fetchDocument(documentResponseId: Int?) {
        // Nothing happens for a null id.
        documentResponseId?.let {
            val documentData = documentViewModel.getDocument(it)
            if (!documentData.hasObservers()) {
                documentData.observe(viewLifecycleOwner) { response ->
                    val data = response?.data
                    data?.let {
                        ToastUtils.showToast(
                            String.format(
                                getString(R.string.str_s_str),
                                templateName,
                                getString(R.string.document_saved)
                            )
                        )
                        // After an edit, the removal list is cleared and the screen goes back;
                        // after a create, a pending reminder is saved first, otherwise the screen
                        // exits at once.
                        if (isEditMode) {
                            binding?.progressLayout?.progressContainer?.hide()
                            deletedAttachmentIds.clear()
                            requireActivity().onBackPressed()
                        } else {
                            if (reminderViewModel.getReminder() != null) {
                                fetchReminderForDocument(documentResponseId)
                            } else {
                                exitScreen()
                            }
                        }
                    }

                    response?.error?.let {
                        binding?.progressLayout?.progressContainer?.hide()
                        ToastUtils.showToast(it.message)
                    }
                }
            }
        }
    }

    /**
     * Collects the field values to be submitted along with the document request.
     *
     * @return A list of collected field values, or null if any mandatory field is empty.
     */
    private fun collectFieldValues(): List<DocumentDetailsFieldsWithValues>? {
        // Keys are document field type ids and become documentFieldTypeId in each request entry.
        val valueMap = fieldsAdapter?.getValueMap()
        val fvRequestArray = mutableListOf<DocumentDetailsFieldsWithValues>()
        valueMap?.let {
            for ((key, value) in it) {
                // Only isMandatory == true counts, so a null flag is optional; isNullOrBlank also
                // rejects values that are all whitespace.
                if (value.isMandatory == true && value.value.isNullOrBlank()) {
                    ToastUtils.showToast(
                        String.format(
                            getString(R.string.field_cannot_be_empty),
                            value.title
                        )
                    )
                    // The first blank mandatory field in map order stops the whole collection, so
                    // only one toast is shown even if several fields are empty.
                    return null
                }

                fvRequestArray.add(
                    DocumentDetailsFieldsWithValues(
                        valueId = value.id,
                        value = if (value.value.isNullOrEmpty()) null else value.value,
                        documentFieldTypeId = key
                    )
                )
            }
        }
        // Gives an empty list, not null, when there is no adapter or no values, so a save with no
        // fields still goes through.
        return fvRequestArray.toList()
    }

    /**
     * Handles the exit action from the document details screen.
     */
    private fun exitScreen() {
        binding?.progressLayout?.progressContainer?.hide()
        // Entity type "others" pops back; every other type goes on to the per-template document
        // list.
        if (entityType == "others") {
            requireActivity().onBackPressed()
        } else {
            navigateToTemplateList()
        }
    }

    /**
     * Initializes the document based on the provided arguments.
     */
    private fun initDocument() {
        // Create mode has no saved document, so everything is bound from the arguments.
        if (requireArguments().getString("open_details_type") == "create_document") {
            this.bindDocument()
            return
        }

        val documentId = requireArguments().getString("document_id")
        // The in-memory DocumentDataManager copy is tried first; if it is missing, the document is
        // fetched by id and bound once the response arrives.
        val documentMetadata = documentId?.let {
            DocumentDataManager.getInstance().getDocument(it)
        }
        if (documentMetadata == null) {
            // The id string is parsed as an Int for the network fetch; a null id skips the fetch
            // and nothing is bound.
            val docId = requireArguments().getString("document_id")?.toInt()
            docId?.let {
                val documentData = documentViewModel.getDocument(docId)
                if (!documentData.hasObservers()) {
                    documentData.observe(viewLifecycleOwner) { documentMetadataEvent ->
                        documentMetadataEvent?.data?.let { document ->
                            this.bindDocument(document = document)
                        }
                    }
                }
            }
            // Returns here so the cache-miss path binds only from the fetched response.
            return
        }
        this.bindDocument(document = documentMetadata)
    }

    /**
     * Binds the entity and template details from the document or the arguments.
     *
     * @param callback Optional callback passed on to the field loading.
     * @param document Optional Document object.
     */
    private fun bindDocument(
        callback: (() -> Unit)? = null,
        document: Document? = null
    ) {
        // Each value below comes from the document when there is one, otherwise from the matching
        // argument, with an empty string as the last fallback.
        documentReminder = document?.reminder
        entityId = document?.entityId?.toString() ?: requireArguments().getString("entity_id", "")
        entityType = document?.entityType ?: requireArguments().getString("entity_type", "")
        documentTypeId =
            document?.documentTypeId?.toString() ?: requireArguments().getString("document_type_id", "")
        entityValue = document?.name ?: requireArguments().getString("entity_value", "")
        // The heading is a label derived from the document's entity type; when PdfHelper gives
        // null, the entity_heading argument is used.
        entityHeading = PdfHelper.getNameLabel(
            document?.entityType
        ) ?: requireArguments().getString("entity_heading", "")
        templateName = document?.documentTypeName ?: requireArguments().getString("template_name", "")

        setToolbarTitle(templateName)

        // Empty value or heading text hides its view, though the heading text is still set with
        // the colon format.
        binding?.entityValueView?.setVisibleOrGone(entityValue.isNotEmpty())
        binding?.entityValueView?.text = entityValue
        binding?.entityHeadingView?.setVisibleOrGone(entityHeading.isNotEmpty())
        binding?.entityHeadingView?.text = String.format(getString(R.string.str_colon),entityHeading)

        // Create mode hides the view-more button because there are no saved attachments yet.
        if (requireArguments().getString("open_details_type") == "create_document") {
            binding?.viewMoreButton?.hide()
            loadDocumentFields(callback)
        } else {
            loadFieldsForForm(callback)
        }
    }

    /**
     * Shows a dialog to confirm document deletion.
     */
    private fun showDeleteConfirmation() {
        // Only the positive button triggers deleteDocument; the negative callback does nothing and
        // the title is empty.
        ConfirmationDialog(
            context = requireContext(),
            title = "",
            message = getString(R.string.delete_document_message),
            positiveButtonText = getString(R.string.delete),
            negativeButtonText = getString(R.string.cancel_text).toUpperCaseLocale(),
            callback = object : DialogCallback {
                override fun onPositiveClick() {
                    deleteDocument()
                }

                override fun onNegativeClick() {

                }
            }
        )
    }

    /**
     * Loads the fields for the document form.
     *
     * @param callback Optional callback to execute after loading the fields.
     */
    private fun loadFieldsForForm(callback: (() -> Unit)?) {
        // The save button shows only in edit mode; in plain show mode the form is read-only.
        binding?.saveButton?.setVisibleOrGone(isEditMode)
        loadDocumentFields(callback)
    }

    /**
     * Updates the document with the collected field values and attachments.
     */
    private fun updateDocument() {
        binding?.progressLayout?.progressContainer?.show()
        if (collectFieldValues() == null) {
            binding?.progressLayout?.progressContainer?.hide()
            return
        }
        // Like createDocument, except the request also carries a copy of deletedAttachmentIds and
        // targets the existing document_id.
        val selectedAttachments = fileSelector?.getAttachments()
        CoroutineScope(Dispatchers.Main).launch {
            val documentId = requireArguments().getString("document_id", "")
            val documentDetailsRequest = DocumentDetailsRequest(
                documentTypeId.toInt(),
                collectFieldValues(),
                selectedAttachments,
                deletedAttachmentIds.toList()
            )
            val documentLiveData = documentViewModel.updateDocument(
                entityType,
                entityId,
                documentId,
                documentDetailsRequest
            )
            // On success fetchDocument takes over; since isEditMode is true here, it clears the
            // removals and goes back.
            if (!documentLiveData.hasObservers()) {
                documentLiveData.observe(viewLifecycleOwner) { response ->
                    response.data?.let { document ->
                        fetchDocument(document.id)
                    }
                    response.error?.let { e ->
                        binding?.progressLayout?.progressContainer?.hide()
                        ToastUtils.showToast(e.message)
                    }
                }
            }
        }
    }

    /**
     * Chooses update or create from isEditMode, the same flag that controls editability.
     */
    private fun onSaveClicked() {
        if (isEditMode) {
            updateDocument()
        } else {
            createDocument()
        }
    }

    /**
     * Toggles between the collapsed limit of 6 and the expanded limit of 50, with the label
     * offering the opposite action.
     */
    private fun onViewMoreClicked() {
        if (isExpanded) {
            updateViewMoreLabel(6, getString(R.string.view_all))
        } else {
            updateViewMoreLabel(50, getString(R.string.view_less))
        }
    }

    /**
     * Navigates to the template document list.
     */
    private fun navigateToTemplateList() {
        // This fragment's own arguments are passed on unchanged to the template list.
        navigate(
            R.id.action_documentDetailsFragment_to_perTemplateDocumentsListFragment,
            requireArguments()
        )
        // Clears the shared pending reminder so it does not carry over to the next document.
        reminderViewModel.setReminder(null)
    }

    /**
     * Opens the attachment picker.
     *
     * @param position The initial position to show in the picker.
     */
    private fun openAttachmentPicker(position: Int) {
        // Keeps a copy of the selector's current attachments and opens the viewer at the tapped
        // position, passing the edit flag.
        selectedAttachments = fileSelector?.getAttachments() as ArrayList<Attachment>
        (requireActivity() as? BaseActivity)?.activityNavigator?.openDocumentAttachment(
            selectedAttachments,
            position,
            isEditMode,
            requireContext()
        )
    }

    /**
     * Sets up the RecyclerView for the document fields.
     *
     * @param fieldsWithValues The list of fields with values to display.
     */
    private fun setupFieldsRecycler(fieldsWithValues: List<DocumentDetailsFieldsWithValues>) {
        binding?.fieldsRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // Field values stored in the view model before a trip to the reminder screen take priority
        // over the freshly built list, so edits made before leaving come back.
        val fwv: List<DocumentDetailsFieldsWithValues>? =
            documentViewModel.documentFieldsWithValues
        fieldsAdapter = DocumentFieldsAdapter(
            fwv ?: fieldsWithValues,
            requireArguments().getString("document_id", null),
            object : DocumentNavigationListener {
                override fun onReminderClicked(action: String?, vin: String?, endTime: Long?, interval: Long?, isHeartBeat: Boolean?) {
                    // Stores the adapter's current fields and values in the fragment's view model
                    // before navigating away, so setupFieldsRecycler can restore them later.
                    documentViewModel.documentFieldsWithValues = fieldsAdapter?.getFieldsWithValues()
                    documentViewModel.documentValueMap = fieldsAdapter?.getValueMap() as? HashMap<Int,DocumentValueObject>
                    // The reminder_id argument is added only when the loaded document already has
                    // a reminder, so the reminder screen can tell new from existing.
                    navigate(
                        R.id.action_documentDetailsFragment_to_valraVexFragment,
                        ReminderArgsBuilder.build(
                            entityValue = entityValue,
                            entityHeading = entityHeading,
                            templateName = templateName,
                            title = action,
                            time = vin,
                            date = endTime,
                            countLimit = interval,
                            isReminderForDocument = isHeartBeat
                        ).apply { documentReminder?.id?.let { putString("reminder_id", it.toString()) } }
                    )
                }

                // State changes of single fields are ignored here.
                override fun onFieldStateChanged(position: Int?, isExpanded: Boolean?, isEditMode: Boolean?) {
                }

            }
        )
        // The form's pending reminder, else the document's own (as the type's list shows it)
        (reminderViewModel.getReminder() ?: documentReminder?.let { com.ixlevio.valraVex.models.ValraVex(id = it.id, dueDate = it.overDueDate) })?.let {
            // For example, a reminder picked on the reminder screen but not yet saved wins over
            // the one stored with the document.
            fieldsAdapter?.setReminder(it)
        }
        // Restores values saved in the view model on top of the fields chosen above.
        documentViewModel.documentValueMap?.let { valueMap ->
            fieldsAdapter?.setValueMap(valueMap)
        }
        // Fields can be edited in create mode or after the edit menu item; otherwise they stay
        // read-only.
        fieldsAdapter?.setEditable(requireArguments().getString("open_details_type") == "create_document" || isEditMode)

        binding?.fieldsRecyclerView?.adapter = fieldsAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedDocumentEvent(documentEvent: DocumentListEvent) {
        // Only the "document_delete_position" message is handled; any other message is ignored.
        when (documentEvent.message) {
            "document_delete_position" -> {
                val positionValue = (documentEvent.`object` as? DeleteDocumentEventModel)?.position
                positionValue?.let {
                    val position = it
                    // Removes the attachment at the position sent by the event, when the payload
                    // is a DeleteDocumentEventModel.
                    fileSelector?.removeAttachment(position)
                }
            }
        }
    }

    override fun onFragmentViewInflated() {
        // Binding starts first so the selector listeners below attach to the same selector that
        // loaded data will fill.
        this.initDocument()

        // With storage permission the picker opens right away; otherwise it opens once the
        // permission LiveData emits any value, whatever that value is.
        fileSelector?.setOnImageSelectedListener { _, _, position ->
            if (PermissionHelper.hasStoragePermission(requireContext())) {
                openAttachmentPicker(position)
            } else {
                (requireActivity() as? MediaPickerBaseActivity)
                    ?.requestStoragePermission()
                    ?.let { permissionData ->
                        if (!permissionData.hasObservers()) {
                            // Observes with the fragment itself as lifecycle owner, not the
                            // view's, and only when nothing else is already observing.
                            permissionData.observe(this) { _ ->
                                openAttachmentPicker(position)
                            }
                        }
                    }
            }
        }

        // Only attachments with an id, meaning ones already saved, are recorded for deletion; new
        // local files have nothing to delete on the server.
        fileSelector?.setOnAttachmentRemovedListener { attachment ->
            attachment.id?.let {
                deletedAttachmentIds.add(it)
            }
        }

        setupListeners()
    }

    /**
     * Rebinds from the arguments after an entity is picked and passes the callback on to the field
     * loading.
     */
    override fun onEntitySelected(entityId: String, entity: String, callback: (() -> Unit)?) {
        super.onEntitySelected(entityId, entity, callback)
        this.bindDocument(callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DocumentDetailsBinding.inflate(inflater)
        // Registering here pairs with the unregister in onDestroyView, so DocumentListEvent is
        // received only while the view exists.
        this.registerEventBus()
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pending reminder when the fragment itself is destroyed, not just its
        // view.
        reminderViewModel.setReminder(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so the host's items and earlier inflations do not
        // pile up.
        menu.clear()
        inflater.inflate(R.menu.menu_document_detail, menu)

        val deleteItem = menu.findItem(R.id.delete)
        val editItem = menu.findItem(R.id.edit)
        deleteItem?.let {
            // Delete and edit show only when documentsPermissions exists and isWritable is exactly
            // true.
            it.isVisible = PermissionsManager.documentsPermissions?.isWritable == true
        }
        editItem?.let {
            it.isVisible = PermissionsManager.documentsPermissions?.isWritable == true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (isEditMode) {
            // Once in edit mode the edit item is removed; invalidateOptionsMenu in the edit branch
            // triggers this pass.
            menu.removeItem(R.id.edit)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> {
                showDeleteConfirmation()
            }

            R.id.edit -> {
                // The adapter becomes editable at once, while the extra fields are merged in the
                // coroutine below.
                fieldsAdapter?.setEditable(true)
                lifecycleScope.launch {
                    fieldsAdapter?.let { adapter ->
                        val fieldsWithValues =
                            documentViewModel.createFieldsWithValuesWithAdditionalFields(
                                documentFields,
                                documentFieldValues
                            ).await()
                        adapter.setFieldsWithValues(fieldsWithValues)
                    }
                    // The flag is set only after the merge finishes, so a save tapped before then
                    // still takes the create path.
                    isEditMode = true
                    requireActivity().invalidateOptionsMenu()
                    binding?.saveButton?.setVisibleOrGone(isEditMode)
                    binding?.attachmentsLabel?.show()
                    binding?.attachmentsLabel?.text =
                        getString(R.string.attachments)
                    // In edit mode all attachments are shown up to a limit of 50, so the view-more
                    // toggle is hidden.
                    binding?.viewMoreButton?.hide()
                    fileSelector?.setMultipleSelection(isEditMode)
                    fileSelector?.setFileLimit(50)
                    fieldsAdapter?.notifyDataSetChanged()
                }
            }
        }

        // Returns true for every item, including ones not handled here.
        return true
    }

    /**
     * Sets up the listeners for the save and view more buttons.
     */
    private fun setupListeners() {
        // Wired once after binding; both handlers read the current flags on each click.
        binding?.saveButton?.setOnClickListener { onSaveClicked() }
        binding?.viewMoreButton?.setOnClickListener { onViewMoreClicked() }
    }
}
