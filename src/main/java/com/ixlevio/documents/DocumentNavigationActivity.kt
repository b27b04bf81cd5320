/*
 * Hosts a navigation graph for the document screens and picks the graph and start screen from
 * intent extras. When the intent carries a deep link with a host, it goes to DeepLinkHandler
 * instead. A document_detail deep-link event on the bus rewrites the intent extras and rebuilds
 * the graph so the details screen opens. Back presses go to the top fragment of the nav host when
 * that fragment is a BaseFragment2. They fall through to the default behaviour only when the host
 * has no child fragments. Bus registration spans onCreate to onDestroy.
 */
package com.ixlevio.documents

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.DocumentNavigationBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.MediaPickerBaseActivity
import deeplink.DeepLinkEvent
import deeplink.DeepLinkHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.colors.ColorStyler
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.DeviceInfo

class DocumentNavigationActivity : MediaPickerBaseActivity() {

    lateinit var binding: DocumentNavigationBinding

    /**
     * Lazy so the lookup happens after setContentView has inflated the nav host.
     */
    private val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val lastFragment = navHostFragment.childFragmentManager.fragments
        // When the top fragment is not a BaseFragment2, the safe cast yields null and the back
        // press does nothing.
        if (lastFragment.isEmpty())
            super.onBackPressed()
        else
            (lastFragment.last() as? BaseFragment2)?.handleBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // White-label builds get their own theme, applied before super.onCreate.
        val activeTheme = if (DeviceInfo.isWhiteLabel()) {
            R.style.AppThemeWLP
        } else R.style.AppTheme
        setTheme(activeTheme)
        supportActionBar?.let { ColorStyler.setActionBarBackground(it) }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        super.onCreate(savedInstanceState)
        binding = DocumentNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered before the deep link is handled, and kept until onDestroy.
        registerEventBus()
        handleDeeplinkIntent()
    }

    private fun handleDeeplinkIntent() {
        val url = intent.data
        // Only a data uri that has a host counts as a deep link; any other intent takes the normal
        // entry.
        if (url != null && (url.host) != null) {
            DeepLinkHandler.handle(intent)
        } else {
            navigateToEntry()
        }
    }

    private fun navigateToEntry() {
        val inflater = navController.getNavInflater()
        // The nav_graph_res extra picks the graph and falls back to nav_graph_document when the
        // extras or the key are missing.
        val navRes = intent?.extras?.getInt(
            "nav_graph_res",
            R.navigation.nav_graph_document
        ) ?: R.navigation.nav_graph_document
        val graph = inflater
            .inflate(navRes)
        // A missing or unknown entry_source opens documentSearchFragment; for example,
        // driver_profile starts at templateListFragment.
        val destination: Int = when (intent.extras?.getString("entry_source")) {
            "vehicle_details_to_doc_details" -> R.id.documentDetailsFragment
            "dashboard_document_list" -> R.id.documentDetailsFragment
            "vehicle_details_to_per_template" -> R.id.perTemplateDocumentsListFragment
            "source_document_reminder" -> R.id.valraVexFragment
            "document_sheet_other" -> R.id.templateListFragment
            "driver_profile" -> R.id.templateListFragment
            else -> R.id.documentSearchFragment
        }
        graph.setStartDestination(destination)
        // The intent extras become the start destination's arguments.
        navController.setGraph(graph, intent.extras)

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeeplinkReceived(eventBus: DeepLinkEvent) {
        if (eventBus.message == "document_detail") {
            // Assumes the event object is a Uri; documentId is null when the query has no
            // document_id.
            val documentId = (eventBus.`object` as Uri).getQueryParameter("document_id")
            // Writes to the activity intent, which navigateToEntry reads. Here that means
            // nav_graph_document_templates starting at documentDetailsFragment.
            intent.apply {
                putExtra("nav_graph_res", R.navigation.nav_graph_document_templates)
                putExtra("entry_source", "dashboard_document_list")
                putExtra("document_id", documentId)
                putExtra("open_details_type", "show_document")
            }
            navigateToEntry()
        }

    }

}
