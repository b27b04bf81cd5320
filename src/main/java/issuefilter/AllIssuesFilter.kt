package issuefilter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.reportIssue.models.ExistingIssuesModel

class AllIssuesFilter : ListEntry<ExistingIssuesModel> {
    /**
     * Accepts every entry, so nothing is filtered out.
     */
    override fun matches(model: ExistingIssuesModel): Boolean {
        return true
    }
}
