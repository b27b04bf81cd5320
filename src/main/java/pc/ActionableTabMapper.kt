package pc

import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import devices.DeviceCounts

/**
 * The device dashboard's filter tabs from the server's counts: Assigned (id 1) and Unassigned
 * (id 2), the ids the dashboard's onFilterClick reads; each shows its count (0 when missing).
 */
object ActionableTabMapper {

    fun mapTabs(deviceCounts: DeviceCounts): List<ActionableTab> = listOf(
        createTab(1, getStringResource(R.string.assigned), deviceCounts.assigned ?: 0, R.color.running_color),
        createTab(2, getStringResource(R.string.unassigned), deviceCounts.unassigned ?: 0, R.color.stopped_color)
    )

    private fun createTab(id: Int, name: String, count: Int, color: Int): ActionableTab {
        val actionableTab = ActionableTab()
        actionableTab.id = id
        actionableTab.name = name
        actionableTab.type = 1.toByte()
        actionableTab.subTitle = count.toString()
        actionableTab.color = color
        return actionableTab
    }
}
