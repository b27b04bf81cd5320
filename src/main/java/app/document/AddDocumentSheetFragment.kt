/*
 * Shows a floating action button that expands into a three-column grid of document categories.
 * onViewCreated enables the button from the documents write permission. It builds the category
 * list from whether vehicles exist and from the drivers, consigners and users write permissions,
 * with an others entry always last. The adapter's callback collapses the button through hideFab.
 * The binding exists only between onCreateView and onDestroyView, so every access is null-safe.
 */
package app.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.AddDocumentSheetBinding
import app.ui.colors.setWritePermissionsEnabled
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.documents.models.CategoryDocumentModel
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment
import document.ui.CategoryAdapter
import permissions.PermissionsManager

class AddDocumentSheetFragment : BaseFragment() {

    private var binding: AddDocumentSheetBinding? = null

    companion object {
        fun newInstance(): AddDocumentSheetFragment {
            return AddDocumentSheetFragment().apply {}
        }
    }

    override fun setViewId(): Int = 0

    override fun setupComponents() {
    }

    override fun getScreenName(): String = "Add Document Sheet Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddDocumentSheetBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; later hideFab calls then do nothing.
        binding = null
    }


    fun hideFab() {
        binding?.fab?.apply {
            // Collapses only when expanded, so calling it on a collapsed button changes nothing.
            if (isExpanded) setExpanded(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.fab?.apply {
            val permissions = PermissionsManager.documentsPermissions
            // A null permissions object counts as not writable, as do the other permission checks
            // below.
            setWritePermissionsEnabled(permissions?.isWritable() == true)
        }
        binding?.fab?.setOnClickListener { binding?.fab?.setExpanded(true) }

        // Entries are added in a fixed order: vehicle, driver, consigner, user, then others. For
        // example, with no vehicles and only drivers writable, the grid shows driver and others.
        val categoryDocumentList = arrayListOf<CategoryDocumentModel>()
        if (VehicleListFragment.hasVehicles()) {
            categoryDocumentList.add(
                CategoryDocumentModel(
                getString(R.string.vehicle_document),
                R.drawable.ic_vehicle_document,
                "vehicle"
            )
            )
        }
        with(PermissionsManager){
            if (driversPermissions?.isWritable() == true) {
                categoryDocumentList.add(CategoryDocumentModel(getString(R.string.driver_document), R.drawable.ic_driver_document, "driver"))
            }
            if (consignersPermissions?.isWritable() == true) {
                // This entry is keyed "company" while its label and icon are the consigner ones.
                categoryDocumentList.add(CategoryDocumentModel(getString(R.string.consigner_document), R.drawable.ic_consigner_document, "company"))
            }
            if (usersPermissions?.isWritable() == true) {
                categoryDocumentList.add(CategoryDocumentModel(getString(R.string.user_document), R.drawable.ic_users_document, "user"))
            }

        }

        categoryDocumentList.add(CategoryDocumentModel(getString(R.string.other_document), R.drawable.ic_other_document, "others"))

        binding?.recyclerView?.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            // The adapter's callback collapses the button through hideFab.
            adapter = CategoryAdapter(categoryDocumentList) {
                hideFab()
            }
        }


    }


}
