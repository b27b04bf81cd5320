/*
 * Base activity that injects a navigator and the application object, records itself as the
 * application's current activity while resumed, and redirects through the navigator's splash route
 * when app initialisation has not happened. Subclasses call initLayout to set content and receive
 * two hook callbacks, and setupToolbar to wire the toolbar title and up button into
 * handleUpNavigation. The current-activity reference is set in onResume and cleared in onPause and
 * onDestroy, but only while it still points to this instance.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.common.widget.LocoToolbar
import com.sragconnect1.R
import app.di.component.AppComponent
import javax.inject.Inject
import app.navigation.IntentNavigator
import network.NetworkUtils
import preferences.PreferenceStore
import app.ui.colors.ColorStyler

abstract class BaseActivity : BaseAppCompatActivity() {

    private var handler: Handler? = null
    private var pendingRunnable: Runnable? = null

    @Inject
    lateinit var activityNavigator: IntentNavigator

    @Inject
    lateinit var locoApplication: LocoApplication

    init {
        // Runs during construction, so the injected fields are set before any lifecycle callback.
        AppComponent.get().getComponent().inject2(this)
    }

    private fun unregisterActivity() {
        // Another activity may already have resumed and claimed the slot; clearing it
        // unconditionally would unregister that one.
        if (this == locoApplication.currentActivity) {
            locoApplication.currentActivity = null
        }
    }

    protected open fun setToolbarTitle(title: String) {
        getToolbar()?.title = title
        setSupportActionBar(getToolbar())
    }

    protected fun isAppInitialised(): Boolean = AppInitialiser.getInstance().isInitialised()

    open fun handleUpNavigation() {
        // As task root, going back would leave the app, so the landing screen is opened before the
        // normal back behaviour runs.
        if (isTaskRoot) {
            activityNavigator.openLanding(this)
        }
        onBackPressed()
    }

    protected fun initLayout(layoutRes: Int, viewId: Int) {
        setContentView(layoutRes)
        // Both hooks run only after setContentView, so subclasses can look up views in them.
        onContentViewSet()
        onViewReady(findViewById<View>(viewId))
    }

    protected open fun onContentViewSet() {
        // Empty implementation
    }

    protected open fun onViewReady(rootView: View) {
        // Empty implementation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Overwrites the injected value with the cast application context; the cast throws
        // ClassCastException if the application is not a LocoApplication.
        locoApplication = applicationContext as LocoApplication
        super.onCreate(savedInstanceState)
        ColorStyler.applyStatusBarColor(this)
        // Runs after super.onCreate so finishing happens on a created activity.
        redirectIfNotInitialised()
    }

    override fun onDestroy() {
        unregisterActivity()
        super.onDestroy()
        // Drops any pending runnable so it cannot run against a destroyed activity.
        pendingRunnable?.let {
            getHandler()?.removeCallbacks(it)
        }
    }

    override fun onPause() {
        unregisterActivity()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, not only at creation.
        redirectIfNotInitialised()
        locoApplication.currentActivity = this
        // Uses the window's content root as the view for network observation.
        NetworkUtils.observeNetwork(findViewById(android.R.id.content))
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun getToolbar(): LocoToolbar? {
        return findViewById<LocoToolbar>(R.id.toolbar)
    }

    open fun redirectIfNotInitialised() {
        if (!isAppInitialised()) {
            // Keep the deeplink so it can be opened once the app is initialised
            intent.data?.let {
                PreferenceStore.getInstance().putString("pending_deeplink", it.toString())
            }
            // The whole original intent goes to the splash route, and this activity finishes so it
            // is not left on the back stack.
            activityNavigator.openSplashWithIntent(this, intent)
            finish()
        }
    }

    protected fun setupToolbar(title: String, isChild: Boolean) {
        setToolbarTitle(title)
        // isChild only controls the up arrow's visibility; the click listener is attached either
        // way.
        supportActionBar?.setDisplayHomeAsUpEnabled(isChild)
        getToolbar()?.setNavigationOnClickListener {
            handleUpNavigation()
        }
    }

}
