/*
 * Lists the available languages, applies a tapped language at once as a preview, and then either
 * commits it immediately or waits for the action button, depending on the "source" argument. State
 * is shared across the flow: onLanguageSelected fills languageLocale and selectedLanguageName, and
 * onContinue reads them and sets languageChanged. onDestroyView reads languageChanged to decide
 * whether to reapply the language saved in pendingUrl, which onViewCreated read. For the "profile"
 * and "change_language_dialog" sources, the flow finishes only when onReceivedPermissionEvent
 * receives the matching EventBus message.
 */
package app.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.language.model.LanguageResponseModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.Analytics2
import app.binding.FragmentLanguageBinding
import app.di.component.AppComponent
import app.exception.EventException
import app.navigation.IntentNavigator
import preferences.PreferenceStore
import analytics.AnalyticsTracker
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import app.util.LocaleHelper
import app.util.OnboardingNavigator
import javax.inject.Inject
import permissions.PermissionsManager

class LanguageFragment : BaseFragment() {

    companion object {
        /**
         * The source string chooses the flow. "onboarding" commits on tap, "profile" and
         * "change_language_dialog" wait for a permission event, and any other value restarts at
         * the landing screen.
         */
        fun newInstance(
            source: String,
        ): LanguageFragment {
            val fragment = LanguageFragment()
            val bundle = Bundle()
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getScreenName(): String {
        return LanguageFragment::class.java.simpleName
    }

    override fun setupComponents() {}

    /**
     * Set only in onSelect from a non-null languageCode; onContinue and applyLanguage read it, so
     * reading it before any such selection throws UninitializedPropertyAccessException.
     */
    private lateinit var languageLocale: String
    private var selectedLanguageName: String? = null
    private lateinit var languageAdapter: LanguageAdapter
    private var analytics: PreferenceStore? = null
    private var languageChanged: Boolean = false
    /**
     * Holds the language code saved before this screen opened, so onDestroyView can undo an
     * uncommitted preview.
     */
    private var pendingUrl: String? = null
    private var binding: FragmentLanguageBinding? = null

    private val viewModel: LanguageViewModel by viewModels()

    override fun setViewId(): Int = 0

    @Inject
    lateinit var activityNavigator: IntentNavigator

    private fun setupRecyclerView() {
        // selectedLanguage is looked up from viewModel.selectedLanguageCode at the moment of
        // construction, and a new adapter is built each time the list LiveData emits data.
        languageAdapter =
            LanguageAdapter(
                viewModel.languages,
                viewModel.selectedLanguage,
                { selectedLanguage ->
                    onLanguageSelected(selectedLanguage)
                    Analytics2.trackEvent(
                        "Profile_Change_Language_Item",
                    )
                },
            )

        binding?.languageRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.languageRecyclerView?.adapter = languageAdapter

        // Kotlin's equals on a nullable String returns false for a missing argument, so a null
        // source leaves selection enabled.
        if (arguments?.getString("source").equals("onboarding")) {
            languageAdapter.setSelectionDisabled(true)
        }
    }

    private fun onContinueClicked(view: View) = onContinue()

    private fun onContinue() {
        // The tapped language was only previewed; it becomes the app's saved language now.
        LocaleHelper.selectLanguage(requireContext(), languageLocale)
        AnalyticsTracker.track("Select Language", languageLocale)
        analytics?.putString("user_language_name", selectedLanguageName)
        languageChanged = true

        val source = requireArguments().getString("source")
        // These sources save through the repository, reset permissions and keep the spinner
        // showing until onReceivedPermissionEvent finishes the change; every other source tears
        // down the managers and reopens the landing screen at once.
        if (source == "profile" || source == "change_language_dialog") {
            viewModel.persistLanguage()
            PermissionsManager.getInstance().reset()
            binding?.progressLayout?.progressContainer?.show()
        } else {
            AppInitialiser.getInstance().destroyAllManagers()
            activityNavigator.openLandingClearTask(activity)
        }
    }

    fun observeLanguages() {
        binding?.progressLayout?.progressContainer?.show()
        val languagesLiveData = viewModel.languagesLiveData
        // Skip if this LiveData is already observed
        if (!languagesLiveData.hasObservers()) {
            languagesLiveData.observe(viewLifecycleOwner) { resource ->
                val languages = resource.data
                // A resource with null data leaves the spinner showing and the list unbuilt.
                languages?.let {
                    binding?.progressLayout?.progressContainer?.hide()
                    viewModel.languages = it
                    setupRecyclerView()
                }
            }
        }
    }

    private val onContinueClickListener =
        View.OnClickListener { view ->
            onContinueClicked(view)
        }

    init {
        // Injection runs at construction, before onCreate, so activityNavigator is ready for any
        // later event or click.
        AppComponent.getInstance().getComponent().inject(this)
    }

    private fun observeSaveState() {
        // Tied to the view's lifecycle, so it is removed when the view is destroyed.
        viewModel.saveEnabled.observe(viewLifecycleOwner) { enabled ->
            binding?.buttonLayout?.actionButton?.setEnabledWithClick(enabled, onContinueClickListener)
        }
    }

    fun onLanguageSelected(languageItem: LanguageResponseModel) {
        // A null code keeps the previously chosen locale rather than clearing it.
        languageItem.languageCode?.let {
            languageLocale = it
        }
        selectedLanguageName = languageItem.languageName
        binding?.progressLayout?.progressContainer?.show()

        LocaleHelper.applyLanguage(requireContext(), languageLocale) {
            // The callback can arrive after the fragment is detached, where requireContext would
            // throw.
            if (!isAdded) {
                return@applyLanguage
            }

            binding?.progressLayout?.progressContainer?.hide()
            // With "en" saved, tapping "fr" enables the button and tapping "en" disables it again.
            viewModel.saveEnabled.value = viewModel.selectedLanguageCode != languageItem.languageCode
            binding?.titleText?.text = requireContext().getString(R.string.Select_your_language)

            val source = arguments?.getString("source")
            // Onboarding hides the button, so the tap itself saves the language and moves on to
            // the redirect, or to the splash screen if no redirect was handled.
            if (source == "onboarding") {
                LocaleHelper.selectLanguage(requireContext(), languageLocale)
                viewModel.persistLanguage()
                analytics?.putString("user_language_name", selectedLanguageName)

                if (!OnboardingNavigator.handleOnboardingRedirect(requireActivity())) {
                    IntentNavigator.openSplashClearTask(requireActivity())
                }
            } else {
                activity?.title = requireContext().getString(R.string.select_language_title)
                binding?.buttonLayout?.actionButton?.text = requireContext().getString(R.string.save_caps)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentLanguageBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving without Continue reapplies the saved language for these sources, undoing the
        // preview; nothing is done if the context or saved code is null.
        if (!languageChanged) {
            val source = requireArguments().getString("source")
            if (source == "profile" ||
                source == "login" ||
                source == "change_language_dialog"
            ) {
                val currentContext = context
                val savedLocale = pendingUrl
                if (currentContext != null && savedLocale != null) {
                    LocaleHelper.applyLanguage(currentContext, savedLocale, null)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedPermissionEvent(languageEventBus: EventException) {
        // Only this message ends the change; other EventException messages are ignored.
        if (languageEventBus.message == "permission_update_on_language_change") {
            binding?.progressLayout?.progressContainer?.hide()
            AppInitialiser.getInstance().destroyAllManagers()
            activityNavigator.openLandingClearTask(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, longer than the view, which is why the handler
        // reaches the binding only through safe calls.
        registerEventBus(this)
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        analytics = PreferenceStore.getInstance()
        pendingUrl = LocaleHelper.readSavedLanguage(context)
        // Seeds the view model so the selectedLanguage lookup and the saveEnabled comparison both
        // start from the saved code.
        viewModel.selectedLanguageCode = pendingUrl
        activity?.title = getString(R.string.select_language_title)

        binding?.titleText?.text = getString(R.string.Select_your_language)

        observeLanguages()
        observeSaveState()

        // In onboarding the title shows and the button area hides, since a tap commits.
        if (arguments?.getString("source").equals("onboarding")) {
            binding?.titleText?.show()
            binding?.buttonLayout?.coordinatorLayout?.hide()
        }
    }
}
