/*
 * Hosts the drivers list screen: it injects a navigator, inflates its binding and hands list,
 * search and progress work to a DriverListScreen presenter built in setupController. Bus messages
 * and menu actions become navigator calls, so the fragment holds no driver data itself. Expanding
 * search clears the filter and hides the first menu item, and collapsing restores both and reloads
 * the list. The time between onStart and onStop is reported as screen duration, and the bus
 * registration made in onCreateView is undone in onDestroyView.
 */
package drivers

import analytics.Analytics
import analytics.Analytics2
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.binding.DriversBinding
import app.di.component.AppComponent
import app.driver.list.DriverListScreen
import app.navigation.IntentNavigator
import app.ui.colors.ColorStyler
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.drivers.model.base.DriverModel
import event.MessageEvent
import features.FeatureManager
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import events.VehicleNameEvent

class DriversFragment : BaseScreen() {
    /**
     * Kept so the presenter gets the search view whether initSearch runs before or after the
     * presenter exists.
     */
    private var searchView: SearchView? = null
    /**
     * Null before setupController and after onDestroyView, so every use goes through a safe call.
     */
    private var presenter: DriverListScreen? = null
    /**
     * Captured in onPrepareOptionsMenu; until then the expand and collapse visibility changes do
     * nothing.
     */
    private var menu: Menu? = null
    /**
     * Set in onStart and subtracted in trackScreenTime, e.g. start at 10000 and stop at 25000
     * reports 15000 ms.
     */
    private var startTimeMillis: Long = 0
    private lateinit var binding: DriversBinding

    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * The duration is logged under the screen ScreenTracker held before this call, and only then
     * is "Drivers" marked current, so the two steps must stay in this order.
     */
    private fun trackScreenTime() {
        Analytics.track(
            AnalyticsKeys.getCategory(),
            ScreenTracker.getCurrentScreen(),
            AnalyticsParams().withTime(AnalyticsKeys.getDurationKey(),
                System.currentTimeMillis() - startTimeMillis))
        ScreenTracker.trackScreen("Drivers")
    }

    override fun getBindingRootView(): View = binding.root

    override fun initSearch(searchView: SearchView) {
        this.searchView = searchView
        presenter?.attachSearchView(searchView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run first because activityNavigator is lateinit and the bus handlers use it.
        AppComponent.getInstance().getComponent().inject(this)
        setHasOptionsMenu(true)
        // Handlers may run from here on; they touch only activityNavigator and the nullable
        // presenter.
        registerEventBus()
        // Inflated before setupUI so that getBindingRootView and setupController can read the
        // binding.
        binding = DriversBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_drivers)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Presenter is torn down and dropped with the view, so a new view gets a fresh one; the
        // bus is unregistered after this.
        presenter?.onDestroy()
        presenter = null
        unregisterEventBus()
    }

    @Subscribe
    fun onEventReceived(driversEventBus: MessageEvent) {
        // The message string picks the action and `object` carries its argument, cast per message:
        // a DriverModel or null to edit, a Long id to pick a vehicle, a String number to dial.
        // Unknown messages are ignored, and a payload of the wrong type throws ClassCastException.
        when (driversEventBus.message) {
            "open_add_driver" -> activityNavigator.openDriverEdit(activity, driversEventBus.`object` as DriverModel?)
            "open_verify_vehicle" -> activityNavigator.openDrivingLicenseWeb(activity, getString(R.string.parivahan_url), getString(R.string.verify_driver))
            "open_select_vehicle" -> activityNavigator.openVehicleNameList(activity, driversEventBus.`object` as Long?, false)
            "make_a_call" -> activityNavigator.dialPhone(activity, driversEventBus.`object` as String?)
            else -> {
            }
        }
    }

    @Subscribe
    fun onEventReceivedFromFrag(vehicleNameListEventBus: VehicleNameEvent) {
        // Only the finalised-vehicle message is handled; its payload must be a non-null Long or
        // the cast throws.
        if (vehicleNameListEventBus.message == "vehicle_name_finalised") {
            presenter?.showAssignProgress(vehicleNameListEventBus.`object` as Long)
        }
    }

    /**
     * Undoes onMenuItemActionExpand: restores the action bar colour, reloads the full list, shows
     * item 0 again and re-applies the feature flag to the verify item.
     */
    override fun onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse()
        val actionBarActivity = requireActivity() as? AppCompatActivity
        actionBarActivity?.let { ColorStyler.setActionBarColor(it) }
        presenter?.refreshDrivers()
        menu?.getItem(0)?.isVisible = true
        menu?.findItem(R.id.verify_driver)?.isVisible = FeatureManager.getInstance().isFeatureEnabled("general_verify_driver")
    }

    override fun onMenuItemActionExpand() {
        super.onMenuItemActionExpand()
        val actionBarActivity = requireActivity() as? AppCompatActivity
        actionBarActivity?.let { ColorStyler.styleActionBarBackground(it) }
        // An empty query shows the unfiltered list as soon as search opens.
        presenter?.filterDrivers("")
        menu?.getItem(0)?.isVisible = false
    }

    /**
     * Returns true for every item, including unmatched ones, so each selection is reported as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> {
                // Reconfigured on each selection: full width, locale text direction, custom close
                // icon, always expanded, and no magnifier icon.
                val searchView = item.actionView as SearchView
                searchView.maxWidth = Integer.MAX_VALUE
                searchView.textDirection = View.TEXT_DIRECTION_LOCALE
                val searchCloseButton = searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
                searchCloseButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_search_close_black))
                searchView.setIconifiedByDefault(false)
                val magImage = searchView.findViewById<ImageView>(R.id.search_mag_icon)
                magImage.setImageDrawable(null)
                Analytics2.logEvent("Manage_Drivers_Search")
                Analytics.trackEvent("Manage Driver Detail")
            }
            R.id.verify_driver -> {
                Analytics2.logEvent("Manage_Drivers_Verify_Drivers")
                activityNavigator.openDrivingLicenseWeb(activity, getString(R.string.parivahan_url), getString(R.string.verify_driver))
            }
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        this.menu = menu
        // findItem is dereferenced without a null check, so the menu must contain verify_driver.
        menu.findItem(R.id.verify_driver).isVisible = FeatureManager.getInstance().isFeatureEnabled("general_verify_driver")
    }

    override fun onStart() {
        super.onStart()
        startTimeMillis = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackScreenTime()
    }

    override fun setupController(view: View) {
        setTitle(getString(R.string.drivers_title))
        // Receives whatever searchView is held now, possibly null; initSearch attaches it later if
        // so.
        presenter = DriverListScreen(binding, searchView)
        presenter?.createProgressDialog(requireContext())
    }

    override fun getScreenName(): String {
        return "Manage_Driver"
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String?): DriversFragment {
            val fragment = DriversFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
