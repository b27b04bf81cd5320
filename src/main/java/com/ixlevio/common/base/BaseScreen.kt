package com.ixlevio.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import analytics.ScreenTracker
import android.content.pm.PackageManager
import app.util.PermissionHelper

/**
 * The base of the app's screens (also named BaseFragment, BaseFragment2, BaseUiFragment and
 * BaseSearchFragment). The view comes from the subclass's binding (getBindingRootView) or from
 * its layout (setViewId / setupUI). Once the view exists the set-up hooks run in this order:
 * initArguments, setupComponents, setupComponent, setupViews, onFragmentViewInflated,
 * onFragmentReady; a non-null getTitle() then becomes the toolbar title. Each start records the
 * screen under getScreenName(). The hosting activity forwards its search box to initSearch and
 * the search item's expand and collapse to the two menu hooks.
 */
abstract class BaseScreen : Fragment() {

    /** The name the screen is recorded under. */
    open fun getScreenName(): String? = javaClass.simpleName

    /** The layout to inflate when the subclass does not build its own view. */
    @LayoutRes
    open fun setViewId(): Int = 0

    private var boundView: View? = null

    /** The root of the subclass's view binding, when it has one (as given to setView). */
    open fun getBindingRootView(): View? = boundView

    /** Records the binding's root for getBindingRootView. */
    fun setView(view: View) {
        boundView = view
    }

    /** The toolbar title to show once the view is set up; null keeps the current one. */
    open fun getTitle(): String? = null

    open fun initArguments() {}
    /** Reads the screen's arguments into its views; runs in onViewCreated, after initArguments. */
    open fun configureFromArguments() {}
    open fun setupComponents() {}
    open fun setupComponent() {}
    open fun setupViews() {}
    open fun onFragmentViewInflated() {}
    open fun onFragmentReady() {}
    open fun initScreen() {}
    open fun loadInitialData() {}
    open fun onViewReady() {}

    /** Called with the view built by setupUI, to wire its controls. */
    open fun setupController(view: View) {}
    /** Binds the screen's view binding to its inflated view, before the setup hooks run. */
    open fun initViewBindingWithView(view: View) {}

    open fun initSearch(searchView: SearchView) {}
    open fun onMenuItemActionExpand() {}
    open fun onMenuItemActionCollapse() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getBindingRootView()?.let { return it }
        val layout = setViewId()
        return if (layout != 0) inflater.inflate(layout, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    /** The binding's root when there is one, else the layout inflated; then setupController. */
    fun setupUI(inflater: LayoutInflater, container: ViewGroup?, @LayoutRes layoutId: Int): View {
        val view = getBindingRootView() ?: inflater.inflate(layoutId, container, false)
        setupController(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewBindingWithView(view)
        initArguments()
        configureFromArguments()
        setupComponents()
        setupComponent()
        setupViews()
        onFragmentViewInflated()
        onFragmentReady()
        initScreen()
        loadInitialData()
        onViewReady()
        getTitle()?.let { setToolbarTitle(it) }
    }

    override fun onStart() {
        super.onStart()
        ScreenTracker.trackScreen(getScreenName())
    }

    /** Attached to a live activity with its view in place, so views and context may be used. */
    fun isSafe(): Boolean = isAdded && !isDetached && !isRemoving && activity != null && view != null

    /**
     * The map screens' location permission: granted already, onLocationPermissionGranted runs at
     * once; otherwise the system asks, and the answer comes to onLocationPermissionGranted (fine
     * or coarse location given) or onLocationPermissionDenied.
     */
    fun checkPermissionTakePermission() {
        val context = context ?: return
        if (PermissionHelper.LOCATION_PERMISSIONS.any { PermissionHelper.hasPermission(context, it) }) {
            onLocationPermissionGranted()
        } else {
            requestPermissions(PermissionHelper.LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST)
        }
    }

    open fun onLocationPermissionGranted() {}

    open fun onLocationPermissionDenied() {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) onLocationPermissionGranted()
            else onLocationPermissionDenied()
        }
    }

    private companion object {
        const val LOCATION_PERMISSION_REQUEST = 4101
    }

    fun setToolbarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    fun setTitle(title: String?) = setToolbarTitle(title)

    fun setScreenTitle(title: String?) = setToolbarTitle(title)

    fun configureTitle(title: String?) = setToolbarTitle(title)

    /** Follows a navigation-graph action (or goes to a destination) of this screen's host. */
    @JvmOverloads
    fun navigate(actionId: Int, bundle: Bundle? = null) {
        NavHostFragment.findNavController(this).navigate(actionId, bundle)
    }

    @JvmOverloads
    fun navigateTo(actionId: Int, bundle: Bundle? = null) = navigate(actionId, bundle)

    fun navigateWithBundle(actionId: Int, bundle: Bundle?) = navigate(actionId, bundle)

    /**
     * Back pressed while this screen is on top of its host's navigation graph: goes back one
     * destination, and closes the activity when this screen is the first (or is not in a graph).
     * Screens with their own back handling override it.
     */
    open fun onBackPressed() {
        val navController: NavController? = try {
            NavHostFragment.findNavController(this)
        } catch (e: IllegalStateException) {
            null
        }
        if (navController?.popBackStack() != true) activity?.finish()
    }

    /** What a host activity calls on its top screen when back is pressed. */
    fun handleBackPressed() = onBackPressed()

    /**
     * An entity picked for this screen: its id and type replace the screen's "entity_id" and
     * "entity_type" arguments, which the screen reads when it binds again.
     */
    open fun onEntitySelected(entityId: String, entity: String, callback: (() -> Unit)?) {
        val args = arguments ?: Bundle().also { arguments = it }
        args.putString("entity_id", entityId)
        args.putString("entity_type", entity)
    }
}
