/*
 * Hosts the onboarding fleet-input fragments through a ReportPagerManager. onCreate sets the
 * layout and reads a fragment tag from the launching intent. It then builds the manager, registers
 * the vehicle-type fragment, and shows the entry chosen by that tag in the frame container. Back
 * presses log an analytics event only when a FleetSizeFragment sits under the fleet-size tag.
 * Injection runs from the init block, so it happens at construction, before any lifecycle
 * callback.
 */
package com.ixlevio.onboarding.activities

import analytics.Analytics2
import android.os.Bundle
import android.view.WindowManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseAppCompatActivity
import app.di.component.AppComponent
import app.fleet.select.FleetSizeFragment
import app.fleet.select.FleetTypeFragment
import javax.inject.Inject
import landing.ReportPagerManager
import app.navigation.IntentNavigator

class FleetInfoInputActivity : BaseAppCompatActivity() {
    @Inject
    lateinit var activityNavigator: IntentNavigator

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * Stays null until showUserInputFragment runs in onCreate.
     */
    private var userInputFragments: ReportPagerManager? = null


    override fun onBackPressed() {
        // The safe calls mean a back press before the manager is built logs nothing and just goes
        // back.
        if (userInputFragments?.getFragmentManager()?.findFragmentByTag(FRAG_FLEET_SIZE) is FleetSizeFragment) {
            Analytics2.logEvent(FLEET_SIZE_BACK_EVENT)
        }
        super.onBackPressed()
    }

    /**
     * Initialise the user input fragments and display the one chosen by [owner]
     *
     */
    private fun showUserInputFragment(owner: String?) {
        // A new manager is built on every onCreate, including after recreation.
        userInputFragments = ReportPagerManager(supportFragmentManager, ONBOARDING_USER_INPUT_FRAG)
        val selectVehicleFragInstance = FleetTypeFragment.create()
        if (!selectVehicleFragInstance.isAdded) {
            userInputFragments?.addFragment(FRAG_VEHICLE_TYPE, R.string.please_select_vehicle_type) {
                selectVehicleFragInstance
            }
        }
        userInputFragments?.select(owner)?.show(
            frameContainerResId = R.id.frame_container,
            shouldNotTrackScreen = false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_input)
        showUserInputFragment(intent.getStringExtra(KEY_USER_INPUT_FRAG))
    }


    /**
     * Set window properties to provide a colored status bar
     *
     */
    fun applyStatusBarColor(color: Int) {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
        // This call resolves to the imported app.ui.colors extension that takes the activity, not
        // to this method, which takes an Int.
        app.ui.colors.applyStatusBarColor(this)
    }

    companion object {
        private const val ONBOARDING_USER_INPUT_FRAG = "onboarding_user_input_frag"
        /**
         * This key has the same string value as ONBOARDING_USER_INPUT_FRAG. One names the intent
         * extra and the other is passed to the manager.
         */
        private const val KEY_USER_INPUT_FRAG = "onboarding_user_input_frag"
        private const val FRAG_VEHICLE_TYPE = "frag_vehicle_type"
        private const val FRAG_FLEET_SIZE = "frag_fleet_size"
        private const val FLEET_SIZE_BACK_EVENT = "Fleet_size_back"
    }
}
