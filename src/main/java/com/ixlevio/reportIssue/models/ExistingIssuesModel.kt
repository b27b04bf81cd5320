/*
 * Holds one previously reported issue with its status, identifiers, text, report time and
 * attachments, and takes part in searching as a SearchableItem.
 */
package com.ixlevio.reportIssue.models

import com.ixlevio.common.base.SearchableItem

class ExistingIssuesModel : SearchableItem {


    var status: Int? = 0

    var unique_id: String? = null

    var title: String? = null

    var details: String? = null

    var id: Long? = null

    var reported_on: Long? = null

    var issue_attachments: List<Attachment>? = emptyList()

    data class Attachment(
        var id: String? = null,
        var url: String? = null
    )

    /**
     * Returns true for every query, null included.
     */
    override fun doesSearchPresent(query: String?): Boolean {
        return true
    }

}
