/*
 * Implements ListEntry as a predicate on ExistingIssuesModel that accepts one status value and
 * rejects all others.
 */
package issuefilter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.reportIssue.models.ExistingIssuesModel

class PendingIssueFilter : ListEntry<ExistingIssuesModel> {
    override fun matches(model: ExistingIssuesModel): Boolean {
        // Only status 0 matches.
        return model.status == 0
    }
}
