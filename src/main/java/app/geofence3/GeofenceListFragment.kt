/*
 * Shows the geofence list screen: a map, a bottom sheet, a list and edit buttons, each driven by
 * its own controller. A GeofenceController created when the view is inflated is the shared object
 * handed to the list, button and search controllers. The map-dependent controllers are built only
 * in onMapReady, once the asynchronous map load finishes. The search handler is built while the
 * options menu is created, and only if the GeofenceController already exists by then. All
 * controllers are released and nulled in onDestroyView and rebuilt with the next view. The add and
 * edit buttons follow the geofence write permission, and the time from onStart to onStop goes to
 * analytics.
 */
package app.geofence3

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.ui.colors.setActionBarColor
import app.ui.colors.styleActionBarBackground
import androidx.appcompat.app.AppCompatActivity
import app.binding.GeofenceListBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import app.geofence2.BottomSheetController
import app.geofence2.GeofenceButtonsController
import app.geofence2.GeofenceDetailController
import app.geofence2.GeofenceListController
import app.geofence2.GeofenceSearchHandler
import app.geofence.GeofenceController
import permissions.PermissionsManager

class GeofenceListFragment : BaseFragment(),
    OnMapReadyCallback, MenuItem.OnActionExpandListener,
    MapProvider {
    private var googleMap: GoogleMap? = null
    private var mapFragment: TouchSupportMapFragment? = null
    private lateinit var binding: GeofenceListBinding
    private var geofenceController: GeofenceController? = null
    private var mapManager: GeofenceDetailController? = null
    private var bottomSheetController: BottomSheetController? = null
    private var listController: GeofenceListController? = null
    private var geofenceEditor: GeofenceButtonsController? = null
    private var searchHandler: GeofenceSearchHandler? = null
    /**
     * Attached to the layout only in onMapReady; getConfigFragment exposes this same instance.
     */
    private val configFragment: MapConfigFragment = MapConfigFragment.newInstance()

    private var startTime:Long=0L

    /**
     * For example, starting at 3_000 ms and stopping at 63_000 ms reports 60_000 ms, after which
     * Geofence is marked as the current screen.
     */
    private fun trackScreenTime() {
        val event=AnalyticsKeys.geofenceEvent()
        Analytics.trackEvent(event, (ScreenTracker.previousScreen()), AnalyticsParams().add(
            AnalyticsKeys.timeSpentKey(),
            (System.currentTimeMillis() - startTime)
        ))
        ScreenTracker.setCurrentScreen("Geofence")
    }

    companion object {
        fun newInstance(): GeofenceListFragment {
            return GeofenceListFragment()
        }
    }

    //region lifecycle callbacks
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        binding = GeofenceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        startTime=System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackScreenTime()
    }

    override fun onFragmentViewInflated() {
        initMapFragment()
        setHasOptionsMenu(true)
        // Permissions are read once per view inflation, and the buttons keep that state until the
        // view is rebuilt.
        applyWritePermissions()
        // This must exist before onMapReady and onCreateOptionsMenu use it, because both skip the
        // controllers that need it when it is null.
        geofenceController = GeofenceController()
    }

    override fun onDestroy() {
        // After onDestroyView these fields are null, so each safe call here is skipped; they act
        // only on controllers that are still set at this point.
        mapManager?.release()
        bottomSheetController?.release()
        listController?.release()
        searchHandler?.release()
        geofenceEditor?.release()
        geofenceController?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Restores the action bar colour, which onMenuItemActionExpand restyles while search is
        // open.
        setActionBarColor(activity as? AppCompatActivity)
        // The controllers are bound to this view and are built again when the view is inflated.
        mapManager?.release()
        mapManager = null
        bottomSheetController?.release()
        bottomSheetController = null
        listController?.release()
        listController = null
        searchHandler?.release()
        searchHandler = null
        geofenceEditor?.release()
        geofenceEditor = null
        geofenceController?.release()
        geofenceController = null
        super.onDestroyView()
    }

    //endregion

    //region view initialisation
    private fun applyWritePermissions() {
        // Comparing isWritable with true turns a null permissions object or a null flag into
        // disabled, so only an explicit true enables each button.
        binding.fabAddGeofence.isEnabled =
            PermissionsManager.accessor.geofencesPermissions?.isWritable == true

        binding.editGeofence.isEnabled =
            PermissionsManager.accessor.geofencesPermissions?.isWritable == true
    }

    //region fetch map fragment
    private fun initMapFragment() {
        mapFragment = childFragmentManager
            .findFragmentById(com.ixlevio.R.id.geofence_map) as TouchSupportMapFragment?
        mapFragment?.getMapAsync(this)
    }
    //endregion

    //region setup menu and search view - add options
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item gets extra setup: full width and a custom close icon. The method
        // returns true for every item, so no selection reaches the superclass.
        if (item.itemId == R.id.action_search) {
            val searchView = item.actionView as SearchView
            searchView.maxWidth = Int.MAX_VALUE
            val closeIcon = searchView.findViewById<AppCompatImageView>(com.ixlevio.R.id.search_close_btn)
            closeIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    com.ixlevio.R.drawable.ic_search_close_black
                )
            )
            Analytics.trackScreen("Geofence Detail")
        }

        return true
    }

    /**
     * Expanding search restyles the action bar and collapsing it restores the colour; returning
     * true lets the expand or collapse go ahead.
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        styleActionBarBackground(activity as? AppCompatActivity)
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        setActionBarColor(activity as? AppCompatActivity)
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_geofence_listing, menu)
        setupSearchView(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setupSearchView(menu: Menu?) {
        val menuItem = menu?.findItem(com.ixlevio.R.id.action_search)
        menuItem?.setOnActionExpandListener(this)
        val searchView = menuItem?.actionView as SearchView
        // Keeps the query field open inside the action view, and the magnifier drawable is cleared
        // just below.
        searchView.setIconifiedByDefault(false)
        searchView.textDirection = View.TEXT_DIRECTION_LOCALE
        searchView.findViewById<ImageView>(
            R.id.search_mag_icon
        ).setImageDrawable(null)
        // Without a GeofenceController the search view works as a plain field with no handler.
        geofenceController?.let {
            searchHandler = GeofenceSearchHandler(searchView, it)
        }
    }
    //endregion

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        mapFragment?.setTouchListener(object : TouchSupportMapFragment.TouchListener {
            override fun onTouch(motionEvent: MotionEvent?): Boolean {
                motionEvent?.let {
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        configFragment.collapseFab()
                    }
                }
                return true
            }
        })

        // The isAdded check keeps a repeated map callback from adding the config fragment twice;
        // the back-key listener is set only on that first add.
        if (!configFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.map_config_container, configFragment).commit()
            setupBackKeyListener()
        }
        // The detail and bottom sheet controllers need only the map and views. The button and list
        // controllers also share the GeofenceController and are skipped when it is null.
        mapManager = GeofenceDetailController(binding.root.context, googleMap)
        bottomSheetController = BottomSheetController(binding.bottomSheet)
        geofenceController?.let {
            geofenceEditor = GeofenceButtonsController(binding, it)
            listController = GeofenceListController(
                binding.swipeContainer.geofenceList,
                binding.root.context, it
            )
        }
    }

    override fun getMap() = googleMap

    private fun setupBackKeyListener() {
        if (view != null) {
            setOnKeyListener(view)
        }
    }

    private fun setOnKeyListener(view: View?) {
        view?.let {
            with(it) {
                isFocusableInTouchMode = true
                requestFocus()
                // A back press is consumed only when collapseFab returns true; all other keys
                // return false and pass through.
                setOnKeyListener { _, keyCode, event ->
                    if (event?.action == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                        configFragment.collapseFab()
                    } else {
                        false
                    }
                }
            }
        }
    }

    /**
     * Returns the same MapConfigFragment that the touch and back handlers collapse.
     */
    fun getConfigFragment() = configFragment
    //endregion

    override fun getScreenName(): String? = "Profile_Geofence"

    override fun setViewId(): Int = 0

    override fun setupComponents() {}
}
