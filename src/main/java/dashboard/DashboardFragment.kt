package dashboard

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.navigation.IntentNavigator
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.R
import com.github.mikephil.charting.charts.PieChart
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.eventbus.ByteEvent
import com.ixlevio.initlializer.notify.ManagerNotifier
import com.ixlevio.landing.dashboard.model.VehicleStatsModel
import com.ixlevio.landing.landingdashboard.LandingActivity
import events.TaltazoEvent
import landing.dashboard.viewmodel.DashboardFragmentViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The landing screen's Dashboard tab: the fleet's vehicle count and how many vehicles are in each
 * status, plus the dashboard cards the view model fetches.
 */
class DashboardFragment : BaseScreen() {

    private lateinit var viewModel: DashboardFragmentViewModel
    private var countView: TextView? = null
    private var pieChart: PieChart? = null
    private var statsContainer: LinearLayout? = null
    private var loader: ProgressBar? = null
    private var bannersContainer: LinearLayout? = null
    private var dynamicCardsContainer: LinearLayout? = null
    private var productCardsContainer: LinearLayout? = null

    companion object {
        fun newInstance(): DashboardFragment = DashboardFragment()
    }

    override fun getScreenName() = "Dashboard"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        countView = view.findViewById(R.id.vehicle_count)
        pieChart = view.findViewById(R.id.vehicle_pie_chart)
        statsContainer = view.findViewById(R.id.vehicle_stats_container)
        loader = view.findViewById(R.id.dashboard_loader)
        bannersContainer = view.findViewById(R.id.dashboard_banners_container)
        dynamicCardsContainer = view.findViewById(R.id.dashboard_dynamic_cards_container)
        productCardsContainer = view.findViewById(R.id.dashboard_product_cards_container)
        // the fleet's "All" count opens all its vehicles on one map
        countView?.setOnClickListener { IntentNavigator().openIxdeTix(requireContext()) }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(DashboardFragmentViewModel::class.java)
        viewModel.vehicleStatsData.observe(viewLifecycleOwner) { showStats(it) }
        viewModel.pieChartDataLiveData.observe(viewLifecycleOwner) { pieChart?.setData(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            loader?.visibility = if (loading == true) View.VISIBLE else View.GONE
            if (loading == false) showCards()
        }
        loadVehicleStats()
        viewModel.fetchDashboardDynamicCards()
        registerEventBus(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    /** The vehicle manager loaded (or updated) the fleet: recount, as the Vehicles tab reloads its list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVehiclesChanged(event: ManagerNotifier) {
        if (event.message == "notify_vehicle_manager_refreshed" || event.message == "VEHICLE_LIST_UPDATED") loadVehicleStats()
    }

    /** Fetches the dashboard cards again and recounts the vehicles. */
    fun refresh() {
        if (!this::viewModel.isInitialized) return
        viewModel.fetchDashboardDynamicCards()
        loadVehicleStats()
    }

    private fun loadVehicleStats() {
        countView?.text = viewModel.setVehicleCountText(resources)
        viewModel.setPieChartData(resources)
    }

    private fun showStats(stats: List<VehicleStatsModel>?) {
        val container = statsContainer ?: return
        container.removeAllViews()
        stats?.forEach { stat ->
            addRow(container, stat.status).apply { setTextColor(stat.color) }.setOnClickListener { showVehicles(stat.type) }
        }
    }

    /** A state of the pie's legend: the Vehicles tab lists the fleet's vehicles in it (selects the state's pill). */
    private fun showVehicles(state: Byte) {
        EventBus.getDefault().postSticky(ByteEvent("pie_chart_legend_clicked", state))
        (activity as? LandingActivity)?.landingController?.selectTabByName("vehicles")
    }

    /** The cards the view model holds once loading ends: banners, performance cards (each opens its list), product cards. */
    private fun showCards() {
        bannersContainer?.let { c -> c.removeAllViews(); viewModel.bannerList?.forEach { addRow(c, it.bannerName) } }
        dynamicCardsContainer?.let { c ->
            c.removeAllViews()
            viewModel.dynamicCardsData?.assetModelList?.forEach { card ->
                addRow(c, card.title).setOnClickListener {
                    EventBus.getDefault().post(TaltazoEvent("open_dashboard_pref_detail_fragment", card))
                }
            }
        }
        productCardsContainer?.let { c ->
            c.removeAllViews()
            viewModel.marketPlaceCards?.forEach { addRow(c, "${it.title}\n${it.subtitle}") }
        }
    }

    private fun addRow(container: LinearLayout, text: String?): TextView {
        val row = TextView(requireContext())
        row.text = text
        row.setTypeface(row.typeface, Typeface.BOLD)
        row.setPadding(0, 8, 0, 8)
        container.addView(row)
        return row
    }
}
