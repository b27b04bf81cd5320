/*
 * Checks the four issue filters on issues with statuses 0, 1, 2 and 1. The pending, open and
 * resolved filters keep only status 0, 1 or 2 respectively, and the all filter keeps every issue.
 */
package issuefilter

import com.ixlevio.reportIssue.models.ExistingIssuesModel
import org.junit.Assert.assertEquals
import org.junit.Test

class IssueStatusFiltersTest {

    private fun issues() = listOf(0, 1, 2, 1).map { s -> ExistingIssuesModel().apply { status = s } }

    @Test
    fun eachStatusFilterKeepsOnlyItsStatusAndAllKeepsEverything() {
        val list = issues()
        assertEquals(listOf(0), list.filter { PendingIssueFilter().matches(it) }.map { it.status })
        assertEquals(listOf(1, 1), list.filter { OpenIssueFilter().matches(it) }.map { it.status })
        assertEquals(listOf(2), list.filter { ResolvedIssueFilter().matches(it) }.map { it.status })
        assertEquals(4, list.count { AllIssuesFilter().matches(it) })
    }
}
