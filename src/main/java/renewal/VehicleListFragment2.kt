/*
 * Lists expiring vehicles for renewal in a RecyclerView fed by ExpiringVehiclesViewModel and lets
 * the user pick some. The adapter reports through its callback whether proceeding is allowed, and
 * that flag is forwarded to the parent, which must implement RenewalInterface. The parent reads
 * the chosen ids via getSelectedVehicleIds.
 */
package renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.colors.hide
import app.ui.colors.show
import app.vehicle.renewal.RenewalListAdapter
import app.vehicle.renewal2.ExpiringVehiclesViewModel
import com.ixlevio.R
import interfaces.RenewalInterface

class VehicleListFragment2 : Fragment() {
    private val viewModel by viewModels<ExpiringVehiclesViewModel>()
    /**
     * Lazy so that one adapter serves the RecyclerView, the data observer and
     * getSelectedVehicleIds.
     */
    private val adapter by lazy {
        RenewalListAdapter {
            (parentFragment as RenewalInterface).setProceedEnabled(it)
        }
    }

    companion object {
        fun create(): VehicleListFragment2 = VehicleListFragment2()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renew_vehicle_list, container, false)
    }

    fun getSelectedVehicleIds() : List<Long> {
        return adapter.getSelectedIdList()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (parentFragment as RenewalInterface).setProceedEnabled(false)
        // The adapter is attached before data is observed, so the first emission fills a list
        // already on screen.
        setupRecyclerView()
        observeExpiredVehicles()
    }

    private fun observeExpiredVehicles() {
        requireView().findViewById<View>(R.id.ll_loading).show()
        // The loading view stays until the first emission; each emission passes the new list to
        // the adapter.
        viewModel.getRenewalData().observe(viewLifecycleOwner) {
            requireView().findViewById<View>(R.id.ll_loading).hide()
            adapter.setRenewalList(it)
        }
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rv_expired_vehicles).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_expired_vehicles).adapter = adapter
    }
}
