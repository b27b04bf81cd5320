/*
 * Shows the documents stored under one template for the chosen entity, as a paginated list with a
 * header built from the fragment arguments. initArguments passes the entity_id, entity_type and
 * document_type_id arguments to the view model, then showTemplateHeader fills the header labels,
 * sets up the list and attaches observers to three view model streams. A template result hides the
 * progress view and is handed to the view model, a create event opens the document details screen,
 * and a visibility event opens the reminder screen. Tearing the view down drops the binding and
 * clears the list's data source.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import app.binding.TemplateDocumentsListBinding
import app.ui.colors.hide
import app.ui.colors.show
import reminder.ReminderDirections
import app.pdf.DocumentDataManager
import app.pdf.PdfHelper
import app.documents.viewmodels.TemplateDocumentListViewModel

class TemplateDocumentsListFragment : BaseFragment2() {
    /**
     * Nullable so onDestroyView can drop it; every use goes through ?., so a late observer or
     * listener call after the view is gone does nothing.
     */
    private var binding: TemplateDocumentsListBinding? = null

    /**
     * Kept in a field rather than captured by the observer, so a later showTemplateHeader call
     * from onEntitySelected replaces the callback that the already attached observer invokes.
     */
    private var templatesCallback: (() -> Unit)? = null

    private val viewModel by viewModels<TemplateDocumentListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TemplateDocumentsListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The view model outlives the view, so its data source is cleared here along with the
        // binding; setupRecyclerView refreshes it when a view is built again.
        viewModel.dataSource.clear()
    }

    override fun getScreenName() = "Template Documents List Fragment"

    private fun setupRecyclerView() {
        viewModel.refresh()
        val layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.layoutManager = layoutManager
        viewModel.dataSource.setTitle(requireArguments().getString("template_name", ""))
        binding?.recyclerView?.adapter = viewModel.listAdapter

        // The pagination listener is created for this same layout manager instance, which is the
        // one set on the list above.
        binding?.recyclerView?.addOnScrollListener(
            viewModel.createPaginationListener(layoutManager),
        )
    }

    /**
     * Copies the six entity and template arguments this fragment received and adds the detail
     * type, so the details screen gets the same context; document_id is added only for a non-null
     * id, e.g. 42 is stored as "42".
     */
    private fun openDocumentDetails(
        detailType: String,
        documentId: Int?,
    ) {
        val bundle = Bundle()
        bundle.putString("document_type_id", requireArguments().getString("document_type_id"))
        bundle.putString(
            "entity_value",
            requireArguments().getString("entity_value"),
        )
        bundle.putString(
            "entity_heading",
            requireArguments().getString("entity_heading"),
        )
        bundle.putString("template_name", requireArguments().getString("template_name"))
        bundle.putString("entity_type", requireArguments().getString("entity_type"))
        bundle.putString("entity_id", requireArguments().getString("entity_id"))

        documentId?.let { bundle.putString("document_id", it.toString()) }

        bundle.putString("open_details_type", detailType)

        navigate(R.id.action_templateDocumentsListFragment_to_documentDetailsFragment, bundle)
    }

    private fun openValraVex(
        documentId: Int,
        isToRenew: Boolean,
    ) {
        // The cache may not hold this document. Every field then goes as null, and only the id and
        // isToRenew are real values. The reminder and expiry come from the list's own row, which
        // the cache may lack or hold from before the reminder changed.
        val document = DocumentDataManager.getInstance().getDocument(documentId.toString())
        val row = viewModel.dataSource.getItems().firstOrNull { it.id == documentId }
        // A matching row wins even when its reminder is null; the cached document's reminder is
        // used only when no row has this id.
        val reminder = if (row != null) row.reminder else document?.reminder
        val action =
            ReminderDirections.create(
                document?.name,
                PdfHelper.getNameLabel(document?.entityType),
                document?.documentTypeName,
                documentId.toString(),
                reminder?.id?.toString(),
                row?.expiryDate ?: document?.expiryDate,
                reminder?.overDueDate,
                isToRenew,
            )

        navigate(R.id.action_perTemplateDocumentsListFragment_to_valraVexFragment, action)
    }

    private fun showTemplateHeader(callback: (() -> Unit)?) {
        // Shown before loading and hidden only when the templates observer receives a result.
        binding?.progressLayout?.progressContainer?.show()

        setToolbarTitle(requireArguments().getString("template_name"))

        val entityValue = requireArguments().getString("entity_value")

        // A missing argument hides the label instead of showing it empty.
        if (entityValue == null) {
            binding?.entityValueText?.hide()
        } else {
            binding?.entityValueText?.show()
            binding?.entityValueText?.text = entityValue
        }

        val entityHeading = requireArguments().getString("entity_heading")

        if (entityHeading == null) {
            binding?.entityHeadingText?.hide()
        } else {
            binding?.entityHeadingText?.show()
            // str_colon is used as a format pattern with the heading as its one argument.
            val formattedText = String.format(getString(R.string.str_colon), entityHeading)
            binding?.entityHeadingText?.text = formattedText
        }

        setupRecyclerView()

        // Each observer is attached only while none is active yet
        val templates = viewModel.templates
        val templatesOwner = viewLifecycleOwner
        templatesCallback = callback
        // Repeat calls from onEntitySelected skip attaching while an observer is already active,
        // so the same result is not handled twice.
        if (!templates.hasActiveObservers()) {
            templates.observe(templatesOwner) { result ->
                templatesCallback?.invoke()
                binding?.progressLayout?.progressContainer?.hide()
                // The callback runs first, then the progress view is hidden, then the view model
                // takes the result.
                viewModel.onDataLoaded(result)
            }
        }

        val createDocumentEvents = viewModel.createDocumentEvents
        val createDocumentOwner = viewLifecycleOwner
        if (!createDocumentEvents.hasActiveObservers()) {
            createDocumentEvents.observe(createDocumentOwner) {
                openDocumentDetails(it.first, it.second)
            }
        }

        val visibilityEvents = viewModel.visibilityEvents
        val visibilityOwner = viewLifecycleOwner
        if (!visibilityEvents.hasActiveObservers()) {
            visibilityEvents.observe(visibilityOwner) {
                val isVisible = it.first
                val documentId = it.second
                // Both values must be present; the first is passed on as isToRenew.
                if (isVisible != null && documentId != null) {
                    openValraVex(documentId, isVisible)
                }
            }
        }
    }

    override fun onBackPressed() {
        // These are the two entry_source values that TemplateListFragment sets when it opens a
        // separate document navigation, so back closes that activity; otherwise the stack pops
        // back to the template list and keeps it.
        if (requireActivity().intent.extras?.getString("entry_source") ==
            "vehicle_details_to_per_template" ||
            requireActivity().intent.extras?.getString("entry_source") ==
            "vehicle_details_to_doc_details"
        ) {
            requireActivity().finish()
        } else {
            findNavController().popBackStack(R.id.templateListFragment, false)
        }
    }

    override fun onEntitySelected(
        entityId: String,
        entity: String,
        callback: (() -> Unit)?,
    ) {
        // The header and list are rebuilt from the fragment arguments; entityId and entity only go
        // to the base class.
        super.onEntitySelected(entityId, entity, callback)
        showTemplateHeader(callback)
    }

    override fun initArguments() {
        // The view model filters are set before showTemplateHeader, whose setupRecyclerView calls
        // refresh.
        viewModel.setStatus(requireArguments().getString("entity_id", null))
        viewModel.setEntityName(requireArguments().getString("entity_type", null))
        viewModel.setSearchText(requireArguments().getString("document_type_id", ""))
        showTemplateHeader(null)
    }
}
