package com.ixlevio.documents.fragments

import document.ui.TemplateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import databinding.TemplateListBinding
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.show
import javax.inject.Inject
import app.navigation.IntentNavigator
import app.documents.viewmodels.TemplateListViewModel

/**
 * Lists the document templates of an entity. Tapping a template with zero documents opens document
 * creation, and any other template opens its per-template document list.
 */
class TemplateListFragment : BaseFragment2() {
    private var binding: TemplateListBinding? = null

    @Inject
    lateinit var activityNavigator: IntentNavigator

    init {
        // Injection runs at construction, so activityNavigator is ready before any lifecycle
        // callback or click.
        AppComponent.getInstance().getComponent().inject(this)
    }

    private val viewModel by viewModels<TemplateListViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TemplateListBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getScreenName() = "Document Template List Fragment"

    private fun loadTemplates(
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        entityType: String,
        callback: (() -> Unit)?,
    ) {
        binding?.progressLayout?.progressContainer?.show()

        val templatesData = viewModel.searchTemplates(entityType, entityId)
        val owner = viewLifecycleOwner
        // Attach the observer only while none is active yet
        if (!templatesData.hasActiveObservers()) {
            templatesData.observe(owner) { resource ->
                callback?.invoke()

                // The spinner hides only when data arrives. A resource without data still invokes
                // the callback but leaves the spinner showing.
                resource.data?.let { templates ->
                    binding?.progressLayout?.progressContainer?.hide()

                    // The adapter and layout manager are rebuilt on each emission with the latest
                    // list.
                    binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
                    binding?.recyclerView?.adapter =
                        TemplateAdapter(templates) { position ->
                            if (templates[position].documentCount?.toInt() == 0) {
                                openCreateDocumentDetails(
                                    entityType,
                                    entityId,
                                    entityValue,
                                    entityHeading,
                                    templates[position].id.toString(),
                                    templates[position].documentName.toString(),
                                )
                            } else {
                                openPerTemplateDocuments(
                                    entityType,
                                    entityId,
                                    entityValue,
                                    entityHeading,
                                    templates[position].id.toString(),
                                    templates[position].documentName.toString(),
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * These keys are the ones TemplateDocumentsListFragment reads back from its arguments.
     */
    private fun buildArguments(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        documentTypeId: String,
        templateName: String,
    ): Bundle =
        Bundle().apply {
            putString("entity_type", entityType)
            putString("entity_id", entityId)
            putString("entity_value", entityValue)
            putString("entity_heading", entityHeading)
            putString("document_type_id", documentTypeId)
            putString("template_name", templateName)
        }

    private fun openCreateDocumentDetails(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        documentTypeId: String,
        templateName: String,
    ) {
        // Coming from vehicle details, the screen opens through a separate document navigation
        // with its own graph. entry_source becomes vehicle_details_to_doc_details, and
        // TemplateDocumentsListFragment closes its activity on back for either vehicle-details
        // value.
        if (requireArguments().getString("entry_source") == "vehicle_details_to_per_template") {
            activityNavigator.openDocumentNavigation(
                requireContext(),
                buildArguments(entityType, entityId, entityValue, entityHeading, documentTypeId, templateName).apply {
                    putString("entry_source", "vehicle_details_to_doc_details")
                    putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                    putString("open_details_type", "create_document")
                },
            )
        } else {
            // Otherwise navigation stays inside the current graph.
            navigate(
                R.id.action_templateListFragment_to_documentDetailsFragment,
                buildArguments(entityType, entityId, entityValue, entityHeading, documentTypeId, templateName).apply {
                    putString("open_details_type", "create_document")
                },
            )
        }
    }

    private fun openPerTemplateDocuments(
        entityType: String,
        entityId: String,
        entityValue: String?,
        entityHeading: String?,
        documentTypeId: String,
        templateName: String,
    ) {
        // The per-template list keeps the vehicle_details_to_per_template source for the same back
        // handling.
        if (requireArguments().getString("entry_source") == "vehicle_details_to_per_template") {
            activityNavigator.openDocumentNavigation(
                requireContext(),
                buildArguments(entityType, entityId, entityValue, entityHeading, documentTypeId, templateName).apply {
                    putString("entry_source", "vehicle_details_to_per_template")
                    putInt("nav_graph_res", R.navigation.nav_graph_document_templates)
                },
            )
        } else {
            navigate(
                R.id.action_templateListFragment_to_perTemplateDocumentsListFragment,
                buildArguments(entityType, entityId, entityValue, entityHeading, documentTypeId, templateName),
            )
        }
    }

    /**
     * Header texts hide when their value is null. The heading is formatted through str_colon, then
     * the templates are loaded with the same values.
     */
    private fun showEntityHeader(
        entityDataType: String,
        entity: String?,
        entityIdentifier: String?,
        entityType: String,
        callback: (() -> Unit)?,
    ) {
        if (entity == null) {
            binding?.entityValueText?.hide()
        } else {
            binding?.entityValueText?.show()
            binding?.entityValueText?.text = entity
        }

        if (entityIdentifier == null) {
            binding?.entityHeadingText?.hide()
        } else {
            binding?.entityHeadingText?.show()
            val formattedText = String.format(getString(R.string.str_colon), entityIdentifier)
            binding?.entityHeadingText?.text = formattedText
        }

        loadTemplates(
            entityDataType,
            entity,
            entityIdentifier,
            entityType,
            callback,
        )
    }

    override fun onBackPressed() {
        // Null arguments or a missing entry_source fall to the default pop.
        when (arguments?.getString("entry_source", "")) {
            "driver_profile", "document_sheet_other" -> {
                requireActivity().finish()
            }
            "add_new_entity" -> {
                // Pops back to document search, which stays on the stack because inclusive is
                // false.
                findNavController().popBackStack(R.id.documentSearchFragment, false)
            }
            else -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun onEntitySelected(
        entityId: String,
        entity: String,
        callback: (() -> Unit)?,
    ) {
        super.onEntitySelected(entityId, entity, callback)
        // A selection from the picker carries no value or heading, so both header texts are
        // hidden. The selected entity goes through as the entity type.
        showEntityHeader(
            entityId,
            null,
            null,
            entity,
            callback,
        )
    }

    override fun initArguments() {
        if (requireArguments().getString("entity_type") == "others") {
            loadTemplates(
                requireArguments().getString("entity_id", ""),
                null,
                null,
                requireArguments().getString("entity_type", ""),
                null,
            )
        }
        // A missing entity_id or entity_type becomes an empty string. A missing value or heading
        // stays null and hides its text.
        showEntityHeader(
            requireArguments().getString("entity_id", ""),
            requireArguments().getString("entity_value"),
            requireArguments().getString("entity_heading"),
            requireArguments().getString("entity_type", ""),
            null,
        )
    }
}
