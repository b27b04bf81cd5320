package com.ixlevio.reports.inputcard

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.MiCardListBinding
import app.di.component.AppComponent
import app.reports.ReportRepository
import app.reports.events.ReportEvent
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.sheet.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.reports.model.ReportCardData
import movementreport.DriverCardPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * The Input tab of the vehicle reports: the vehicle's input-sensor report cards (card types 4 to 11, see
 * QuaviRo.openReportByType) from the same mi_cards reply the Movement tab reads. It follows the fragment's
 * lifecycle and leaves the event bus when the fragment is destroyed.
 */
class InputPagerFragmentController(val binding: MiCardListBinding, private var vehicleId: Long) :
    BaseViewHolder(binding.root), DefaultLifecycleObserver {

    private val context = binding.root.context

    @Inject
    lateinit var httpReportRequest: ReportRepository

    private var adapter: DriverCardPresenter? = null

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMiCards(event: ReportEvent) {
        if (event.message == "mi_report_received") {
            vehicleId = event.vehicleId
            hideLoader()
            stateView.dismiss()
            binding.movementReportRecycler.show()
            @Suppress("UNCHECKED_CAST")
            val cards = (event.`object` as List<ReportCardData>).filter { it.cardType in 4..11 }
            if (adapter == null) {
                binding.movementReportRecycler.layoutManager = GridLayoutManager(context, 2)
                adapter = DriverCardPresenter(context, cards, vehicleId)
                binding.movementReportRecycler.adapter = adapter
            } else {
                adapter?.setVehicleId(vehicleId)
                adapter?.updateData(cards)
            }
            if (cards.isEmpty()) {
                stateView.setMessages(context.getString(R.string.no_movement_report), "", "")
                stateView.display()
                binding.movementReportRecycler.hide()
            }
        } else if (event.message == "mi_report_failed") {
            vehicleId = event.vehicleId
            hideLoader()
            stateView.setMessages(context.getString(R.string.some_err_occ), "", context.getString(R.string.pull_to_refresh))
            stateView.display()
            binding.movementReportRecycler.hide()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.release()
    }
}
