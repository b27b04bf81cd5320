/*
 * Hosts an InputPagerFragmentController for one vehicle id and asks it to refresh whenever a
 * non-empty StringEvent arrives. The id travels in the arguments bundle that newInstance builds.
 * setupController reads that id when it creates the controller and attaches the controller to the
 * fragment lifecycle. EventBus registration spans onCreate to onDestroy, which is longer than the
 * view exists, so events can arrive while no controller is present.
 */
package app.vehicle.maintenance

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
import com.ixlevio.reports.inputcard.InputPagerFragmentController
import event.message.StringEvent
import org.greenrobot.eventbus.Subscribe

class InputReportPagerFragment : BaseScreen() {
    lateinit var binding: MiCardListBinding
    /**
     * Null until setupController runs, so events that arrive before then do nothing.
     */
    private var inputPagerController: InputPagerFragmentController? = null
    override fun getBindingRootView(): View {
        return binding.root

    }

    @Subscribe
    fun listenShowLoader(refreshEventBus: StringEvent) {
        // An empty message is ignored, and any other text triggers a refresh whatever its content.
        if (refreshEventBus.message.length > 0) {
            inputPagerController?.refresh()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEventBus(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppComponent.getInstance().getComponent().inject(this)
        setHasOptionsMenu(false)
        // binding is lateinit, so getBindingRootView throws if it is called before this line has
        // run.
        binding = MiCardListBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_mi_card_list)
    }

    companion object {
        fun newInstance(vehicleId:Long) :InputReportPagerFragment {
            val fragment= InputReportPagerFragment()
            fragment.arguments= Bundle().apply {
                // This key must match the one read in setupController, because a mismatch silently
                // yields vehicle id 0.
                putLong("vehicle_id",vehicleId)
            }
            return fragment
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }

    override fun setupController(view: View) {
        super.setupController(view)
        // requireArguments throws if the fragment has no arguments bundle, and a missing key gives
        // 0. The controller observes the fragment lifecycle, not the view lifecycle.
        inputPagerController = InputPagerFragmentController(binding,requireArguments().getLong("vehicle_id",0L)).also {
            lifecycle.addObserver(it)
        }
    }

    /**
     * These menu and search hooks are empty, so this screen reacts to neither menu expansion nor
     * search.
     */
    override fun onMenuItemActionExpand() {
    }

    override fun onMenuItemActionCollapse() {
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun getScreenName(): String {
        return "Input_report_pager_fragment"
    }

}
