/*
 * Lists the reported issues for one vehicle, whose id comes from the "vehicle_id" intent extra and
 * reaches the view model through its factory. onCreate binds the layout, toolbar, back handling,
 * list adapter and loader. Each onResume calls the view model's fetch again and observes what it
 * returns; every emission goes to the view model first and then rebuilds the filter tabs from the
 * view model's issue list. The time between onStart and onStop is sent to analytics with the
 * vehicle name.
 */
package com.ixlevio.reportIssue.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.ExistingIssueTracker
import app.binding.ActivityBindingBase
import callbacks.FilterClickListener
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.reportIssue.viewmodels.ExistingIssueActivityViewModel
import vehicle.factory.VehicleViewModelFactory
import filterbuilders.ExistingIssuesFilterBuilder
import actionable.tabs.pager.ActionableTabsPagerAdapter
import app.ui.sheet.PopupAnchor
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import app.ui.colors.hide
import app.ui.colors.show

class ExistingIssuesActivity : BaseActivity() {

    private val viewModel by viewModels<ExistingIssueActivityViewModel> {
        // A missing extra gives vehicle id 0.
        VehicleViewModelFactory(intent.getLongExtra("vehicle_id", 0))
    }

    /**
     * Stays null until the first issue emission; showFilterPopup uses this null check to tell the
     * first build from later refreshes.
     */
    private var actionableTabsAdapter: ActionableTabsPagerAdapter? = null

    override fun onViewReady(view: View) {
    }


    lateinit var binding: ActivityBindingBase
    /**
     * Set in onStart and read in onStop, so each report covers one visible span: started at 10000
     * ms and stopped at 25000 ms reports 15000.
     */
    private var startTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_existing_issues)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        val toolbarTitle = getString(R.string.existing_issues)
        setupToolbar(toolbarTitle, true)
        setupClickListeners()
        setupRecyclerView()
        observeLoader()
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        observeExistingIssues()
    }

    override fun onStop() {
        super.onStop()
        trackExistingIssuesScreen()
    }

    private fun observeExistingIssues() {
        // A null result from the fetch skips observing. The response is handed to the view model
        // before the tabs are rebuilt, so the filter builder reads existingIssuesList after the
        // view model has processed it.
        viewModel.fetchExistingIssues()?.observe(this, Observer {
            viewModel.onReceiveExistingIssues(it)
            showFilterPopup()
        })
    }

    private fun trackExistingIssuesScreen() {
        Analytics.trackScreen(
            AnalyticsKeys.KEY_EXISTING_ISSUES_SCREEN,
            ScreenTracker.screenClass(),
            AnalyticsParams().putLong(
                AnalyticsKeys.KEY_DURATION,
                (System.currentTimeMillis() - startTime)
            ).putString(
                AnalyticsKeys.KEY_VEHICLE_NAME, viewModel.vehicleName
            )
        )
        ScreenTracker.setScreenName("Existing_Issues")
    }

    private fun setupRecyclerView() {
        binding.rvExistingIssues.layoutManager = LinearLayoutManager(this)
        binding.rvExistingIssues.adapter = viewModel.existingIssueAdapter
    }

    private fun observeLoader(){
        viewModel.showLoaderLiveData.observe(this,{
            // Comparing with true means a null value hides the loader, as false does.
            if(it == true){
                binding.llLoader.show()
            }else{
                binding.llLoader.hide()
            }
        })
    }

    private fun setupClickListeners() {
        binding.appBarLayout.toolbar.setNavigationOnClickListener {

            ExistingIssueTracker.track(
                AnalyticsKeys.backClick()
            )
            // Tracking runs before finish(), so the back tap is recorded even though the screen
            // then closes.
            finish()
        }
    }

    private fun showFilterPopup() {
        // After the first emission only the tab contents are replaced on the same adapter; no
        // second adapter or anchor is made.
        if (actionableTabsAdapter != null) {
            actionableTabsAdapter?.setTabs(
                ExistingIssuesFilterBuilder(
                    this, viewModel.existingIssuesList
                ).build()
            )
        } else {
            val filterAnchor = PopupAnchor(this, binding.filterAnchor)
            actionableTabsAdapter = ActionableTabsPagerAdapter(
                ExistingIssuesFilterBuilder(this, viewModel.existingIssuesList).build(),
                filterAnchor,
                object : FilterClickListener {
                    // Dismissal is ignored; only a selection passes its position on to the view
                    // model.
                    override fun onFilterDismissed(position: Int) {
                    }

                    override fun onFilterSelected(position: Int) {
                        viewModel.onFilterClicked(position)
                    }
                })
            // Selecting the first tab happens only when the adapter is created, not on later
            // refreshes.
            actionableTabsAdapter?.selectTab(0)
        }
    }

}
