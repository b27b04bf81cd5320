/*
 * Builds the fixed set of four reminder filter tabs (all, complete, upcoming, overdue) from a
 * count model. buildTabs calls createTab once per tab in display order, giving ids 1 to 4, a
 * string resource name, the matching count and a color resource. A null model, or a null count
 * inside it, gives that tab a count of 0.
 */
package actionable.tabs

import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.maintenanceReminders.models.RemindersCountModel

object ActionableTabFactory {

    /**
     * The list is always returned, even for a null model. For example, a null model gives four
     * tabs whose subtitles are all "0".
     */
    fun buildTabs(model: RemindersCountModel?): java.util.ArrayList<ActionableTab>? {
        val tabList: ArrayList<ActionableTab> = java.util.ArrayList()
        tabList.add(
            createTab(
                1,
                tabList.getStringResource(R.string.all_text),
                model?.all ?: 0,
                R.color.dark_gray
            )
        )

        tabList.add(
            createTab(
                2,
                tabList.getStringResource(R.string.complete),
                model?.completed ?: 0,
                R.color.running_color
            )
        )


        tabList.add(
            createTab(
                3,
                tabList.getStringResource(R.string.upcoming),
                model?.upcoming ?: 0,
                R.color.awaiting_data_color
            )
        )
        tabList.add(
            createTab(
                4,
                tabList.getStringResource(R.string.overdue),
                model?.overdue ?: 0,
                R.color.stopped_color
            )
        )
        return tabList
    }

    private fun createTab(id: Int, name: String, subTitle: Int, color: Int): ActionableTab {
        val actionableTab = ActionableTab()
        actionableTab.id = id
        actionableTab.name = name
        // Every tab built here gets the same type value, 1.
        actionableTab.type = 1.toByte()
        // The count is shown as text, so an overdue count of 3 becomes the subtitle "3".
        actionableTab.subTitle = subTitle.toString()
        actionableTab.color = color
        return actionableTab
    }
}
