package com.ixlevio.documents.models

/**
 * A field of a document form with the value it holds: the field type's title, help text,
 * mandatory flag, input type, options and key, the value and the id under which the value is
 * stored (null until saved).
 */
class DocumentDetailsFieldsWithValues(
    val valueId: Int? = null,
    val title: String? = null,
    val helpText: String? = null,
    val mandatory: Boolean? = null,
    val inputType: String? = null,
    val options: List<String>? = null,
    val value: String? = null,
    val documentFieldTypeId: Int? = null,
    val key: String? = null
)
