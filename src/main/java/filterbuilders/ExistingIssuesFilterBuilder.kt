/*
 * Builds four ActionableTab entries with ids 0 to 3. Each tab's subtitle is the count of matching
 * issues as text, and its color is a resource id. The companion's status text and color helpers
 * can also be used on their own.
 */
package filterbuilders

import android.content.Context
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.reportIssue.models.ExistingIssuesModel

/**
 * The filter tabs of the existing-issues screen, in the order the screen's filter positions use:
 * all, pending (status 0), open (status 1), resolved (status 2), each with its issue count.
 */
class ExistingIssuesFilterBuilder(private val context: Context, private val issues: List<ExistingIssuesModel>) {

    /**
     * Example: statuses 0, 1, 1, 2, 5 give counts 5, 1, 2 and 1; the unknown status 5 counts only
     * under all.
     */
    fun build(): List<ActionableTab> = listOf(
        tab(0, context.getString(R.string.all_issues), issues.size, R.color.listprimary_black),
        tab(1, getStatusText(context, 0), issues.count { it.status == 0 }, getStatusColor(0)),
        tab(2, getStatusText(context, 1), issues.count { it.status == 1 }, getStatusColor(1)),
        tab(3, getStatusText(context, 2), issues.count { it.status == 2 }, getStatusColor(2))
    )

    private fun tab(id: Int, name: String, count: Int, color: Int) = ActionableTab().apply {
        this.id = id
        this.name = name
        this.type = 1.toByte()
        this.subTitle = count.toString()
        this.color = color
    }

    companion object {
        /**
         * Any status other than 0 or 1, unknown ones included, reads as resolved; getStatusColor
         * maps statuses the same way.
         */
        fun getStatusText(context: Context, status: Int): String = context.getString(
            when (status) {
                0 -> R.string.issue_status_pending
                1 -> R.string.issue_status_open
                else -> R.string.issue_status_resolved
            }
        )

        fun getStatusColor(status: Int): Int = when (status) {
            0 -> R.color.issue_status_pending
            1 -> R.color.issue_status_open
            else -> R.color.issue_status_resolved
        }
    }
}
