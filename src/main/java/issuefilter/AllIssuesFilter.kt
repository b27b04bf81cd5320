package issuefilter

import com.ixlevio.common.base.ListEntry
import com.ixlevio.reportIssue.models.ExistingIssuesModel

class AllIssuesFilter : ListEntry<ExistingIssuesModel> {
    /**
     * Accepts every entry, null included, so nothing is filtered out.
     */
    override fun matches(model: ExistingIssuesModel?): Boolean {
        return true
    }
}
