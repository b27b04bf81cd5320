/*
 * Hosts a nested navigation graph for vehicle tracking, choosing at view creation between a
 * no-tracking screen and the vehicle list. It later switches to the list when an EventBus event
 * reports that a GPS is now installed. When the host is LandingActivity, its controller is told
 * whether the no-tracking button should show every time a screen is chosen. Search and menu
 * collapse or expand calls are forwarded to the nav host's first child fragment. The EventBus
 * subscription lasts from onViewCreated to onDestroyView.
 */
package cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.landing.LandingActivityViewHolder
import app.util.DeviceInfo
import com.ixlevio.R
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.landingdashboard.LandingActivity
import com.ixlevio.landing.vehiclefragment.fragment.VehicleListFragment
import app.binding.CyviVoBinding
import com.ixlevio.common.base.BaseSearchFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vehicle.manager.VehicleFragmentDataManager
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus

class CyviVoFragment : BaseSearchFragment() {

    /**
     * Resolved once, on first use, and stays null for any host other than LandingActivity, so
     * every call through it is skipped there; requireActivity throws if this is first read while
     * the fragment is detached.
     */
    private val landingViewModel: LandingActivityViewHolder? by lazy {
        when (val activity = requireActivity()) {
            is LandingActivity -> activity.landingController
            else -> null
        }
    }
    private var binding: CyviVoBinding? = null
    /**
     * Looked up by container id in the child fragment manager, so it can only be read once the
     * layout from onCreateView is in place; the hard cast fails if that container is absent.
     */
    private val navHostFragment: NavHostFragment by lazy {
        childFragmentManager.findFragmentById(R.id.nav_host_vehicle_tacking) as NavHostFragment
    }
    private val navController: NavController by lazy { navHostFragment.navController }

    companion object {
        fun newInstance(): CyviVoFragment {
            return CyviVoFragment()
        }
    }

    /**
     * True only while the nav host's current destination is the no-tracking fragment;
     * currentDestination is null before a graph is set, which gives false.
     */
    private fun isNoTrackingScreen(): Boolean {
        return navController.currentDestination?.id == R.id.vehicle_no_tracking_device_fragment
    }

    /* Shows the no tracking screen when no GPS is installed and the device check does not pass,
    * else the vehicle list */
    private fun navigateScreen() {
        val navController = navHostFragment.navController
        //inflating the graph here so that its start destination can be set at runtime
        val navGraph = navController.navInflater.inflate(R.xml.nav_graph_vehicle_tacking)

        // Example: with no GPS installed and isTrackingUnsupported false, the no-tracking screen
        // is the start; if isTrackingUnsupported is true, the list is shown even without a GPS.
        if (
            !VehicleFragmentDataManager.getInstance()
                .hasAnyGpsInstalled() && !DeviceInfo.isTrackingUnsupported()
        ) {
            landingViewModel?.updateNoTrackingButton(true)
            navGraph.setStartDestination(R.id.vehicle_no_tracking_device_fragment)
        } else {
            landingViewModel?.updateNoTrackingButton(false)
            navGraph.setStartDestination(R.id.vehicle_list_fragment)
        }
        // Assigning the graph navigates to its start destination, so the start must be chosen
        // before this line.
        navController.graph = navGraph
    }

    /**
     * The action id starts at the no-tracking destination, so the only caller first checks
     * isNoTrackingScreen.
     */
    private fun navigateToVehicleList() {
        landingViewModel?.updateNoTrackingButton(false)
        navController.navigate(R.id.action_vehicle_no_tracking_device_fragment_to_vehicle_list_fragment)
    }

    /**
     * The check waits until the lifecycle is at least STARTED, so the callback sees the
     * destination set in onViewCreated and gets true while the no-tracking screen shows.
     */
    fun showRequestGpsCallback(callback: (Boolean) -> Unit) {
        lifecycleScope.launchWhenStarted {
            callback(isNoTrackingScreen())
        }
    }

    /**
     * The safe cast makes this a no-op when the first child is not a VehicleListFragment.
     */
    override fun initSearch(searchView: SearchView) {
        if (isSafe()) {
            navHostFragment.childFragmentManager.run {
                if (fragments.isNotEmpty()) {
                    (navHostFragment.childFragmentManager.fragments[0] as? VehicleListFragment)?.initSearch(
                        searchView
                    )
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, so the NavController is used from the UI thread.
     * It moves to the list only when all three hold: the message is VEHICLE_LIST_UPDATED, a GPS is
     * now installed and the no-tracking screen is current. Updates that arrive while the list is
     * already shown do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeVehicleListChanges(dataManagerEvent: DataManagerEvent) {
        if ("VEHICLE_LIST_UPDATED" == dataManagerEvent.message &&
            VehicleFragmentDataManager.getInstance()
                .hasAnyGpsInstalled() && isNoTrackingScreen()
        ) {
            navigateToVehicleList()
        }
    }

    override fun getScreenName() = "Vehicle Tracking Fragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CyviVoBinding.inflate(
            layoutInflater
        )
        // Needed for onPrepareOptionsMenu to be called, which is where the search item gets
        // hidden.
        setHasOptionsMenu(true)
        return binding?.run {
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerEventBus in onViewCreated, so events stop arriving once the view and
        // its nav host are gone.
        unregisterEventBus(this)
    }

    //for the search view entry
    override fun onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse()
        if (isSafe())
            navHostFragment.childFragmentManager.run {
                if (fragments.isEmpty().not()) {
                    (navHostFragment.childFragmentManager.fragments[0] as VehicleListFragment).onMenuItemActionCollapse()
                }
            }
    }

    override fun onMenuItemActionExpand() {
        super.onMenuItemActionExpand()
        if (isSafe())
            navHostFragment.childFragmentManager.run {
                if (fragments.isNotEmpty()) {
                    (navHostFragment.childFragmentManager.fragments[0] as VehicleListFragment).onMenuItemActionExpand()
                }
            }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The safe call skips menus that have no search item.
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEventBus(this)
        navigateScreen()
    }
}
