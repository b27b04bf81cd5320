/*
 * A bottom sheet of passbook filters: a list of categories, the options for the selected category,
 * and a vehicle title. Callers must supply the data through setFilterData before the view is
 * created, because onViewCreated reads it to set the title and build both lists. Every button tap
 * is forwarded to the WalletListener, and only close dismisses the sheet itself. After the caller
 * changes the selection data, refreshFilters rebuilds only the option list.
 */
package wallet.passbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import binding.PassbookFilterDialogBinding
import app.ui.sheet.BottomSheetDialogBase
import app.util.KeyboardUtils
import listeners.WalletListener
import com.ixlevio.R
import com.ixlevio.wallet.model.FilterModel
import adapters.FilterAdapter
import adapters.FilterOptionAdapter

class PassbookFilterDialog : BottomSheetDialogBase {

    lateinit var dialogBinding : PassbookFilterDialogBinding
    /**
     * Only the one-argument constructor sets this field. The click handlers read it, so a sheet
     * built without a listener fails on the first tap.
     */
    lateinit var applyResetInterface : WalletListener

    private var selectedVehicles : List<String>? = null
    private var allSelected : Boolean? = null
    private var filterAdapter:FilterAdapter? = null
    private var selectedAdapter: FilterOptionAdapter? = null
    private var selectedFilters: ArrayList<FilterModel>? = null
    private var selectedFilter: FilterModel? = null
    private var filterMap: HashMap<FilterModel, ArrayList<FilterModel>>? = null
    constructor():super()
    constructor(applyResetInterface : WalletListener):this(){
        this.applyResetInterface = applyResetInterface
    }

    private fun setupRecyclerViews() {
        dialogBinding.filterRecycler.layoutManager = LinearLayoutManager(context)
        dialogBinding.selectedRecycler.layoutManager = LinearLayoutManager(context)

        // filterMap must be non-null at this point, or this line throws. The categories appear in
        // HashMap iteration order.
        val mainList = ArrayList(filterMap!!.keys)

        filterAdapter = FilterAdapter(mainList, selectedFilter)

        // If no category is selected, or the selected one is not a key in the map, the option list
        // is empty.
        val subList = filterMap?.get(selectedFilter) ?: ArrayList()
        selectedAdapter = FilterOptionAdapter(
            filteredList = subList,
            selectedItems = selectedFilters ?: ArrayList()
        )

        dialogBinding.filterRecycler.adapter = filterAdapter
        dialogBinding.selectedRecycler.adapter = selectedAdapter
    }

    private fun bindClickListeners() {
        dialogBinding.vehicleTitle.setOnClickListener {
            applyResetInterface.onOpenVehicleSelection()
        }
        dialogBinding.closeButton.setOnClickListener {
            dismiss()
            // Dismisses first and then tells the listener. Apply and reset leave the sheet open
            // for the listener to handle.
            applyResetInterface.onFilterCancelled()
        }
        dialogBinding.footer.leftButton.setOnClickListener {
            applyResetInterface.onFiltersReset()
        }
        dialogBinding.footer.rightButton.setOnClickListener {
            applyResetInterface.onFilterApplied()
        }
    }

    /**
     * This only stores the references. Changes appear after the view is created or after
     * refreshFilters is called.
     */
    fun setFilterData(
        filterMap: HashMap<FilterModel, ArrayList<FilterModel>>?,
        selectedFilter: FilterModel?,
        selectedFilters: ArrayList<FilterModel>?,
        selectedVehicles: List<String>?,
        allSelected:Boolean?
    ) {
        this.filterMap = filterMap
        this.selectedFilters = selectedFilters
        this.selectedFilter = selectedFilter
        this.selectedVehicles = selectedVehicles
        this.allSelected = allSelected
    }


    private fun setBackgroundDrawable(resource:Int) {
        // Skipped only when a view exists but the fragment is detached from its context
        if(view != null && context == null) return
        requireView().background = ContextCompat.getDrawable(requireContext(), resource)
    }


    /**
     * A null allSelected counts as all. Examples: a null or empty list, or allSelected true, gives
     * the all-vehicles text. ["A"] with false gives "A". Three names with false gives the count
     * text with "3".
     */
    fun updateTitle(selectedVehicles: List<String?>?,allSelected:Boolean?) {
            val title = when {
            selectedVehicles.isNullOrEmpty() || allSelected != false -> getString(R.string.all_vehicle_text)
            selectedVehicles.size == 1 -> selectedVehicles.firstOrNull() ?: ""
            else -> getString(R.string.vehicle_text_with_count, selectedVehicles.size.toString())
        }
        dialogBinding.vehicleTitle.text = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialogBinding = PassbookFilterDialogBinding.inflate(inflater)
        // setupWindow runs right after the root is handed to the base class, so the background can
        // be set on the view.
        setView(dialogBinding.root)
        setupWindow()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment has no context, the button text is set to null.
        dialogBinding.footer.leftButton.text = context?.resources?.getString(R.string.reset)
        dialogBinding.footer.rightButton.text = context?.resources?.getString(R.string.apply)
        updateTitle(this.selectedVehicles, this.allSelected)
        bindClickListeners()
        setupRecyclerViews()
    }

    override fun getLayoutResId() = R.layout.passbook_filter_dialog
    fun setupWindow() {
        dialog?.window?.let { KeyboardUtils.setSoftInputAdjust(it) }
        setBackgroundDrawable(R.drawable.bg_savings_calculator_white)
    }

    companion object {
    }

    /**
     * Rebuilds the options of the current selectedFilter from the latest map and selections. The
     * category list is not rebuilt.
     */
    fun refreshFilters() {
        selectedAdapter?.updateData(
            filterMap?.get(selectedFilter) ?: ArrayList(),
            selectedFilters ?: ArrayList()
        )
    }
}
