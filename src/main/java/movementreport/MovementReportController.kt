/*
 * Shows a vehicle's movement report cards in a two-column grid inside a view holder, with loading,
 * empty and error states. Construction injects the repository, sets offline messages and shows the
 * loader. loadData asks ReportRepository for the report, and the answer returns as a ReportEvent
 * handled on the main thread. A received list is narrowed to cardTypes and handed to an adapter
 * that is created once and updated after that. A failure shows an error state instead. Subclasses
 * can override cardTypes to show another range of card types.
 */
package movementreport

import androidx.recyclerview.widget.GridLayoutManager
import app.binding.MiCardListBinding
import app.di.component.AppComponent
import app.reports.ReportRepository
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.sheet.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.reports.model.ReportCardData
import app.reports.events.ReportEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

open class MovementReportController(val binding: MiCardListBinding,
                               private var vehicleId: Long) :
    BaseViewHolder(binding.root) {

    private val context = binding.root.context
    @Inject
    lateinit var httpReportRequest: ReportRepository

    init {
        super.initialize()
        AppComponent.getInstance().getComponent().inject(this)
        bindViews(binding.root)
        stateView.setMessages(context.getString(R.string.no_internet),
            context.getString(R.string.movement_report_display),
            context.getString(R.string.connect_internet_to_view))
        showLoader()
    }

    override fun loadData() {
        httpReportRequest.fetchMiReport(vehicleId)
    }

    /**
     * Assigned only in getMiCards just before refreshCards reads it, so any read before the first
     * received event would throw.
     */
    private lateinit var reportCardDataList : List<ReportCardData>

    private fun refreshCards() {
        filterCardTypes()
        filterCardTypesAgain()
        updateAdapter()
    }

    /** The card types this tab shows: 0 to 3, the movement reports. */
    protected open val cardTypes: IntRange = 0..3

    // Only the tab's card types are shown
    private fun filterCardTypes() {
        reportCardDataList = reportCardDataList.filter { reportCard ->
            reportCard.cardType in cardTypes }
    }

    private fun filterCardTypesAgain() {
        reportCardDataList = reportCardDataList.filter { reportCard ->
            reportCard.cardType in cardTypes }
    }

    private var adapter: DriverCardPresenter? = null

    private fun updateAdapter() {
        // The first result builds the grid and adapter. Later results reuse the adapter, setting
        // the vehicle id before the new data so the cards use the latest id.
        if (adapter == null) {
            binding.movementReportRecycler.layoutManager = GridLayoutManager(context, 2)
            adapter = DriverCardPresenter(context, reportCardDataList, vehicleId)
            binding.movementReportRecycler.adapter = adapter
        } else {
            adapter?.setVehicleId(vehicleId)
            adapter?.updateData(reportCardDataList)
        }
        // An empty list swaps the recycler for a single message with blank secondary texts. The
        // next received event shows the recycler again.
        if (reportCardDataList.isEmpty()) {
            stateView.setMessages(context.getString(R.string.no_movement_report), "", "")
            stateView.display()
            binding.movementReportRecycler.hide()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMiCards(reportEventBus: ReportEvent) {
        // Only these two messages are handled. Both replace vehicleId with the event's id, and any
        // other message is ignored.
        if (reportEventBus.message == "mi_report_received") {
            vehicleId = reportEventBus.vehicleId
            hideLoader()
            stateView.dismiss()
            binding.movementReportRecycler.show()
            // Unchecked cast; an empty body comes as null and shows as an empty list.
            reportCardDataList = reportEventBus.`object` as? List<ReportCardData> ?: emptyList()
            refreshCards()
        } else if (reportEventBus.message == "mi_report_failed") {
            vehicleId = reportEventBus.vehicleId
            hideLoader()
            stateView.setMessages(context.getString(R.string.some_err_occ),
                "",
                context.getString(R.string.pull_to_refresh))
            stateView.display()
            binding.movementReportRecycler.hide()
        }
    }

    /**
     * Called by the fragment from onDestroyView. It releases the shared app component and then the
     * holder's own resources.
     */
    fun onDestroy() {
        AppComponent.getInstance().release()
        super.release()
    }
}
