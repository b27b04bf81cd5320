/*
 * Builds the list of tag-holding vehicle numbers once, seeds the selection from the intent extras,
 * and shows a search-filtered subset in a multiple-choice ListView. The selection lives in a set
 * kept apart from the list's check state, so a vehicle hidden by the search keeps its choice.
 * refreshChecks copies the set back onto the visible rows after every filter or select-all change,
 * and each row click brings the select-all box back in step with the set.
 */
package com.ixlevio.wallet.vehicleSelection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.ixlevio.R
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.wallet.vehicleSelection.model.SelectionModel
import common.events.MessageEvent
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager

/**
 * Picks the vehicles (those holding a toll tag) that the bank-wallet passbook is filtered by.
 * Extras: selected_vehicle_list, is_all_selected, search_hint, toolbar_title. Apply posts
 * "vehicle_filter_selected" with a SelectionModel and closes.
 */
class VehicleSelectionActivity : AppCompatActivity() {

    /**
     * Every vehicle number, fixed after onCreate. shownVehicles is the filtered subset that backs
     * the adapter, so row positions index into it.
     */
    private val allVehicles = ArrayList<String>()
    private val shownVehicles = ArrayList<String>()
    /**
     * Keeps insertion order, so the posted list follows the order in which vehicles were seeded or
     * chosen.
     */
    private val selected = LinkedHashSet<String>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var listView: ListView
    private lateinit var selectAll: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vehicle_selection)
        // Keeps the default title when the extra is missing.
        title = intent.getStringExtra("toolbar_title") ?: title
        allVehicles.addAll(taltazoVehicleNumbers())
        val allSelected = intent.getBooleanExtra("is_all_selected", false)
        if (allSelected) selected.addAll(allVehicles)
        else intent.getStringArrayListExtra("selected_vehicle_list")?.let { selected.addAll(it) }

        listView = findViewById(R.id.vehicle_list)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, shownVehicles)
        listView.adapter = adapter
        // The click has already toggled the row, so isItemChecked gives its new state.
        listView.setOnItemClickListener { _, _, position, _ ->
            val vehicle = shownVehicles[position]
            if (listView.isItemChecked(position)) selected.add(vehicle) else selected.remove(vehicle)
            // For example, with 3 vehicles and 2 chosen, ticking the third makes the size 3 and
            // checks select-all. An empty list never checks it.
            selectAll.isChecked = selected.size == allVehicles.size && allVehicles.isNotEmpty()
        }

        // Assigned after the row listener above, which reads it only when a row is clicked.
        selectAll = findViewById(R.id.select_all_vehicles)
        selectAll.isChecked = allSelected
        selectAll.setOnClickListener {
            // Acts on every vehicle, including those the search hides.
            if (selectAll.isChecked) selected.addAll(allVehicles) else selected.clear()
            refreshChecks()
        }

        val search = findViewById<EditText>(R.id.vehicle_search)
        search.hint = intent.getStringExtra("search_hint")
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showVehicles(s?.toString().orEmpty())
            }
        })

        findViewById<Button>(R.id.apply_vehicle_selection).setOnClickListener {
            // containsAll rather than a size check, so names outside allVehicles neither make nor
            // break the all flag.
            val isAllSelected = allVehicles.isNotEmpty() && selected.containsAll(allVehicles)
            EventBus.getDefault().post(
                MessageEvent("vehicle_filter_selected", SelectionModel(ArrayList(selected), isAllSelected))
            )
            finish()
        }
        // Fills the list with every vehicle and applies the seeded checks.
        showVehicles("")
    }

    private fun showVehicles(query: String) {
        shownVehicles.clear()
        // A case-insensitive substring match; an empty query keeps every vehicle.
        allVehicles.filterTo(shownVehicles) { it.contains(query, ignoreCase = true) }
        adapter.notifyDataSetChanged()
        refreshChecks()
    }

    private fun refreshChecks() {
        // Rows are matched to the set by vehicle rather than by position, because positions change
        // with each filter.
        shownVehicles.forEachIndexed { index, vehicle -> listView.setItemChecked(index, vehicle in selected) }
    }

    /** Vehicle numbers of the vehicles that have a toll tag (placeholders of vehicles without one excluded). */
    private fun taltazoVehicleNumbers(): List<String> =
        TaltaZoDataManager.getInstance().getDataList()
            .filter { it != null && it.status != 0 }
            .mapNotNull { taltazo ->
                VehicleFragmentDataManager.getInstance().getVehicleById(taltazo?.assignedTo)?.vehicleNumber
                    ?: taltazo?.vehicleNumber
            }
            .distinct()
}
