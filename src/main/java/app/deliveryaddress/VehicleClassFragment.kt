/*
 * Shows a selectable list of vehicle classes split into private and commercial sections, and
 * stores the chosen class in an activity-scoped view model shared with the purchase flow. On view
 * creation it requests the class list, builds a RecyclerView from four adapters held by the
 * fragment view model, disables Continue, and observes the loader, the selection and, when a
 * vehicle number is already saved, that vehicle's application status. Two flags record which
 * request has answered, so the saved class can be reselected and the loader hidden once both are
 * in.
 */
package app.deliveryaddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentTaltazoVehicleClassBinding
import network.Resource
import app.di.component.AppComponent
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.ui.colors.toggleExpansion
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.taltazo_new.model.NPCIClassModel
import com.ixlevio.taltazo_new.viewmodels.BuyTaltazoActivityViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleClassFragmentViewModel

class VehicleClassFragment : BaseFragment() {

    private lateinit var dataBinding: FragmentTaltazoVehicleClassBinding
    /**
     * Set when the class-list response arrives, whether it succeeded or failed; with
     * applicationStatusLoaded it decides when the loader may hide for a saved vehicle.
     */
    private var vehicleListLoaded = false
    private var applicationStatusLoaded = false

    private val vehicleClassViewModel: TaltazoVehicleClassFragmentViewModel by viewModels()
    private val buyTaltazoViewModel: BuyTaltazoActivityViewModel by activityViewModels()

    private val continueClickListener = View.OnClickListener { handleContinueClick(it) }

    companion object Factory {
        fun newInstance(): VehicleClassFragment = VehicleClassFragment()
    }

    private fun handleContinueClick(view: View) = openVehicleDetail()

    private fun updateContinueButton(enabled: Boolean) {
        dataBinding.continueButton.setEnabledWithClick(enabled, continueClickListener)
    }

    /**
     * The status is requested only when the activity already holds a vehicle number; otherwise
     * applicationStatusLoaded stays false, but onLoaderChanged then takes its null branch and
     * never checks it.
     */
    private fun loadSavedVehicleNumber() {
        buyTaltazoViewModel.taltazoVehicleNumber?.let { vehicleNumber ->
            fetchTaltazoApplicationStatus(vehicleNumber)
        }
    }

    private fun fetchTaltazoApplicationStatus(vehicleNumber: String) {
        vehicleClassViewModel.fetchTaltazoVehicleApplicationStatus(vehicleNumber).observe(viewLifecycleOwner) {
            onApplicationStatusResult(it)
        }
    }

    private fun onApplicationStatusResult(resource: Resource<TaltazoVehicleApplicationStatusModel>) {
        // Set before any branch, so an empty or failed response still counts as loaded.
        applicationStatusLoaded = true
        // This triggers onLoaderChanged, which for a saved vehicle hides the loader only once both
        // flags are true.
        vehicleClassViewModel.showLoaderLiveData.value = false
        when {
            resource.data == null && resource.error == null -> return
            // An error is only toasted and leaves any application already stored in the activity
            // view model unchanged.
            resource.error != null -> ToastUtils.showToast(resource.error?.message)
            else -> buyTaltazoViewModel.taltazoVehicleApplication = resource.data
        }
    }

    private fun observeSelectedVehicleClass() {
        vehicleClassViewModel.selectedVehicleClassLiveData.observe(viewLifecycleOwner) {
            onVehicleClassSelected(it)
        }
    }

    private fun onVehicleClassSelected(model: NPCIClassModel) {
        buyTaltazoViewModel.selectedVehicleClass = model
        // Selecting in one section refreshes the other section's adapter, e.g. choosing a private
        // class refreshes the commercial adapter; the chosen section's own adapter is not
        // refreshed here.
        if (model.is_private == true) {
            vehicleClassViewModel.commercialVehicleClassAdapter.refresh()
        } else {
            vehicleClassViewModel.privateVehicleClassAdapter.refresh()
        }
        // Continue starts disabled in onViewCreated and is enabled by the first selection; nothing
        // here disables it again.
        updateContinueButton(true)
    }

    private fun observeVehicleClassList() {
        vehicleClassViewModel.fetchFastVehicleClassList().observe(viewLifecycleOwner) {
            onVehicleClassListResult(it)
        }
    }

    private fun onVehicleClassListResult(resource: Resource<List<NPCIClassModel>>) {
        vehicleListLoaded = true
        vehicleClassViewModel.showLoaderLiveData.value = false
        // An error takes priority: the data branch runs only when error is null, and null data
        // with no error changes nothing beyond the flag and loader.
        resource.error?.let {
            ToastUtils.showToast(it.message)
        } ?: resource.data?.let { list ->
            vehicleClassViewModel.npciClassList = list
            vehicleClassViewModel.refreshAdapter(list)
            // Reselects the saved class if the status already arrived; if it arrives later,
            // onLoaderChanged reselects once both flags are set.
            showSavedVehicleClass()
        }
    }

    private fun setupRecyclerView() {
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Adapter order sets display order: private title, private rows, commercial title,
        // commercial rows.
        val concatAdapter = ConcatAdapter(
            vehicleClassViewModel.privateVehicleClassTitleAdapter,
            vehicleClassViewModel.privateVehicleClassAdapter,
            vehicleClassViewModel.commercialVehicleClassTitleAdapter,
            vehicleClassViewModel.commercialVehicleClassAdapter
        )
        dataBinding.recyclerView.adapter = concatAdapter
        dataBinding.recyclerView.itemAnimator = DefaultItemAnimator()
    }

    private fun observeLoader() {
        vehicleClassViewModel.showLoaderLiveData.observe(viewLifecycleOwner) {
            onLoaderChanged(it)
        }
    }

    private fun onLoaderChanged(isShow: Boolean) {
        // Without a saved vehicle number the loader follows the LiveData value; with one, the
        // value is ignored and the loader stays shown until both requests have reported.
        when (buyTaltazoViewModel.taltazoVehicleNumber) {
            null -> dataBinding.llLoader.toggleExpansion(isShow)
            else -> {
                if (applicationStatusLoaded && vehicleListLoaded) {
                    showSavedVehicleClass()
                    dataBinding.llLoader.hide()
                } else {
                    dataBinding.llLoader.show()
                }
            }
        }
    }

    private fun openVehicleDetail() {
        buyTaltazoViewModel.openVehicleDetailLiveData.value = true
    }

    /**
     * Does nothing when no application or class is stored; a null is_private counts as commercial.
     */
    private fun showSavedVehicleClass() {
        buyTaltazoViewModel.taltazoVehicleApplication?.npciClassModel?.let { npciClassModel ->
            if (npciClassModel.is_private == true)
                vehicleClassViewModel.privateVehicleClassAdapter.select(npciClassModel)
            else
                vehicleClassViewModel.commercialVehicleClassAdapter.select(npciClassModel)
        }
    }

    override fun setupComponents() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getScreenName(): String = "Taltazo_Vehicle_Class"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = FragmentTaltazoVehicleClassBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun setViewId(): Int = R.layout.fragment_taltazo_vehicle_class

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeVehicleClassList()
        setupRecyclerView()
        updateContinueButton(false)
        observeLoader()
        observeSelectedVehicleClass()
        // Runs last, after the loader and selection observers are registered.
        loadSavedVehicleNumber()
    }
}
