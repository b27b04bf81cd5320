/*
 * Builds the filter tabs for the vehicle screen, each labelled with a count. getFilterUiItems
 * tallies the cached vehicle list against four filter events and awaits two more counts from
 * VehicleFragmentDataManager. It then appends status tabs in a fixed order through createTab,
 * leaving four of them out when UserSession.isNotVehicleAsset() is true. If any vehicle states
 * exist, it appends a header tab and one tab per state, with ids shifted by STATE_TAB_ID_OFFSET.
 * It suspends while awaiting, so it must be called from a coroutine.
 */
package vehicle.manager

import app.util.UserSession
import com.ixlevio.R
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.common.model.ActionableTab
import app.vehicle.filter.HaltVehiclesEvent
import app.vehicle.filter.NoFilterEvent
import app.vehicle.filter.OffVehiclesEvent
import app.vehicle.filter.RunningVehiclesEvent

object VehicleUiProvider{

    /** A state pill's tab id is its state id plus this. */
    const val STATE_TAB_ID_OFFSET = 100

    // ── Helper ───────────────────────────────────────────────────────────────

    private fun createTab(
        context: android.content.Context,
        nameResId: Int,
        id: Int,
        subTitleValue: Int,
        type: Byte,
        colorResId: Int,
        list: ArrayList<ActionableTab>
    ): ActionableTab {
        // Fills a new tab and appends it to list. It also returns the tab so a caller can set more
        // fields, as the state header does with size. The count becomes text, so 7 gives the
        // subtitle "7".
        val tab = ActionableTab()
        tab.id = id
        tab.name = context.getString(nameResId)
        tab.type = type
        tab.subTitle = subTitleValue.toString()
        tab.color = colorResId
        list.add(tab)
        return tab

    }

    // ── Main function ────────────────────────────────────────────────────────

    suspend fun getFilterUiItems(context: android.content.Context): ArrayList<ActionableTab> {


        // ── 1. Calculate counts ───────────────────────────────────────────────
        var totalCount = 0
        var runningCount = 0
        var offCount = 0
        var awaitingCount = 0
        var inactiveCount = 0

        // Null entries are skipped and not counted in the total.
        val dataList = VehicleFragmentDataManager.getInstance().dataList
        val runningEvent = RunningVehiclesEvent()
        val offEvent = OffVehiclesEvent()
        val awaitingEvent = NoFilterEvent()
        val inactiveEvent = HaltVehiclesEvent()

        // Each vehicle is tested against every filter on its own, so one vehicle can add to
        // several counts and the status counts need not sum to the total.
        dataList.forEach { vehicle ->
            vehicle?.let {
                totalCount++
                if (runningEvent.matches(it)) runningCount++
                if (offEvent.matches(it)) offCount++
                if (awaitingEvent.matches(it)) awaitingCount++
                if (inactiveEvent.matches(it)) inactiveCount++
            }
        }

        // Both awaits suspend until the manager's deferred values are ready. No-GPS is counted by
        // list size, while the expired count is used as given.
        val noGpsCount = VehicleFragmentDataManager.getInstance()
            .vehiclesWithNoGps
            .await()
            .size

        val expiredCount = VehicleFragmentDataManager.getInstance()
            .expiredVehiclesCount
            .await()

        // ── 2. Build tab list ─────────────────────────────────────────────────
        val list = arrayListOf<ActionableTab>()

        // System pills — always shown
        createTab(
            context = context,
            nameResId = R.string.all_text,
            id = 3,
            subTitleValue = totalCount,
            type = 1,
            colorResId = R.color.teal,
            list = list
        )
     // The running, stopped, awaiting-data and device-offline tabs appear only when
     // isNotVehicleAsset() is false; the All, expired and no-device tabs are always added.
     if (!UserSession.isNotVehicleAsset()) {
         createTab(
             context = context,
             nameResId = R.string.running_text,
             id = 4,
             subTitleValue = runningCount,
             type = 1,
             colorResId = R.color.running_color,
             list = list
         )
     }

        if (!UserSession.isNotVehicleAsset()) {
            createTab(
                context = context,
                nameResId = R.string.stopped_text,
                id = 5,
                subTitleValue = offCount,
                type = 1,
                colorResId = R.color.stopped_color,
                list = list
            )
        }

        if (!UserSession.isNotVehicleAsset()) {
            createTab(
                context = context,
                nameResId = R.string.awaiting_data_text,
                id = 6,
                subTitleValue = awaitingCount,
                type = 1,
                colorResId = R.color.awaiting_data_color,
                list = list
            )
        }

        if (!UserSession.isNotVehicleAsset()) {
            createTab(
                context = context,
                nameResId = R.string.device_offline_text,
                id = 10,
                subTitleValue = inactiveCount,
                type = 1,
                colorResId = R.color.device_offline_color,
                list = list
            )
        }

        // Expired (id 12) is appended before no-device (id 11), so list order does not follow id
        // order.
        createTab(
            context = context,
            nameResId = R.string.expired_text,
            id = 12,
            subTitleValue = expiredCount,
            type = 1,
            colorResId = R.color.expired_color,
            list = list
        )

        createTab(
            context = context,
            nameResId = R.string.no_device_text,
            id = 11,
            subTitleValue = noGpsCount,
            type = 1,
            colorResId = R.color.no_device_color,
            list = list
        )

        // State pills — only shown if user has states
        val states = VehicleStateDataManager.getInstance().getDataList().takeIf { it.isNotEmpty() }

        // An empty state list was turned into null above, so then neither the header nor any state
        // tab is added.
        if (states != null) {
            if (!UserSession.isNotVehicleAsset()) {
                // The header tab is type 2 with color 0 and subtitle 0, and it carries the number
                // of states in size. It is left out under the same isNotVehicleAsset() condition,
                // while the per-state tabs are still added.
                val defaultTab = createTab(
                    context = context,
                    nameResId = R.string.state,
                    id = 7,
                    subTitleValue = 0,
                    type = 2,
                    colorResId = 0,
                    list = list
                )
                defaultTab.size = states.size
            }

            // Null states are skipped.
            states.forEach { state ->
                state?.let {
                    // A state without an id is still added, as an empty tab
                    val stateTab = ActionableTab().apply {
                        it.id?.let { stateId ->
                            // offset past the status tabs' ids (3-12), which state ids 1-4 would collide with
                            id = STATE_TAB_ID_OFFSET + stateId.toInt()
                            name = it.name
                            type = 3
                        }
                    }
                    // For example, state id 2 gives tab id 102 of type 3, named after the state;
                    // no subtitle or color is assigned here.
                    list.add(stateTab)
                }
            }
        }

        // The order is All, the four asset-only status tabs, expired, no-device, then the optional
        // state header and state tabs.
        return list
    }
}
