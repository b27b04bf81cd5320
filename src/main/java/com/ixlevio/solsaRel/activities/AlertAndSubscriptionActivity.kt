/*
 * Hosts one navigation graph for alert details and subscription creation, and picks its start
 * screen from an intent extra. onCreate inflates the layout, sets the toolbar and only then builds
 * the graph, because the nav controller is looked up lazily from the host fragment that
 * setContentView attaches. Back presses get default handling only when the host has no child
 * fragments. Otherwise the last child handles them if it is a BaseFragment2.
 */
package com.ixlevio.solsaRel.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.ActivityAlertDetailsBinding
import alerts.viewmodel.AlertDetailsViewModel
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseFragment2

class AlertAndSubscriptionActivity : BaseActivity() {

    lateinit var binding: ActivityAlertDetailsBinding
    /**
     * Scoped to the activity, so fragments that use activityViewModels for this class get this
     * same instance.
     */
    private val alertViewModel: AlertDetailsViewModel by viewModels()

    /**
     * The first read happens in setupNavGraph after setContentView; reading it earlier would find
     * no host fragment and the cast would throw.
     */
    private val navHostController: NavController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_alert_details_fragment) as NavHostFragment
        navHostFragment.navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlertDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(getString(com.ixlevio.R.string.passbook_alerts), true)
        setupNavGraph()
    }

    private fun setupNavGraph() {
        val navController = getNavController()
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_alert_details)
        val entrySource = intent.extras?.getString(ENTRY_SOURCE)
        // A missing or unknown source falls back to alert details; for example,
        // "create_subscription" opens createSubscriptionFragment and null opens
        // alertDetailsFragment.
        val startDestination = when (entrySource) {
            ENTRY_SOURCE_CREATE_SUBSCRIPTION -> R.id.createSubscriptionFragment
            ENTRY_SOURCE_ALERT_DETAILS -> R.id.alertDetailsFragment
            else -> R.id.alertDetailsFragment
        }
        // The start destination has to be changed on the inflated graph before setGraph, because
        // that call navigates to it.
        graph.setStartDestination(startDestination)
        // The intent extras become the start destination's arguments, so the first fragment reads
        // its keys from them.
        navController.setGraph(graph, intent.extras)
    }

    private fun getNavController(): NavController {
        return navHostController
    }

    @Deprecated("This method has been deprecated in favor of using the\n" +
            "      {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n" +
            "      The OnBackPressedDispatcher controls how back button events are dispatched\n" +
            "      to one or more {@link OnBackPressedCallback} objects.")
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_alert_details_fragment) as? NavHostFragment
        val navHostFragmentChild = navHostFragment?.childFragmentManager?.fragments
        if (navHostFragmentChild.isNullOrEmpty()) {
            super.onBackPressed()
        } else {
            // The last child is taken as the visible screen; if it is not a BaseFragment2 the
            // press is consumed and nothing happens.
            val fragment = navHostFragmentChild.last()
            if (fragment is BaseFragment2) {
                fragment.handleBackPressed()
            }
        }
    }

    companion object {
        const val ENTRY_SOURCE = "entry_source"
        const val ENTRY_SOURCE_ALERT_DETAILS = "alert_details"
        const val ENTRY_SOURCE_CREATE_SUBSCRIPTION = "create_subscription"
    }

}
