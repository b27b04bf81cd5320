/*
 * Shows vehicle reports either as a standalone screen or as a tab inside the vehicle detail
 * activity, with a ReportFragmentController doing the report work over the binding and the child
 * fragment manager. setupController injects dependencies, picks the mode and creates the
 * controller. onValueChanged, onResume and onPrepareOptionsMenu then act on that controller or on
 * the vehicle_id argument that newInstance stores.
 */
package reports3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.binding.ReportBinding
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.common.base.ObservingFragment
import com.ixlevio.reports.controller.ReportFragmentController
import com.ixlevio.vehicle1.activity.VehicleDetailActivity
import features.InAppNotifManager
import permissions.PermissionsManager

class ReportsFragment : ObservingFragment() {
    private var controller: ReportFragmentController? = null

    lateinit var binding: ReportBinding

    // True when the screen is not hosted inside the vehicle detail screen
    private var isStandalone = false


    companion object {

        /**
         * A missing permissions model or a missing vehicles flag both count as not permitted.
         */
        fun isVehiclePermitted(): Boolean {
            val vehiclePermission = PermissionsManager.getInstance().navigationTabsPermissionsModel?.vehicles
            return if (vehiclePermission == null) false else vehiclePermission
        }

        fun newInstance(vehicleId: Long) = ReportsFragment().apply {
            arguments = Bundle().apply { putLong("vehicle_id", vehicleId) }
        }
    }

    override val eventKey: String
        get() = "Reports"


    override fun getScreenName(): String? = "Vehicle_Reports"

    override fun getBindingRootView(): View = binding.root

    override fun onValueChanged(value: Long, isTrackingDeleted: Boolean) {
        if (!isTrackingDeleted)
            controller?.selectVehicle(value)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = ReportBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_report)
    }

    override fun initSearch(searchView: SearchView) {}

    override fun onDestroyView() {
        // The DI component is released here and also just before injecting in setupComponent.
        AppComponent.getInstance().release()
        controller = null
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // getLong returns 0 when the argument is absent, so a fragment built without newInstance
        // also hides search.
        val vehicleId = requireArguments().getLong("vehicle_id")
        if (vehicleId == 0L)
            menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun onMenuItemActionExpand() {}
    override fun onMenuItemActionCollapse() {}

    val reportTitle: String?
        get() = controller?.reportType

    override fun onResume() {
        super.onResume()
        // Only the standalone screen refreshes its report fragments on every resume.
        if (isStandalone) {
            controller?.refreshReportFragments()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (InAppNotifManager.isScreenTriggered(5)) {
            showInAppNotif(R.id.inAppNotifContainer, "Reports")
        } else dismissInAppIfFinished()
    }

    override fun setupComponent() {
        AppComponent.getInstance().release()
        val vehicleId = requireArguments().getLong("vehicle_id")
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun setupController(view: View) {
        super.setupController(view)
        setupComponent()

        // The hosting activity decides the mode: inside VehicleDetailActivity the screen is a tab,
        // and the source passed to the controller becomes Reports Tab instead of Reports.
        isStandalone = requireActivity() !is VehicleDetailActivity
        val source = if (isStandalone) "Reports" else "Reports Tab"
        val vehicleId = requireArguments().getLong("vehicle_id")
        controller = ReportFragmentController(binding, vehicleId, source, childFragmentManager).also {
            // As a lifecycle observer the controller follows this fragment's lifecycle;
            // onDestroyView later drops the reference.
            lifecycle.addObserver(it)
        }
        // Only standalone mode selects the argument vehicle at once; as a tab, selection arrives
        // through onValueChanged unless the tracking was deleted.
        if (isStandalone) controller?.selectVehicle(vehicleId)
    }
}
