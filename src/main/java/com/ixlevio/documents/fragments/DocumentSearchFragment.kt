/*
 * Shows a searchable list of drivers, users, companies or vehicles for picking the subject of a
 * document. initArguments maps the "entity_type" argument to a navigation action, hint, search
 * entity and add-new label, then subscribes to the view model's results for that entity. Each
 * result list builds a fresh SelectableSearchAdapter and SearchController, so typed queries reach
 * the adapter. Picking a row opens the template list. When the adapter reports the add-new state,
 * the "add new" prompt opens the add screen for that entity type. Binding and controller live only
 * between onCreateView and onDestroyView.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DocumentSearchBinding
import app.documents.viewmodels.DocumentSearchViewModel
import app.ui.colors.setVisible
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.controller.SearchController
import com.ixlevio.documents.models.DocumentSearch
import document.ui.SelectableSearchAdapter
import app.loader.LoaderListener
import network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permissions.PermissionsManager
import app.pdf.PdfHelper

open class DocumentSearchFragment : BaseFragment() {
    private var binding: DocumentSearchBinding? = null
    /**
     * Navigation target for the add-new prompt; it stays 0 until setEntityConfig runs.
     */
    private var actionId: Int = 0
    private lateinit var searchHint: String
    private lateinit var searchEntity: String
    private lateinit var addNewText: String
    private var searchController: SearchController<DocumentSearch>? = null

    private val viewModel: DocumentSearchViewModel by viewModels()


    companion object {
        // Emissions whose data is null are ignored. Every other emission replaces the adapter and
        // creates a new search controller.
        private fun onSearchResultsChanged(fragment: DocumentSearchFragment, resources: Resource<List<DocumentSearch>>) {
            resources.data?.let { searchResults ->
                val documentSearchAdapter = SelectableSearchAdapter(
                    searchResults,
                    LoaderListener { noResultFound ->
                        fragment.binding?.loader?.setVisible(noResultFound)
                    },
                    { showEntityViews, entityValue ->
                        fragment.setAddNewEntityView(showEntityViews, entityValue)
                    },
                    {
                        // Carries the incoming entity_type plus the chosen row's id, valuePoint1
                        // and a heading label to the template list screen.
                        val newBundle = Bundle()
                        newBundle.apply {
                            putString("entity_type", fragment.requireArguments().getString("entity_type"))
                            putString("entity_id", it.id.toString())
                            putString("entity_value", it.valuePoint1)
                            putString("entity_heading", PdfHelper.getNameLabel(fragment.requireArguments().getString("entity_type")))
                        }

                        fragment.navigate(R.id.action_documentSearchFragment_to_documentTemplateListFragment, newBundle)
                        // Clears the query after navigating, so the list doesn't reopen filtered.
                        fragment.clearSearchController()

                    }
                )

                fragment.binding?.recyclerView?.layoutManager = LinearLayoutManager(fragment.requireContext())
                fragment.binding?.recyclerView?.adapter = documentSearchAdapter
                fragment.setupSearchController(documentSearchAdapter)
            }
        }
    }

    private fun setEntityConfig(action: Int, searchHint: String, searchEntity: String, addNewTextResId: String) {
        this.actionId = action
        this.searchHint = searchHint
        this.searchEntity = searchEntity
        this.addNewText = addNewTextResId
    }

    private fun clearSearchController() {
        searchController?.clearSearch()
    }

    private fun observeSearchResults() {

        viewModel.searchDocuments(searchEntity).also {
            // Subscribes only when the returned LiveData has no active observer, so repeated calls
            // while the view is started don't stack observers. Results are tied to the view
            // lifecycle, not the fragment's.
            if (!it.hasActiveObservers()) {
                it.observe(viewLifecycleOwner) { searchResults ->
                    onSearchResultsChanged(this, searchResults)
                }
            }
        }
    }

    private fun setAddNewEntityView(showEntityViews: Boolean, entityValue: String) {
        // This scope isn't bound to the fragment, so the coroutine can run after onDestroyView.
        // The safe calls on the nulled binding then do nothing.
        CoroutineScope(Dispatchers.Main).launch {
            binding?.addNewEntityContainer?.setVisible(showEntityViews)
            binding?.recyclerView?.setVisible(showEntityViews.not())
            if (showEntityViews) {

                // Leave the add option unconfigured when the entity is explicitly not writable
                if (searchEntity == "drivers") {
                    // Only an explicit false hides the option. A null permission object or a null
                    // flag counts as writable, and "vehicles" has no check. When it returns early,
                    // the container stays visible but has no text or click handler.
                    val driverPermission = PermissionsManager.driversPermissions
                    val shouldShowView = driverPermission?.isWritable
                    if (shouldShowView == false) return@launch
                }
                if (searchEntity == "companies") {
                    val companyPermission = PermissionsManager.consignersPermissions
                    val shouldShowView = companyPermission?.isWritable
                    if (shouldShowView == false) return@launch
                }
                if (searchEntity == "users") {
                    val userPermission = PermissionsManager.usersPermissions
                    val shouldShowView = userPermission?.isWritable
                    if (shouldShowView == false) return@launch
                }
                binding?.headerText?.text = entityValue
                binding?.addNewEntityText?.text = addNewText


                // Passes the typed value so the add screen can prefill it, together with
                // entity_type and entry_source from this fragment's arguments.
                binding?.addNewEntityText?.setOnClickListener {
                    val bundle = Bundle()
                    bundle.apply {
                        putString("entity_value", entityValue)
                        putString("entity_type", this@DocumentSearchFragment.requireArguments().getString("entity_type"))
                        putString("entry_source", this@DocumentSearchFragment.requireArguments().getString("entry_source"))
                    }
                    this@DocumentSearchFragment.navigate(actionId, bundle)
                    this@DocumentSearchFragment.clearSearchController()
                }

            }
        }
    }


    private fun setupSearchController(
        adapter: SelectableSearchAdapter<DocumentSearch>
    ) {
        // Null input is ignored. Every non-null query first puts the adapter into its loading
        // state, then hands it the text.
        SearchController<DocumentSearch> { input: String? ->
            if (input != null) {
                adapter.setLoading(true)
                adapter.setSearchQuery(input)
            }
        }.apply {
            attachSearchView(binding?.searchView)
            setSearchHint(searchHint)
            // Registering with the view lifecycle lets the controller follow the view's start and
            // stop, and it is dropped with the view.
            viewLifecycleOwner.lifecycle.addObserver(this)
            searchController = this
        }
    }

    override fun initArguments() {
        // For example, "driver" gives the add-driver action, the search_driver hint and the entity
        // "drivers". Any other or missing value leaves the lateinit fields unset, so
        // observeSearchResults throws when it reads searchEntity.
        requireArguments().getString("entity_type")?.let {
            when (it) {
                "driver" -> setEntityConfig(
                    R.id.action_documentSearchFragment_to_addDriverFragment, searchHint = getString(R.string.search_driver),
                    searchEntity = "drivers",
                    addNewTextResId = getString(R.string.taptoadd_driver)
                )

                "user" -> setEntityConfig(
                    R.id.action_documentSearchFragment_to_addUserFragment, searchHint = getString(R.string.search_user),
                    searchEntity = "users",
                    addNewTextResId = getString(R.string.taptoadd_user)
                )

                "company" -> setEntityConfig(
                    R.id.action_documentSearchFragment_to_addConsignerFragment,
                    searchHint = getString(R.string.search_consigner),
                    searchEntity = "companies",
                    addNewTextResId = getString(R.string.taptoadd_consigner)
                )

                "vehicle" -> setEntityConfig(
                    R.id.action_documentSearchFragment_to_addVehicleFragment,
                    searchHint = getString(R.string.search_vehicle),
                    searchEntity = "vehicles",
                    addNewTextResId = getString(R.string.taptoadd_vehicle)
                )
            }
        }
        // Runs even when no branch matched. It also needs a view, because viewLifecycleOwner
        // throws when there is none.
        observeSearchResults()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DocumentSearchBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding and controller so no views are held after they are destroyed; later
        // callbacks find null and skip their work.
        binding = null
        searchController = null
    }

    override fun getScreenName(): String {
        return "Document Search Fragment"
    }
}
