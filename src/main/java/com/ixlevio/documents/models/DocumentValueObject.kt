package com.ixlevio.documents.models

/** What the form holds for one field: the entered value, the stored value's id, the field title and whether it is mandatory. */
class DocumentValueObject(
    val value: String?,
    val id: Int?,
    val title: String?,
    val isMandatory: Boolean?
)
