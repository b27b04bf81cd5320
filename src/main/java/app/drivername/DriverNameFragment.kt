/*
 * The fragment lists drivers from DriverDataManager's list and keeps the tapped row's id in
 * selectedDriverId. The inner adapter both reads and writes that field, so the Continue handler
 * posts whichever row was checked last. The Bundle built by create decides which driver starts
 * checked and whether the unassigned row leads. Continue does nothing until a row has been picked
 * or a driver id came in with the arguments.
 */
package app.drivername

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.manager.data.DriverDataManager
import app.binding.EntityNameListBinding
import event.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Driver picker of a vehicle's driver card (VehicleAssetActivity's "driver_name_list"): the fleet's drivers, one
 * to pick, led by an "Unassigned" row (id -1) when the card changes a driver. Continue posts the choice as
 * MessageEvent("Select_driver", id), which DriverConsignerController assigns (or, for -1, removes), and closes.
 */
internal class DriverNameFragment : BaseScreen() {

    private lateinit var binding: EntityNameListBinding
    /**
     * Null means nothing is picked; -1 is the unassigned row.
     */
    private var selectedDriverId: Long? = null

    override fun getScreenName(): String = "Change Driver"

    override fun getBindingRootView(): View = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EntityNameListBinding.inflate(inflater, container, false)
        return setupUI(inflater, container, R.layout.fragment_entity_name_list)
    }

    override fun setupController(view: View) {
        super.setupController(view)
        setTitle(getString(R.string.assign_driver))
        binding.addEntityButton.visibility = View.GONE
        binding.entityListProgress.root.visibility = View.GONE
        // A missing key reads as 0 from getLong, so 0 counts as no driver. Example: create(42,
        // false) starts with 42 checked, while create(null, true) leaves Continue idle until a row
        // is tapped.
        selectedDriverId = requireArguments().getLong(KEY_DRIVER_ID).takeIf { it != 0L }
        val rows = ArrayList<Pair<Long, String>>()
        if (requireArguments().getBoolean(KEY_ADD_UNSELECT)) rows += -1L to getString(R.string.unassigned)
        // Drivers whose uniqueId does not parse as a Long are left out, a null manager gives no
        // drivers, and a null name shows as empty text.
        DriverDataManager.getInstance()?.getDataList().orEmpty().forEach { driver ->
            driver.uniqueId.toLongOrNull()?.let { rows += it to driver.name.orEmpty() }
        }
        binding.addEntityInfoTv.text = getString(R.string.no_driver_added)
        // The label shows only when there are no rows at all, so the unassigned row keeps it
        // hidden even when the fleet has no drivers.
        binding.addEntityInfoTv.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        binding.entityListRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.entityListRecyclerView.adapter = DriverRowAdapter(rows)
        binding.continueButton.text = getString(R.string.continue_text)
        binding.continueButton.setOnClickListener {
            // While nothing is picked, nothing is posted and the screen stays open.
            val driverId = selectedDriverId ?: return@setOnClickListener
            EventBus.getDefault().post(MessageEvent("Select_driver", driverId))
            requireActivity().finish()
        }
    }

    /** One single-choice row per driver; the picked one is [selectedDriverId]. */
    private inner class DriverRowAdapter(private val rows: List<Pair<Long, String>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (id, name) = rows[position]
            (holder.itemView as CheckedTextView).apply {
                text = name
                // A null selection checks no row, because a Long? equals a Long only when it holds
                // the same value.
                isChecked = id == selectedDriverId
                setOnClickListener {
                    // Rebinding every row clears the check on the previous pick.
                    selectedDriverId = id
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount() = rows.size
    }

    companion object {
        private const val KEY_DRIVER_ID = "driver_id"
        private const val KEY_ADD_UNSELECT = "add_unselect_driver"

        @JvmStatic
        fun create(driverId: Long?, addUnselectDriver: Boolean) = DriverNameFragment().apply {
            arguments = Bundle().apply {
                driverId?.let { putLong(KEY_DRIVER_ID, it) }
                putBoolean(KEY_ADD_UNSELECT, addUnselectDriver)
            }
        }
    }
}
