/*
 * Shows a searchable vehicle list and returns the user's choice over the event bus.
 * setupController reads the arguments written by create and builds a VehicleSearchAdapter over the
 * recycler view. The adapter's callback switches between the list and an empty message. A
 * VehicleNameEvent with message "vehicle_name_selected" stores the chosen id, and the continue
 * button then posts a finalised event and finishes the host activity. Expanding and collapsing the
 * search menu item forwards to the adapter, and onStart and onStop bracket a time-spent analytics
 * event.
 */
package app.vehiclename

import analytics.Analytics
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
import app.binding.EntityNameListBinding
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setActionBarColor
import app.ui.colors.setVisible
import app.ui.colors.show
import app.ui.colors.styleActionBarBackground
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import events.VehicleNameEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vehiclesearch.VehicleSearchAdapter
import org.greenrobot.eventbus.EventBus

internal class VehicleNameFragment : BaseScreen() {
    /**
     * Starts at 0, and the continue click ignores both 0 and null, so nothing is posted until a
     * selection event has stored a real id.
     */
    private var selectedVehicleId:Long? = 0
    override fun getScreenName(): String? {
        return null
    }

    /**
     * Built in setupController and set to null in onDestroy; the search callbacks use safe calls,
     * so they do nothing before setup or after destroy.
     */
    private var presenter: VehicleSearchAdapter ?= null
    /**
     * Read from the arguments in setupController; it decides which finalised message the continue
     * button posts.
     */
    private var isFirstTimeCreation: Boolean = false
    /**
     * Set in onStart so that onStop can log the elapsed milliseconds, e.g. onStart at 10000 and
     * onStop at 25000 logs 15000.
     */
    private var startTime: Long = 0
    private lateinit var contentSelectLanguageBinding: EntityNameListBinding

    /**
     * Registers on the event bus before anything else so the selection subscriber gets events. The
     * binding must be assigned here because getBindingRootView and setupController both read the
     * lateinit field, which throws if it is unset.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {registerEventBus(this)
        contentSelectLanguageBinding = EntityNameListBinding.inflate(inflater, container, false)
        // Needed for onPrepareOptionsMenu and onOptionsItemSelected below to be called for this
        // fragment.
        setHasOptionsMenu(true)
        return setupUI(inflater, container, R.layout.fragment_entity_name_list)
    }

    companion object {
        /**
         * The argument keys written here must match the ones read in setupController.
         */
        @JvmStatic
        fun create(vehicleId: Long,isFirstTimeCreation:Boolean): VehicleNameFragment {

            val args = Bundle()
            args.putLong("vehicle_id", vehicleId)
            args.putBoolean("is_first_time_creation",isFirstTimeCreation)
            val fragment = VehicleNameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackScreenExit()
    }

    /**
     * Logs the time spent since onStart under the tracker's current screen, then sets the tracked
     * screen name.
     */
    private fun trackScreenExit() {
        Analytics.logEvent(
            AnalyticsKeys.key(),
            ScreenTracker.currentScreen(),
            AnalyticsParams().put(
                AnalyticsKeys.timeSpentKey(), System.currentTimeMillis() - startTime
            )
        )
        ScreenTracker.trackScreen("Change Vehicle")
    }
    private fun bindClickListeners() {
        contentSelectLanguageBinding.continueButton.setOnClickListener {
            // Both branches post a VehicleNameEvent carrying the id and finish the host activity;
            // only the message differs, with first-time creation sending
            // "vehicle_name_finalised_for_crud".
            selectedVehicleId?.takeIf { it != 0L }?.let { vehicleId ->
                if (isFirstTimeCreation) {
                    EventBus.getDefault().post(
                        VehicleNameEvent(
                            "vehicle_name_finalised_for_crud",
                            vehicleId
                        )
                    )
                    requireActivity().finish()
                } else {
                    EventBus.getDefault().post(
                        VehicleNameEvent(
                            "vehicle_name_finalised",
                            vehicleId

                        )
                    )
                    requireActivity().finish()
                }
            }
        }
    }

    override fun getBindingRootView(): View {
        return contentSelectLanguageBinding.root
    }

    /**
     * The continue button stays hidden and the loader stays shown until the adapter's callback
     * first reports whether it has results.
     */
    override fun setupController(view: View) {
        super.setupController(view)
        contentSelectLanguageBinding.continueButton.hide()
        val progressLayout = contentSelectLanguageBinding.entityListProgress.llLoader
        progressLayout.show()
        setTitle(getString(R.string.select_vehicle_name))

        // Reading arguments with requireArguments fails if the fragment was not made through
        // create.
        val vehicleId = requireArguments().getLong("vehicle_id")
        isFirstTimeCreation =
            requireArguments().getBoolean("is_first_time_creation")
        bindClickListeners()
        presenter = VehicleSearchAdapter(
            vehicleId,
            contentSelectLanguageBinding.entityListRecyclerView,
            isFirstTimeCreation,
        ){
            // The loader is always hidden here. With true, the list and continue button are hidden
            // and the empty-list message is shown; with false, the list and button are shown and
            // the message is hidden.
            areSearchResultsEmpty ->
            contentSelectLanguageBinding.entityListRecyclerView.setVisible(!areSearchResultsEmpty)
            contentSelectLanguageBinding.continueButton.setVisible(!areSearchResultsEmpty)
            contentSelectLanguageBinding.entityListProgress.llLoader.hide()
            contentSelectLanguageBinding.addEntityInfoTv.setVisible(areSearchResultsEmpty)
            contentSelectLanguageBinding.addEntityInfoTv.text = getString(R.string.empty_vehicle_list_error)
        }

    }
    /**
     * Expanding search restyles the action bar and starts with an empty query.
     */
    override fun onMenuItemActionExpand() {
        super.onMenuItemActionExpand()
        styleActionBarBackground(requireActivity() as? AppCompatActivity)
        presenter?.onQueryChanged("")
    }
    /**
     * Collapsing restores the action bar colour and reloads the full list.
     */
    override fun onMenuItemActionCollapse() {
        super.onMenuItemActionCollapse()
        setActionBarColor(requireActivity() as? AppCompatActivity)
        presenter?.reloadData()
    }

    /**
     * Unregisters from the event bus, which onCreateView registered with, and drops the adapter so
     * the safe calls become no-ops.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        presenter = null
    }

    override fun setupComponent() {
    }

    /**
     * Requires the menu to have at least one item; getItem(0) is the add item, which this screen
     * never shows.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addIcon = menu.getItem(0)
        addIcon.isVisible = false
    }
    /**
     * Returns true for every item, so any selected item counts as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            val searchView = item.actionView as SearchView
            // Lets the search field take the full action bar width.
            searchView.maxWidth = Integer.MAX_VALUE
            val searchClose =
                searchView.findViewById<AppCompatImageView>(R.id.search_close_btn) // to set the colour of the cross icon
            searchClose.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_search_close_black
                )
            )
            searchView.textDirection = View.TEXT_DIRECTION_LOCALE
            // Keeps the field expanded, and the search icon below is cleared by setting a null
            // drawable.
            searchView.setIconifiedByDefault(false)
            val mag = searchView.findViewById<ImageView>(R.id.search_mag_icon)
            mag.setImageDrawable(null)
        }

        return true
    }

    /**
     * The search view is handed to the adapter, which handles the queries.
     */
    override fun initSearch(searchView: SearchView) {
        presenter?.setSearchView(searchView)
    }
    /**
     * Only "vehicle_name_selected" is handled. The payload is cast with as?, so a non-Long object
     * stores null and leaves the continue button inert. Delivery uses greenrobot's BACKGROUND
     * thread mode.
     */
    @Suppress("UnusedPrivateMember")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventMainThread(vehicleNameListEventBus: VehicleNameEvent) {
        when (vehicleNameListEventBus.message) { "vehicle_name_selected" -> { selectedVehicleId = vehicleNameListEventBus.`object` as? Long }
        }
    }
}
