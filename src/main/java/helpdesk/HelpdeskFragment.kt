/*
 * Runs the helpdesk support screen. It builds a phone number controller that follows the fragment
 * lifecycle and passes it, with the view binding, to a SupportFormController that owns the form.
 * It listens on the default EventBus for a call action to dial the support number, shows a terms
 * of service menu item while hiding the verify and search items, and logs the time from each start
 * to the next stop as screen time. The binding is inflated in onCreateView and must exist before
 * onActivityCreated or getBindingRootView read it.
 */
package helpdesk

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.controller.PhoneNumberController
import app.binding.FragmentSupportBinding
import app.di.component.AppComponent
import org.greenrobot.eventbus.EventBus
import events2.ActionEvent
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import support.SupportFormController
import javax.inject.Inject

class HelpdeskFragment : BaseScreen() {

    private lateinit var binding: FragmentSupportBinding

    /**
     * Set in onStart and read in onStop, so a start at 10000 ms and a stop at 25000 ms logs 15000.
     */
    private var startTime: Long = 0
    @Inject lateinit var activityNavigator: IntentNavigator

    /**
     * Stays null until onActivityCreated, which builds it and passes it to the form controller.
     */
    private var phoneController: PhoneNumberController? = null
    private lateinit var supportFragmentController: SupportFormController

    override fun getBindingRootView(): View = binding.root

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The phone field comes from binding.clDriverPhoneNo, so this only works after
        // onCreateView has assigned the binding. The also block registers the controller as a
        // lifecycle observer.
        phoneController = PhoneNumberController(
            childFragmentManager,
            null,
            null,
            R.string.enter_phone_number,
            binding.clDriverPhoneNo.root
        ).also {
            lifecycle.addObserver(it)
        }
        // The controller is created here, so onPause and onDestroyView depend on onActivityCreated
        // having run first.
        supportFragmentController = SupportFormController(
            binding,
            phoneController
        )
        supportFragmentController.initProgressDialog(requireContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_info_tnc, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before setupUI because getBindingRootView reads binding.root,
        // and reading a lateinit before it is set throws.
        binding = FragmentSupportBinding.inflate(inflater, container, false)
        return setupUI(inflater, container, R.layout.fragment_support)
    }

    override fun onDestroyView() {
        supportFragmentController.unregister()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ActionEvent) {
        // Only events whose message equals the call key dial the number; every other ActionEvent
        // is ignored.
        if (event.message == ActionEvent.callKey()) {
            this.activityNavigator.dialPhone(activity, requireContext().getString(R.string.ixlevio_phone_number))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_info) {
            // Returning true consumes the info item; every other item goes to the superclass.
            IntentNavigator.openTermsOfService(requireContext()); return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        supportFragmentController.dismissKeyboard()
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs each time the menu is prepared, so verify and search stay hidden after every menu
        // refresh.
        menu.findItem(R.id.verify_driver).isVisible = false
        menu.findItem(R.id.action_search).isVisible = false
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackSessionTime()
    }

    override fun setupComponent() {
        // Without this call the fragment gets no options menu callbacks.
        setHasOptionsMenu(true)
        AppComponent.getInstance()
            .getComponent().inject(this)
    }

    override fun setupController(view: View) {
        // Registers for ActionEvent delivery and then injects activityNavigator, which
        // onEventMainThread uses.
        EventBus.getDefault().register(this)
        setupComponent()
        setTitle(getString(R.string.helpdesk_title))
    }

    // Logs how long the screen was visible, then records this screen as the last one seen
    private fun trackSessionTime() {
        // Elapsed milliseconds since the last onStart.
        val sessionTime = System.currentTimeMillis() - startTime
        Analytics.logEvent(
            AnalyticsKeys.screenTimeEvent(),
            ScreenTracker.previousScreen(),
            AnalyticsParams().put(AnalyticsKeys.timeSpentKey(), sessionTime)
        )
        // Runs after logEvent, so the event is logged against the screen seen before this one and
        // only then replaced by this screen.
        ScreenTracker.setPreviousScreen("Helpdesk")
    }

    companion object Factory {
        fun newInstance(): HelpdeskFragment {
            return HelpdeskFragment()
        }
    }

    /**
     * Search is not used on this screen, so the search and menu expand hooks do nothing.
     */
    override fun initSearch(searchView: SearchView) = Unit

    override fun onMenuItemActionCollapse() = Unit

    override fun onMenuItemActionExpand() = Unit
    override fun getScreenName(): String = "Profile_HelpDesk"
}
