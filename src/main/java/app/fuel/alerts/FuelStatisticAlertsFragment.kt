/*
 * Shows refuel and theft alerts in a bottom sheet with two tabs that share one header, one list
 * and one empty-state view. Callers pass the lists and the tab label texts through setAlerts, and
 * the starting tab through setSelectedTab, before the view is built. setupTabs reads them only
 * once in onViewCreated, so later calls do not refresh the sheet. showTab swaps the header texts
 * and the list behind the shared adapter, and tapping an alert's location opens navigation to it.
 */
package app.fuel.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FuelStatisticAlertsBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.sheet.BottomSheetDialogBase
import app.util.KeyboardUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.sensor.model.AlertsDataModel
import adapter.AlertsAdapter
import javax.inject.Inject

class FuelStatisticAlertsFragment : BottomSheetDialogBase() {
    private lateinit var binding: FuelStatisticAlertsBinding
    private var refuelAlerts: List<AlertsDataModel>? = null
    private var theftAlerts: List<AlertsDataModel>? = null
    /**
     * Holds the list of the tab currently shown; null or empty means the empty-state view is
     * displayed.
     */
    private var alerts: List<AlertsDataModel>? = null
    /**
     * Extra texts placed into the tab labels; they are read only when the tabs are built.
     */
    private var refuelTabText: String? = null
    private var fuelFillTabText: String? = null

    private var adapter: AlertsAdapter? = null
    @Inject
    lateinit var activityNavigator: IntentNavigator
    /**
     * 0 selects refuel content; any other value shows theft content.
     */
    private var selectedTab: Int = 0


    init {
        // Injection runs at construction, so activityNavigator is set before any view or click
        // uses it.
        AppComponent.getInstance().getComponent().inject3(this)
    }

    companion object

    // ClickListener for location click
    private val locationClickListener: (LatLng) -> Unit = { latLang ->
        activityNavigator.openGoogleNavigation(requireActivity(), latLang)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FuelStatisticAlertsBinding.inflate(inflater)
        this.view = binding.root
        // The adapter starts empty; setupRecycler attaches it and showTab fills it.
        adapter = AlertsAdapter(emptyList(), locationClickListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        setupRecycler()
    }

    override fun applyWindowFlags() {
        dialog?.window?.let {
            KeyboardUtils.hideSystemBars(it)
        }
        setBackgroundResource(R.drawable.bg_location_bottom_sheet)
    }


    private fun setupTabs() {
        val refuelTab = binding.refuelTabLayout

        // Each label fills str_braces with the tab name and the text from setAlerts.
        val refuelText = String.format(getString(R.string.str_braces),  getString(R.string.refuel),refuelTabText)

        val fuelFillText =String.format( getString(R.string.str_braces),  getString(R.string.fuel_theft),fuelFillTabText)

        // The first tab is added as selected before the listener exists, so building the tabs
        // never calls showTab.
        refuelTab.addTab(refuelTab.newTab().setText(refuelText), true)
        refuelTab.addTab(refuelTab.newTab().setText(fuelFillText))

        refuelTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Selecting tab 0 again only counts as a reselection, which the listener ignores, so
        // showTab is called directly. For tab 1, select also fires onTabSelected, so the content
        // is simply shown twice.
        refuelTab.getTabAt(selectedTab)?.select()
        showTab(selectedTab)
    }

    private fun showTab(tab: Int) {
        when (tab) {
            0 -> {
                binding.alertsHeader.dateTimeText.text= getString(R.string.date_and_time)
                binding.alertsHeader.quantityText.text = getString(R.string.fuel_quantity)
                binding.alertsHeader.locationText.text = getString(R.string.location)
                binding.noEventDataView.noEventText.text =
                    getString(R.string.no_refuel_detected)
                alerts = refuelAlerts
            }

            else -> {
                binding.alertsHeader.dateTimeText.text =
                    getString(R.string.possible_date_and_time_text)
                binding.alertsHeader.quantityText.text =
                    getString(R.string.possible_fuel_quantity)
                binding.alertsHeader.locationText.text = getString(R.string.possible_location)
                binding.noEventDataView.noEventText.text =
                    getString(R.string.no_theft_detected)
                alerts = theftAlerts
            }
        }

        // A null or empty list shows the placeholder without updating the adapter, so earlier
        // items stay in it, hidden.
        if (alerts.isNullOrEmpty()) {
            binding.noEventDataView.root.show()
            binding.fuelEventRecycler.hide()
        } else {
            adapter?.setItems(alerts)
            binding.noEventDataView.root.hide()
            binding.fuelEventRecycler.show()
        }
    }

    private fun setupRecycler() {
        binding.fuelEventRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because inside apply the bare name adapter means the
            // RecyclerView's own property.
            adapter = this@FuelStatisticAlertsFragment.adapter
        }
    }

    private fun setBackgroundResource(resourceId: Int) {
        // Skips only when the view exists but the context is already gone
        if (view != null && context == null) {
            return
        }

        requireView().background = ContextCompat.getDrawable(requireContext(), resourceId)
    }


    fun setAlerts(
        refuelAlerts: List<AlertsDataModel>?,
        theftAlerts: List<AlertsDataModel>?,
        refuelTabPositionText: String?,
        fuelFillTabPositionText: String?
    ) {
        this.refuelAlerts = refuelAlerts
        this.theftAlerts = theftAlerts
        refuelTabText = refuelTabPositionText
        fuelFillTabText = fuelFillTabPositionText
    }

    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }

    override fun getLayoutResId(): Int = R.layout.dialog_fuel_statistic_alerts
}
