package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/**
 * One filter of an alert type's occurrence list; its options come from the auto-complete list
 * named by autoCompleteId and the picked ids are sent under filteringId.
 */
data class AlertFilter(
    @SerializedName("name")
    val filterName: String = "",

    @SerializedName("filtering_id")
    val filteringId: String? = null,

    @SerializedName("auto_complete_id")
    val autoCompleteId: String? = null,

    @SerializedName("multi_select")
    val isMultiSelect: Boolean? = null,

    @SerializedName("placeholder_text")
    val placeholderText: String? = null,

    @SerializedName("error_text")
    val errorText: String? = null
)
