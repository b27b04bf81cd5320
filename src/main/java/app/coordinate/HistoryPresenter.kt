package app.coordinate

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.FragmentVehicleHistoryBinding
import app.cardservice.CardsHttpApiService
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import datefilter.DatePickerEvent
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import range.RangeValue

/**
 * Loads a vehicle's history for the range picked in the history screen's date picker: the route
 * (which the player replays), the timeline (stoppages) and the geofence alerts, each answered as a
 * PassbookEvent. It listens from its creation, pauses while the screen is stopped and stops with
 * the view.
 */
class HistoryPresenter(
    private var vehicleId: Long,
    private val binding: FragmentVehicleHistoryBinding,
    lifecycleOwner: LifecycleOwner
) {

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    /** The history sheet's behaviour, when the sheet sits in a CoordinatorLayout with one. */
    val bottomSheetBehavior: BottomSheetBehavior<*>? =
        (binding.bottomSheetLl.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>

    private var startMillis: Long? = null
    private var endMillis: Long? = null

    init {
        AppComponent.getInstance().getComponent().inject(this)
        // Listening starts here, so the range the date picker posts as the screen is built is heard.
        registerEventBus(this)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                pause()
            }
        })
    }

    /** Another vehicle: its history is loaded for the range already picked. */
    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
        fetchHistory()
    }

    fun resume() {
        registerEventBus(this)
    }

    fun pause() {
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateRangeSelected(event: DatePickerEvent) {
        if (event.message != "date_range_selected" ||
            event.getDateListener() != DatePickerFragment.ReportType.HISTORY
        ) return
        val range = event.`object` as? RangeValue<*, *> ?: return
        startMillis = range.firstParam as? Long
        endMillis = range.secondParam as? Long
        fetchHistory()
    }

    private fun fetchHistory() {
        val start = startMillis ?: return
        val end = endMillis ?: return
        binding.progressBar.show()
        cardsHttpApiService.fetchHistory(vehicleId, start, end)
        cardsHttpApiService.fetchTimeline(vehicleId, start, end)
        cardsHttpApiService.fetchGeofenceHistory(vehicleId, start, end)
    }
}
