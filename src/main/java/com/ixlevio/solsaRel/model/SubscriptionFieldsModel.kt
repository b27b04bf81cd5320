package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/**
 * One field of a subscription form. fieldValue holds what the user entered or picked (text, an id
 * or a list of ids); options are the sub-fields of an option group; a select field lists its
 * choices in optionValues or fetches them through autoCompleteId, filtered by the values of the
 * fields named in dependentOn.
 */
data class SubscriptionFieldsModel(
    @SerializedName("key")
    val fieldKey: String = "",

    @SerializedName("label")
    val displayName: String? = null,

    @SerializedName("field_type")
    val fieldType: String? = null,

    @SerializedName("mandatory")
    val isMandatory: Boolean? = null,

    @SerializedName("value")
    var fieldValue: Any? = null,

    @SerializedName("options")
    val options: List<SubscriptionFieldsModel>? = null,

    @SerializedName("option_values")
    val optionValues: List<EntityListDataModel>? = null,

    @SerializedName("entity_name")
    val autoCompleteId: String? = null,

    @SerializedName("dependent_on")
    val dependentOn: List<String>? = null,

    @SerializedName("multiple_allowed")
    val multipleAllowed: Boolean? = null,

    @SerializedName("min_value")
    val minimumAllowedValue: Int? = null,

    @SerializedName("max_value")
    val maximumAllowedValue: Int? = null,

    @SerializedName("error")
    val fieldError: String? = null
)
