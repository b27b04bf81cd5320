package com.ixlevio.documents.models

import com.ixlevio.reportIssue.models.Attachment

/** What the document form sends: its type, field values, attachments and the ids of attachments dropped while editing. */
class DocumentDetailsRequest(
    val documentTypeId: Int,
    val documentFieldsList: List<DocumentDetailsFieldsWithValues>?,
    val attachmentList: List<Attachment>?,
    val droppedIdList: List<Int>? = null
)
