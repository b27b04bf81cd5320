/*
 * Shows stored alerts in a vertical list and tracks whether a changed row lies outside the visible
 * rows. A refresh shows the loader and restarts view-model polling. The first non-empty alert list
 * builds the list, adapter, search and scroll listener; later lists only update the adapter. The
 * adapter observer records a pending position and the scroll listener clears it once that row is
 * on screen. Both paths, and pause and resume, update the landing activity's new-alerts card from
 * pendingPosition and scrolledDown.
 */
package alerts.subscriptions.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import alerts.viewmodel.AlertsViewModel
import app.binding.AlertsFragmentBinding
import app.store.AlertsDaoProvider
import app.ui.colors.getFirstAndLastVisiblePositions
import app.ui.colors.setVisible
import app.loader.LoaderListener
import range.RangeValue
import permissions.PermissionsManager
import solsaRel.adapters.AlertsAdapter
import com.ixlevio.R
import com.ixlevio.solsaRel.controller.AlertSearchController
import com.ixlevio.solsaRel.model.Alert
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.landing.landingdashboard.LandingActivity

class AlertsFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so polling state survives view recreation while the fields below do
     * not.
     */
    private val viewModel: AlertsViewModel by viewModels()

    private var binding: AlertsFragmentBinding? = null
    private var adapter: AlertsAdapter? = null
    /**
     * Stays null until the first non-empty alert list arrives, so scrollToPendingPosition does
     * nothing before then.
     */
    var layoutManager: LinearLayoutManager? = null
        private set

    /**
     * Index of the changed row that is outside the visible rows; null when there is none or once
     * it has been scrolled into view.
     */
    private var pendingPosition: Int? = null
    private var visibleRange: RangeValue<Int?, Int?>? = null
    /**
     * True when the pending row lies below the last visible row, false when it lies above the
     * first.
     */
    private var scrolledDown: Boolean = false

    override fun getScreenName() = "Alerts fragment"

    override fun setupComponents() {

    }

    override fun setViewId(): Int {
        return R.layout.fragment_alerts
    }


    companion object {
        fun isEnabled(): Boolean {
            // A null permission value counts as not readable.
            return PermissionsManager.alertsReadable ?: false
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View? {
        binding = AlertsFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears every view-bound reference, so the next view rebuilds the list through
        // setupRecyclerView because adapter is null again.
        binding = null
        adapter = null
        layoutManager = null
        pendingPosition = null
        visibleRange = null
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as? LandingActivity)?.landingController?.updateNewAlertsCard(false)

    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? LandingActivity)?.landingController?.updateNewAlertsCard(
            pendingPosition != null, scrolledDown
        )

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        observeAlerts()
        observeLoader()
        observeHideState()
        refreshAlerts()
    }

    fun resetAndRefresh() {
        // Proceeds when the empty state is true or not yet set; only an explicit false stops the
        // reset.
        if (viewModel.showEmptyLiveData.getValue() == false) {
            return
        }
        pendingPosition = null
        (requireActivity() as? LandingActivity)?.landingController?.updateNewAlertsCard(false)
        refreshAlerts()
    }

    fun scrollToPendingPosition() {
        // Offset 0 puts the pending row at the top edge of the list.
        pendingPosition?.let { layoutManager?.scrollToPositionWithOffset(it, 0) }
    }

    private fun registerAdapterObserver() {
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                updateScrollState(positionStart)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateScrollState(positionStart)
            }

        })
    }

    private fun refreshAlerts() {
        // Stopping before starting makes a refresh restart polling rather than leave an earlier
        // poll running.
        viewModel.showLoaderLiveData.setValue(true)
        viewModel.stopPolling()
        viewModel.startPolling()
    }



    private fun observeAlerts() {
        AlertsDaoProvider.alertsDao.getAlertsDataInAscendingOrder()?.let { alertsLiveData ->
            val owner = viewLifecycleOwner
            // Only one observer is attached to the stored alerts
            if (!alertsLiveData.hasObservers()) {
                alertsLiveData.observe(owner, Observer<List<Alert>> { onAlertsLoaded(it) })
            }
        }

    }

    private fun onAlertsLoaded(alerts: List<Alert>?) {
        // Null or empty lists are ignored, so the list is not built until there is at least one
        // alert.
        alerts?.takeIf { it.isNotEmpty() }?.let {
            // adapter doubles as the built-once flag; onDestroyView resets it for a new view.
            if (adapter == null) {
                setupRecyclerView(alerts)
            } else {
                adapter?.updateList(alerts)
            }
        }
    }

    private fun observeHideState() {
        viewModel.showEmptyLiveData.observe(viewLifecycleOwner) { shouldHide ->
            onHideStateChanged(shouldHide)
        }
    }


    private fun onHideStateChanged(shouldHide: Boolean) {
        // Only a true value acts; false leaves the parent's refreshing state alone.
        if (shouldHide) {
            (parentFragment as? AlertsAndSubscriptionFragment)?.hideRefreshing()
        }
    }


    private fun observeLoader() {
        viewModel.showLoaderLiveData
            .observe(viewLifecycleOwner) { isLoading ->
                onLoaderChanged(isLoading)
            }
    }

    private fun onLoaderChanged(isLoading: Boolean) {
        // The loader and the list are always shown opposite to each other.
        binding?.loaderLayout?.setVisible(isLoading)
        binding?.alertList?.setVisible(!isLoading)
    }

    private fun setupRecyclerView(alerts: List<Alert>) {
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding?.alertList?.layoutManager = layoutManager

        adapter = AlertsAdapter(
            alerts,
            object : LoaderListener {
                // Mirrors onLoaderChanged so the adapter can toggle the same two views.
                override fun showLoader(isLoading: Boolean) {
                    binding?.loaderLayout?.setVisible(isLoading)
                    binding?.alertList?.setVisible(!isLoading)
                }
            }
        )

        // adapter must be set before the next two calls, which both read the field.
        binding?.alertList?.adapter = adapter
        registerAdapterObserver()
        setupSearch()
        attachScrollListener()
    }

    private fun setupSearch() {
        viewLifecycleOwner.lifecycle.addObserver(
            AlertSearchController(
                listener = adapter,
                searchView = binding?.searchView
            )
        )
    }

    // Hides the new-alerts card once the pending item scrolls into view
    private fun attachScrollListener() {
        binding?.alertList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleRange = recyclerView.getFirstAndLastVisiblePositions()
                val first = visibleRange?.first
                val last = visibleRange?.second
                // Both ends must be known, so the check is skipped while the list has no visible
                // rows.
                if (first != null && last != null) {
                    pendingPosition?.let { pending ->
                        if (pending in first..last) {
                            pendingPosition = null
                            (requireActivity() as? LandingActivity)?.landingController?.updateNewAlertsCard(
                                false
                            )
                        }
                    }
                }
            }
        })
    }


    // Shows the new-alerts card when a changed item lies outside the visible rows
    private fun updateScrollState(newItemPosition: Int) {
        visibleRange = binding?.alertList?.getFirstAndLastVisiblePositions()
        val first = visibleRange?.first
        val last = visibleRange?.second
        // Example: visible rows 3 to 8, a change at 1 sets pending 1 and scrolledDown false, a
        // change at 12 sets pending 12 and scrolledDown true, and a change at 5 leaves the state
        // as it was.
        if (first != null && newItemPosition < first) {
            pendingPosition = newItemPosition
            scrolledDown = false
            (requireActivity() as? LandingActivity)?.landingController?.updateNewAlertsCard(
                true, false
            )
        } else if (last != null && newItemPosition > last) {
            pendingPosition = newItemPosition
            scrolledDown = true
            (requireActivity() as? LandingActivity)?.landingController?.updateNewAlertsCard(
                true, true
            )
        }
    }
}
