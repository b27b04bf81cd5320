/*
 * Hosts a MovementReportController for one vehicle, whose id comes from the arguments set by
 * newInstance. The fragment registers for events in onCreate and unregisters in onDestroy, so
 * listenShowLoader can put the controller back into loading for the fragment's whole life.
 * onCreateView injects and inflates the binding before setupUI, and setupController needs that
 * binding to build the controller. Search and menu hooks do nothing.
 */
package movementreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.binding.MiCardListBinding
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import event.message.StringEvent
import org.greenrobot.eventbus.Subscribe

class MovementReportFragment : BaseScreen() {

    /**
     * Null until setupController runs, so a loader event that arrives earlier is dropped by the
     * safe call.
     */
    private var controller: MovementReportController? = null

    lateinit var binding: MiCardListBinding

    override fun getBindingRootView() = binding.root

    override fun onMenuItemActionCollapse() {

    }

    override fun onMenuItemActionExpand() {

    }

    override fun initSearch(searchView: SearchView) {

    }

    @Subscribe
    fun listenShowLoader(refreshEventBus: StringEvent) {
        // Any non-empty message shows the loader; the message text itself is not read.
        if (refreshEventBus.message.isNotEmpty()) {
            controller?.showLoader()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppComponent.getInstance().getComponent().inject(this)
        setHasOptionsMenu(false)
        binding = MiCardListBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_mi_card_list)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppComponent.getInstance().release()
        controller?.onDestroy()
    }

    override fun setupController(view: View) {
        // requireArguments throws when the fragment was built without arguments. A missing key
        // gives vehicle id 0.
        controller = MovementReportController(binding,
            requireArguments().getLong("vehicle_id"))
    }

    override fun getScreenName(): String? {
        return SCREEN_NAME
    }

    companion object {
        /**
         * Use this instead of the bare constructor so that "vehicle_id" is present when
         * setupController reads it.
         */
        fun newInstance(vehicleId: Long): MovementReportFragment {
            val fragment = MovementReportFragment()
            val args = Bundle()
            args.putLong("vehicle_id", vehicleId)
            fragment.arguments = args
            return fragment
        }

        private const val SCREEN_NAME = "Movement_report_pager_fragment"
    }
}
