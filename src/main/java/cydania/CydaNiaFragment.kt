package cydania

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentCydaNiaBinding
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.R
import features.FeatureManager
import permissions.PermissionsManager
import web.AppWebViewClient

class CydaNiaFragment : BaseFragment() {

    companion object {
        fun createInstance() = CydaNiaFragment()

        /**
         * The tab shows only when the navigation permission grants it and the feature flag is on.
         * A null permission model hides it.
         */
        fun isVahanTabEnabled(): Boolean {
            val permissionModel = PermissionsManager
                .getInstance().navigationTabsPermissionsModel
            return permissionModel?.vahanTab == true &&
                    FeatureManager.getInstance().isFeatureEnabled("tab_vahan_info")
        }
    }

    private val viewModel: CydaNiaViewModel by viewModels()
    private lateinit var binding: FragmentCydaNiaBinding

    /**
     * Returns true when the web view steps back in its own history. Returns false before the view
     * exists or on the first page, leaving back handling to the caller.
     */
    fun goBackIfPossible(): Boolean {
        return if (::binding.isInitialized && binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else false
    }

    private fun observeUrl() {
        // Tied to the view lifecycle, so no URL reaches the binding after the view is destroyed.
        viewModel.urlLiveData.observe(viewLifecycleOwner) {
            loadUrl(it)
        }
    }

    private fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    fun setUrlToLoad(url: String?) {
        // Suspends until the fragment is at least created, so a URL set earlier is posted once it
        // is.
        lifecycleScope.launchWhenCreated {
            viewModel.postUrl(url)
        }
    }

    override fun getBindingRootView(): View {
        return binding.root
    }

    override fun getScreenName(): String = "Vahan"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCydaNiaBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return super.setupUI(inflater, container, R.layout.fragment_vahan_info)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_search).isVisible = false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeUrl()
        // Null makes the view model fall back to its default URL.
        setUrlToLoad(null)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.setAppCacheEnabled(true)
        binding.webView.webViewClient = AppWebViewClient(viewModel.activityNavigator)
        // Page scripts reach showRating through the object named Android. This depends on
        // JavaScript being enabled above.
        binding.webView.addJavascriptInterface(RatingJsInterface(activity), "Android")
        super.onViewCreated(view, savedInstanceState)
    }
}
