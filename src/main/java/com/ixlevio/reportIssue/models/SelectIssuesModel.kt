/*
 * Pairs a selectable issue's id with its name; both may be null.
 */
package com.ixlevio.reportIssue.models

data class SelectIssuesModel(
    var id: Int?,
    var name: String?
)
