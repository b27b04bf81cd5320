/*
 * Shows TaltaZo records, picked by request id from TaltaZoDataManager, in a RecyclerView.
 * newInstance stores the ids in the arguments, and loadFasTags reads them, looks each one up and
 * pushes the result into the adapter. loadFasTags runs once when the view is created and again
 * when the data manager posts its initialised event. The progress bar is shown in onResume while
 * DataFetcher has a fetch pending and is hidden by that event, so both paths depend on the event
 * bus subscription held between onStart and onStop.
 */
package com.ixlevio.taltazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TaltazoVehicleBinding
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.manager.DataFetcher
import com.ixlevio.common.manager.InitialisableEvent
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.fuel.TaltaZoListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus

/**
 * Lists the TaltaZo records for the request ids given to newInstance and reloads them once the data
 * manager reports "taltazo_manager_initialised".
 */
class AddedVehiclesTaltazoFragment : BaseFragment() {

    companion object AddedVehiclesFragmentFactory {
        fun newInstance(requests: ArrayList<String>): AddedVehiclesTaltazoFragment {
            return AddedVehiclesTaltazoFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList("request_ids", requests)

                }
            }
        }
    }
    /**
     * One list backs both the adapter constructor and getFasTags, and loadFasTags refills it in
     * place.
     */
    private val fasTags: ArrayList<TaltaZo> = arrayListOf()
    private val adapter = TaltaZoListAdapter(fasTags, null)
    private var binding: TaltazoVehicleBinding? = null

    override fun getScreenName() = "Added Vehicle For Taltazo Fragment"

    fun getFasTags() = fasTags

    /**
     * The view is inflated in onCreateView from TaltazoVehicleBinding, not from a layout id.
     */
    override fun setViewId() = 0

    override fun setupComponents() {
        // dummy
    }

    fun loadFasTags() {
        fasTags.clear()
        // requireArguments throws if the fragment was built without arguments, so instances should
        // come from newInstance. Ids with no matching item are skipped: for ids a, b and c where
        // only b is unknown, the list ends with two entries.
        requireArguments().getStringArrayList("request_ids")?.forEach { requestId ->
            TaltaZoDataManager.getInstance().getItemFromId(requestId)?.let {
                getFasTags().add(it)
            }
        }
        adapter.updateList(fasTags)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = TaltazoVehicleBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view; events that arrive later skip the
        // progress bar through the safe calls.
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoDataRefresh(event: InitialisableEvent) {
        when (event.message) {
            "taltazo_manager_initialised" -> {
                loadFasTags()
                binding?.progressBar?.hide()
            }
            else -> {
                // dummy
            }
        }
    }

    override fun onFragmentViewInflated() {
        val linearLayoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.layoutManager = linearLayoutManager
        val decoration = DividerItemDecoration(context, linearLayoutManager.orientation)
        binding?.recyclerView?.addItemDecoration(decoration)
        binding?.recyclerView?.adapter = adapter
        loadFasTags()
    }

    /**
     * The progress bar is shown while a fetch is pending. It is hidden again only by the
     * "taltazo_manager_initialised" event.
     */
    override fun onResume() {
        super.onResume()
        if (DataFetcher.getInstance().fetchRequested) {
            binding?.progressBar?.show()
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentViewInflated()
    }

}
