/*
 * Lets the user pick a region from a two-column grid and saves it. Regions come from UserSession
 * when it holds some. An empty held list instead triggers a fetch through the lazily injected
 * repository. Both paths end in showRegions, whose adapter sends taps to onRegionSelected.
 * Selecting shows the loader and asks the repository to update the region. The result callback
 * runs on the main thread: success records that the region screen was shown and then follows the
 * onboarding redirect or restarts from splash, while failure shows a toast. The loader is hidden
 * in both cases.
 */
package com.ixlevio.onboarding.activities

import android.os.Bundle
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.applyStatusBarColor
import app.ui.colors.hide
import app.ui.colors.show
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.user.data.model.RegionsModel
import dagger.Lazy
import app.di.component.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.IntentNavigator
import network.Resource
import preferences.PreferenceStore
import app.picker.RegionAdapter
import user.UserRepository
import app.util.OnboardingNavigator
import app.util.ToastUtils
import app.util.UserSession

class SelectRegionActivity : AppCompatActivity() {

    @Inject
    lateinit var userRepository: Lazy<UserRepository>

    @Inject
    lateinit var activityNavigator: IntentNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_region)
        applyStatusBarColor(
            ContextCompat.getColor(LocoApplication.getInstance(), R.color.grey_status_bar)
        )
        // Must come before setupRegionList, which reads userRepository.
        AppComponent.getInstance().getComponent().injectSelectRegionActivity(this)

        val llLoader = findViewById<LinearLayout>(R.id.ll_loader)
        llLoader.hide()
        setupRegionList()
    }

    // ================= REGION LOAD =================

    private fun setupRegionList() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        val regions = UserSession.getRegions()

        // Only a non-null empty list triggers a fetch. Otherwise the held list is shown directly.
        if (regions?.isEmpty() == true) {
            userRepository.get().fetchRegions(::onRegionsLoaded)
        } else {
            showRegions(regions)
        }
    }

    /**
     * The data is cast without a check, and a null response or null data leaves the grid empty.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onRegionsLoaded(response: Resource<*>?) {
        (response?.data as List<RegionsModel>?)?.let {
            showRegions(it)
        }
    }

    private fun showRegions(regions: List<RegionsModel>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Each call replaces the adapter, so a fetched list overwrites whatever was shown.
        recyclerView.adapter = RegionAdapter(regions, ::onRegionSelected)
    }

    // ================= REGION SELECTION =================

    private fun onRegionSelected(region: RegionsModel) {
        val llLoader = findViewById<LinearLayout>(R.id.ll_loader)
        llLoader.show()
        // The loader stays visible until onRegionSaveResult hides it.
        userRepository.get().updateRegion(region, ::onRegionSaveResult)
    }

    // ================= SAVE RESULT =================

    private fun onRegionSaveResult(success: Boolean?) {
        // Posted to the main dispatcher because the block touches views and starts activities.
        CoroutineScope(Dispatchers.Main).launch {
            // A null result counts as failure.
            if (success == true) {
                PreferenceStore.getInstance().putBoolean("IS_REGION_SHOWN", true)
                // Splash is restarted only when the onboarding redirect returns false.
                if (!OnboardingNavigator.handleOnboardingRedirect(this@SelectRegionActivity)) {
                    activityNavigator.openSplashRestart(this@SelectRegionActivity)
                }
            } else {
                ToastUtils.showToast(R.string.something_went_wrong)
            }

            val llLoader = findViewById<LinearLayout>(R.id.ll_loader)
            llLoader.hide()
        }
    }

    // ================= STATUS BAR =================

    private fun applyStatusBarColor(color: Int) {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
        // This call resolves to the imported extension taking the activity, not to this private
        // Int overload, so it does not recurse.
        applyStatusBarColor(this)
    }
}
