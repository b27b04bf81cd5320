package controllers

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.FragmentManager
import app.binding.AddVehiclesBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import app.ui.colors.hide
import app.ui.colors.show
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.taltazo.BulkRequestDialogFragment
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltazoBulkResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Bulk toll-tag request: lists the vehicles that have no tag request yet, sends one request for
 * the vehicles ticked, then opens the tags created. Leaving with vehicles ticked first asks
 * whether to send or discard them (BulkRequestDialogFragment).
 */
class AddVehiclesController(
    private val binding: AddVehiclesBinding,
    private val fragmentManager: FragmentManager,
    private val context: Context
) {
    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    @Inject
    lateinit var activityNavigator: IntentNavigator

    private var loadJob: Job? = null

    init {
        AppComponent.getInstance().getComponent().inject(this)
        binding.vehiclesList.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        binding.submitButton.setOnClickListener { sendRequest() }
    }

    fun onStart() {
        EventBus.getDefault().register(this)
        binding.progressView.show()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val vehicleNumbers = TaltaZoDataManager.getInstance().allVehiclesWithNoPendingTaltazoRequest()
            binding.vehiclesList.adapter =
                ArrayAdapter(context, android.R.layout.simple_list_item_multiple_choice, vehicleNumbers)
            binding.progressView.hide()
        }
    }

    fun onStop() {
        loadJob?.cancel()
        EventBus.getDefault().unregister(this)
    }

    private fun selectedVehicleNumbers(): List<String> {
        val checked = binding.vehiclesList.checkedItemPositions
        val adapter = binding.vehiclesList.adapter ?: return emptyList()
        return (0 until adapter.count).filter { checked[it] }.map { adapter.getItem(it).toString() }
    }

    private fun sendRequest() {
        val vehicleNumbers = selectedVehicleNumbers()
        if (vehicleNumbers.isEmpty()) {
            ToastUtils.showToast(R.string.select_vehicle)
            return
        }
        binding.progressView.show()
        taltazoHttpApiService.createBulkApplications(vehicleNumbers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaltazoManagerNotifier) {
        when (event.message) {
            "about_to close_bulk_request" -> {
                if (selectedVehicleNumbers().isEmpty()) {
                    EventBus.getDefault().post(TaltazoManagerNotifier("close_bulk_request_fragment"))
                } else {
                    BulkRequestDialogFragment.createInstance().show(fragmentManager, BULK_REQUEST_DIALOG)
                }
            }
            "send_bulk_request" -> sendRequest()
            "bulk_request_successful" -> {
                binding.progressView.hide()
                val createdIds = (event.`object` as? TaltazoBulkResponse)?.message?.success?.values?.filterNotNull()
                // The tags created are fetched again; the Added-vehicles screen lists them once they arrive.
                DataFetcher.getInstance().fetchIfNeeded()
                activityNavigator.openAddedVehiclesForTaltazo(context, ArrayList(createdIds ?: emptyList()))
                EventBus.getDefault().post(TaltazoManagerNotifier("close_bulk_request_fragment"))
            }
            "bulk_request_unsuccessful" -> {
                binding.progressView.hide()
                ToastUtils.showToast(event.`object` as? String ?: context.getString(R.string.something_went_wrong))
            }
        }
    }

    companion object {
        private const val BULK_REQUEST_DIALOG = "bulk_request_dialog"
    }
}
